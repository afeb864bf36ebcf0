/*
 * Logs to logcat under one tag, only in debug builds; when BuildConfig.DEBUG is false, both
 * methods do nothing.
 */
package com.app.util;

import android.util.Log;

import com.app.payusms.BuildConfig;

public class Logger {

	private static final String TAG = "payusms";

	public static void logger(String msg) {
		if (BuildConfig.DEBUG)
			Log.d(TAG, msg);
	}

	public static void printStackTrace(Exception e) {
		if (BuildConfig.DEBUG)
			Log.e(TAG, e.toString(), e);
	}
}
