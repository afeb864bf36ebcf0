/*
 * Validates an old password and a new one typed twice, then asks the server to change the password
 * for the stored customer id. onCreate reads the Settings and shows an internet alert when
 * offline. Otherwise it wires the submit button, hides the keyboard, starts a session check whose
 * failure logs out, and loads an interstitial ad. onClick checks the three fields in a fixed order
 * and sends one request, and onTaskComplete reports the reply in a dialog.
 */
package com.app.walletvideo;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.app.json.JSONObjectCustomer;
import com.app.json.JsonParser;
import com.app.network.AsyncTaskCompleteListener;
import com.app.network.GetDataFromServer;
import com.app.payusms.R;
import com.app.util.Logger;
import com.app.util.Settings;
import com.app.util.comman;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class ChangePassword extends Activity implements View.OnClickListener,
		AsyncTaskCompleteListener<String>, PaymentInterface {

	EditText edt_old_password;
	EditText edt_new_password;
	EditText edt_confirm_new_password;

	public static final String[] arrGendername = { "Male", "Female" };
	/**
	 * Request code for the change request; onTaskComplete does not branch on it.
	 */
	public static final int FORGOT_PASSWORD = 0;
	ArrayList<String> arrGenderType;
	ArrayList<String> arrGenderId;
	AdRequest.Builder adRequestBuilder;
	InterstitialAd mInterstitialAd;

	

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.change_password);

		edt_old_password = (EditText) findViewById(R.id.edt_old_pass);
		edt_new_password = (EditText) findViewById(R.id.edt_new_pass);
		edt_confirm_new_password = (EditText) findViewById(R.id.edt_confirm_pass);
		// Settings is fetched before the network check, so setting is assigned even on the offline
		// path.
		setting = Settings.getInstance(this);
		if (!comman.isNetworkAvailable(ChangePassword.this))
			comman.showInternetAlertDialog(ChangePassword.this, true);
		else {
			((TextView) findViewById(R.id.txt_title))
					.setText("Change password");
			findViewById(R.id.btn_submit).setOnClickListener(this);
			// Keeps the soft keyboard hidden when the screen opens.
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			
			
			
			PaymentHandle payment = new PaymentHandle(this, this);
			payment.checkSession();
			
			
			/*
			 * Interstitial ad, shown as soon as it has loaded
			 */
			 mInterstitialAd = new InterstitialAd(ChangePassword.this);
			    mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
			     adRequestBuilder = new AdRequest.Builder();
			    mInterstitialAd.loadAd(adRequestBuilder.build());
			    mInterstitialAd.setAdListener(new AdListener() {
			        @Override
			        public void onAdLoaded() {
			            mInterstitialAd.show();
			        }

			        @Override
			        public void onAdClosed() {

			        }

			    });
			
		}
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_submit:
			String password = edt_old_password.getText().toString().trim();
			String new_pass = edt_new_password.getText().toString().trim();
			String new_confirm_pass = edt_confirm_new_password.getText()
					.toString().trim();
			
			
			
			// The match check runs before the empty checks. With the old password empty and new
			// fields "a" and "b", the user sees the mismatch message first. Two empty new fields
			// match each other and fall through to the empty checks.
			if(!new_confirm_pass.equals(new_pass))
			{
				comman.showAlertDialog(ChangePassword.this, "Info",
						"Confirm password did not match.", false);
				edt_new_password.requestFocus();
				
			}
			
			else if ( password.equals("") 
					|| new_pass.equals("") || new_confirm_pass.equals("") ) {
				// Only the first empty field is reported, checked in the order old, new, confirm;
				// only the old password field takes focus.
				if (password.equals("")) {
					comman.showAlertDialog(ChangePassword.this, "Info",
							"Please enter Password.", false);
					edt_old_password.requestFocus();
				} else if (new_pass.equals("")) {
					comman.showAlertDialog(ChangePassword.this, "Info",
							"Please enter new password.", false);

				} else if (new_confirm_pass.equals("")) {
					comman.showAlertDialog(ChangePassword.this, "Info",
							"Please enter Confirmation password.", false);

				} 

			}  else {
				// Connectivity is checked again here, separately from the check in onCreate, so a
				// submit while offline gets an alert instead of a request.
				if (comman.isNetworkAvailable(ChangePassword.this)) {
					
					GetDataFromServer getTheCustomModules = new GetDataFromServer(
							ChangePassword.this, FORGOT_PASSWORD);

					// Both passwords pass through Uri.encode, so characters such as & or = cannot
					// split the query string.
					String request = "http://service.example/API/ChangePassword.aspx?"
							+ "CId=" + setting.getCust_id() + "&oldpass=" + Uri.encode(password)
							+ "&newpass=" + Uri.encode(new_pass);

					// passwords are kept out of the log
					Logger.logger("reqest change password for CId=" + setting.getCust_id());
					
					getTheCustomModules.getJsonFromServer(ChangePassword.this,
							request, null, true);
					
					
				} else {
					comman.showInternetAlertDialog(ChangePassword.this, false);
				}
			}
			break;

		}

	}

	

	@Override
	public void onTaskComplete(String result, int requestcode) {
		try {
			// A result of "-1" is treated as a lost connection and an empty result is ignored;
			// anything else is read as JSON.
			if (result.equals("-1")) {
				comman.showAlertDialog(ChangePassword.this, "Info",
						"No connection found. Please connect & try again.",
						false);
			} else if (!result.equals("")) {
				if (JsonParser.isSuccessed(result)) {
										comman.showAlertDialog(ChangePassword.this, "Info", "Password changed successfully.", true	);	
					
				} else {
					comman.showAlertDialog(ChangePassword.this, "Info",
							JsonParser.getMessage(result), false);
				}

			}
		} catch (Exception e) {
			// Any exception while reading the reply, such as a body that is not JSON, shows the
			// raw result text in the dialog.
			comman.showAlertDialog(ChangePassword.this, "Info",
					"Error : " + result, false);
		}

	}
	
	/**
	 * Read by onClick for the customer id; assigned in onCreate.
	 */
	Settings setting;

	@Override
	public void onResult(String result, ArrayList<JSONObjectCustomer> customer) {

	}

	@Override
	public void onFail() {
		sessionnExpire();
		
	}
	  /*
     * Function calling when session expire
     */
	private void sessionnExpire() {
		comman.clearStack_logout(ChangePassword.this);
	}
	
}
