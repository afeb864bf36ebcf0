/*
 * Static helpers shared by the screens: a connectivity check, OK dialogs that can close their
 * screen, the app's version code, and a six-digit random number. It also holds a process-wide
 * stack of open member screens, which the logout helper empties before it opens the login screen.
 */
package com.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.app.walletvideo.LoginActivity;

import java.util.Random;
import java.util.Stack;

public class comman {

	/** The member screens that a logout or an expired session closes. */
	public static Stack<Activity> stack = new Stack<Activity>();

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo gives null when no network is active, so the null test makes that
		// case return false instead of throwing.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void showInternetAlertDialog(Activity act, boolean finish) {
		showAlertDialog(act, AppConstant.ALERT_MSG_TITLE_WARNING,
				AppConstant.CONNECTION_ERROR_MSG, finish);
	}

	/**
	 * finish: OK also closes the screen.
	 */
	public static void showAlertDialog(final Activity act, String title, String msg,
			final boolean finish) {
		// The dialog cannot be cancelled, so OK is the only way to close it, and the only place
		// finish runs.
		new AlertDialog.Builder(act).setTitle(title).setMessage(msg).setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (finish)
							act.finish();
					}
				}).show();
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.printStackTrace(e);
			// An unknown package name gives 0 rather than an exception.
			return 0;
		}
	}

	/**
	 * Closes the member screens and opens the login screen.
	 */
	public static void clearStack_logout(Activity act) {
		// Popping until the stack is empty finishes each stacked screen once and leaves the stack
		// empty for the next login.
		while (!stack.isEmpty())
			stack.pop().finish();
		// The login screen is started before the calling screen finishes itself.
		act.startActivity(new Intent(act, LoginActivity.class));
		act.finish();
	}

	public static String getRandomNumber() {
		// nextInt(900000) gives 0 to 899999, so the sum runs from 100000 to 999999 and always has
		// six digits: 0 gives "100000", 899999 gives "999999".
		return String.valueOf(100000 + new Random().nextInt(900000));
	}
}
