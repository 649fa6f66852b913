/*
 * Shows and hides one spinner dialog through a static field; showLoading replaces the reference on
 * each call, and hideLoading dismisses only the latest one if it is still showing, then clears it.
 */
package com.garvonor.perceivecard.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 进度条工具类
 * 
 */
public class ProgressBarUtil {
	static ProgressDialog mProgressDialog = null;

	public static void showLoading(Context context, String msg) {

		mProgressDialog = new ProgressDialog(context);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setMessage(msg);
		mProgressDialog.setIndeterminate(false);

		mProgressDialog.show();
	}

	public static void hideLoading() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}
}
