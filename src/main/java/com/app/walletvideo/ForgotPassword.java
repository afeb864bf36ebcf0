/*
 * Sends a customer id and email to the server's Login.aspx endpoint and shows the reply's message
 * in a dialog. It runs without a session check. Connectivity is tested on each tap of submit
 * rather than when the screen opens. onTaskComplete parses the reply with JSONObjectForgotPassword
 * and falls back to AppConstant.BAD_RESPONSE when the body is not valid JSON.
 */
package com.app.walletvideo;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.app.json.JSONObjectForgotPassword;
import com.app.network.AsyncTaskCompleteListener;
import com.app.network.GetDataFromServer;
import com.app.payusms.R;
import com.app.util.AppConstant;
import com.app.util.Logger;
import com.app.util.Settings;
import com.app.util.comman;

import org.json.JSONException;

public class ForgotPassword extends Activity implements AsyncTaskCompleteListener<String> {

	Settings setting;
	/**
	 * Request code matched in onTaskComplete; any other code is ignored.
	 */
	public static final int FORGOT = 0;
	EditText edt_cid,edt_email;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_forgot_password);
		edt_cid=(EditText) findViewById(R.id.edt_cid);
		edt_email=(EditText) findViewById(R.id.edt_email);

		setting = Settings.getInstance(ForgotPassword.this);
		
		((TextView) findViewById(R.id.txt_title)).setText("Forgot password");
		
		findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!comman.isNetworkAvailable(ForgotPassword.this))
					comman.showInternetAlertDialog(ForgotPassword.this, false);

				else {
					String CId = edt_cid.getText().toString().trim();
					String Email= edt_email.getText().toString().trim();
					
					// Both fields must be non-empty after trimming, and each is URL-encoded before
					// it goes into the query.
					if (!CId.equals("") && !Email.equals("") ){
					GetDataFromServer getTheCustomModules = new GetDataFromServer(ForgotPassword.this, FORGOT);
					String request = "http://service.example/API/Login.aspx?" + "CId="+Uri.encode(CId) +"&Email="+Uri.encode(Email);
					Logger.logger("reqest " + request);
					getTheCustomModules.getJsonFromServer(ForgotPassword.this, request, null, true);
					}else{
						comman.showAlertDialog(ForgotPassword.this, "Info", "Enter Customer id or Email Id", false);
					}
				}

			}
		});
		

	}
	
	@Override
	public void onTaskComplete(String result, int requestcode) {
	
		switch (requestcode) {
		case FORGOT:
			

			try {
				
				Logger.logger("Result: " + result);
				// An empty result shows nothing.
				if (!result.equals("")) {
					
					JSONObjectForgotPassword forgotPassword = null;
					try {
						forgotPassword = new JSONObjectForgotPassword(result);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The message is shown whatever the reply's outcome, since no success flag is
					// checked here.
					comman.showAlertDialog(ForgotPassword.this, "Info", forgotPassword == null ? AppConstant.BAD_RESPONSE : forgotPassword.getMessage(),false);
						
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		

		default:
			break;
		}

		

	}

}
