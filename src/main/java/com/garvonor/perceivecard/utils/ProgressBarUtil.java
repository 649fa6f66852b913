package com.garvonor.perceivecard.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 进度条工具类
 * 
 */
public class ProgressBarUtil {
	/**
	 * Only one dialog is tracked, so a second showLoading replaces the reference and hideLoading
	 * then dismisses only the latest.
	 */
	static ProgressDialog mProgressDialogger = null;

	public static void showLoading(Context context, String msg) {

		mProgressDialogger = new ProgressDialog(context);
		mProgressDialogger.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialogger.setMessage(msg);
		mProgressDialogger.setIndeterminate(false);

		mProgressDialogger.show();
	}

	public static void hideLoading() {
		if (mProgressDialogger != null && mProgressDialogger.isShowing()) {
			mProgressDialogger.dismiss();
			// Cleared after dismissing so repeated hide calls do nothing.
			mProgressDialogger = null;
		}
	}
}
