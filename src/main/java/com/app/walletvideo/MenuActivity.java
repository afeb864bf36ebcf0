/*
 * Main menu shown after login: each image button opens one feature screen. Logout, by button or by
 * the back key, asks Session.aspx to clear the session of the stored customer id. The activity
 * pushes itself onto comman.stack, the same shared stack the payment screens push onto. Once the
 * server replies, it hands itself to comman.clearStack_logout.
 */
package com.app.walletvideo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.app.json.JSONObjectSession;
import com.app.network.AsyncTaskCompleteListener;
import com.app.network.GetDataFromServer;
import com.app.payusms.R;
import com.app.util.Logger;
import com.app.util.Settings;
import com.app.util.comman;

import org.json.JSONException;

public class MenuActivity extends Activity implements OnClickListener,
		AsyncTaskCompleteListener<String> {
	/**
	 * Request code for the logout call; it matches the only case handled in onTaskComplete.
	 */
	public static final int SESSION_CLEAR = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_menu);
		// Registers this screen on the shared stack that comman.clearStack_logout receives after
		// logout.
		comman.stack.push(this);
		findViewById(R.id.img_account_detail).setOnClickListener(this);
		findViewById(R.id.img_workspace).setOnClickListener(this);
		findViewById(R.id.img_payment).setOnClickListener(this);
		findViewById(R.id.img_report).setOnClickListener(this);
		findViewById(R.id.img_change_password).setOnClickListener(this);
		findViewById(R.id.btn_logout).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_account_detail:
			Intent intent =new Intent(MenuActivity.this,AccountDetailActivity.class);
			startActivity(intent);
			break;

		case R.id.img_workspace:
			Intent i_work_space = new Intent(MenuActivity.this,WorkSpaceActivity.class);
			startActivity(i_work_space);

			break;
		case R.id.img_payment:
			// Payments go through PaymentAuthenticationActivity, which asks for the transaction
			// password before opening PaymentActivity.
			Intent i = new Intent(MenuActivity.this,PaymentAuthenticationActivity.class);
			startActivity(i);
			break;
		case R.id.img_report:
			Intent i_report = new Intent(MenuActivity.this,ReportActivity.class);
			startActivity(i_report);
			break;
		case R.id.img_change_password:
			Intent i_change_password = new Intent(MenuActivity.this,ChangePassword.class);
			startActivity(i_change_password);
			break;
		case R.id.btn_logout:
			showLogoutDialog();
			break;
		}
	}

	/**
	 * setCancelable(false) forces the user to answer Yes or No, and only Yes calls logout.
	 */
	private void showLogoutDialog() {
		final AlertDialog.Builder adb = new AlertDialog.Builder(MenuActivity.this);
		final AlertDialog alertDialog = adb.create();
		adb.setTitle(getResources().getString(R.string.app_name));
		adb.setMessage("Are you sure want to logout?");
		adb.setCancelable(false);
		adb.setIcon(R.drawable.ic_launcher);
		adb.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
				dialog.dismiss();
				logout();
			}
		});
		adb.setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
				dialog.dismiss();
			}
		});
		adb.show();
	}

	private void logout() {
		GetDataFromServer getTheCustomModules = new GetDataFromServer(
				MenuActivity.this, SESSION_CLEAR);
		Settings setting = Settings.getInstance(MenuActivity.this);
		// Uses the customer id saved by LoginActivity on its last successful login.
		String request = "http://api.example/API/Session.aspx?CId="
				+ setting.getCust_id();
		Logger.logger("reqest " + request);
		getTheCustomModules.getJsonFromServer(MenuActivity.this, request, null,
				true);
	}

	/**
	 * Back does not return to the login screen; it starts the same logout request as the Yes
	 * button, without asking for confirmation.
	 */
	@Override
	public void onBackPressed() {
		logout();
	}

	@Override
	public void onTaskComplete(String result, int requestCode) {

		switch (requestCode) {
		case SESSION_CLEAR:
			try {
				// Any non-empty reply completes the logout, whatever it contains; a parse failure
				// is only printed. An empty reply leaves the user on the menu.
				if (!result.equals("")) {
					try {
						JSONObjectSession session = new JSONObjectSession(result);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					comman.clearStack_logout(MenuActivity.this);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
