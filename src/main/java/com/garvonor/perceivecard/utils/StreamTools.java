/*
 * Drains an input stream into a byte array through a 1 KB buffer.
 */
package com.garvonor.perceivecard.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamTools {
	/**
	 * Reads the stream to its end and closes it.
	 */
	public static byte[] getBytes(InputStream is) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		try {
			while ((len = is.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
		} finally {
			// The finally closes the stream even when a read throws; the IOException still reaches
			// the caller.
			is.close();
		}
		return bos.toByteArray();
	}
}
