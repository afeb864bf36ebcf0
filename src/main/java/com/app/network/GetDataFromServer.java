package com.app.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.app.util.AppConstant;
import com.app.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs a URL off the main thread and hands the body to the listener with its request code; a
 * request that fails hands "-1".
 */
public class GetDataFromServer extends AsyncTask<String, Void, String> {

	AsyncTaskCompleteListener<String> listener;
	int requestCode;
	ProgressDialog dialog;

	public GetDataFromServer(AsyncTaskCompleteListener<String> listener, int requestCode) {
		this.listener = listener;
		this.requestCode = requestCode;
	}

	/**
	 * params is not sent: every request is a GET with its values in the URL.
	 */
	public void getJsonFromServer(Activity act, String url, Object params, boolean showProgress) {
		// Skipped for a finishing activity, whose window can no longer host a dialog.
		if (showProgress && !act.isFinishing()) {
			dialog = ProgressDialog.show(act, "", AppConstant.MSG_WAIT);
			dialog.setCancelable(false);
		}
		// An AsyncTask runs once: a second execute throws IllegalStateException, so use a new
		// instance per request.
		execute(url);
	}

	@Override
	protected String doInBackground(String... urls) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(urls[0]).openConnection();
			// 30 s each to connect and to read; a timeout ends in the "-1" result.
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;)
				body.write(buffer, 0, n);
			// Decoded as UTF-8 whatever charset the server names.
			return body.toString("UTF-8");
		} catch (Exception e) {
			Logger.printStackTrace(e);
			// An HTTP error status also throws here, so it also gives "-1"; listeners must check
			// for it before parsing.
			return "-1";
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		listener.onTaskComplete(result, requestCode);
	}
}
