/*
 * Signs a user in against the Login.aspx endpoint. When the server refuses a second concurrent
 * login, it offers to clear the other session through Session.aspx. onCreate fills the id and
 * password fields from Settings and wires the buttons. Submit builds a GET request that
 * GetDataFromServer runs, and the reply comes back to onTaskComplete tagged LOGIN or
 * SESSION_CLEAR. A successful login writes the id, password, key and customer id into Settings,
 * where PaymentHandle and MenuActivity later read the key and customer id. It then opens
 * MenuActivity and finishes this screen.
 */
package com.app.walletvideo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.json.JSONObjectLogin;
import com.app.json.JSONObjectSession;
import com.app.network.AsyncTaskCompleteListener;
import com.app.network.GetDataFromServer;
import com.app.payusms.R;
import com.app.util.AppConstant;
import com.app.util.Logger;
import com.app.util.Settings;
import com.app.util.comman;

import org.json.JSONException;

public class LoginActivity extends Activity implements AsyncTaskCompleteListener<String>{
	EditText edt_login_id,edt_password;
	Settings setting;
	AlertDialog alert;
	
	/**
	 * Request codes passed to GetDataFromServer and matched by the switch in onTaskComplete, so
	 * the two kinds of reply can be told apart.
	 */
	public static final int LOGIN =0;
	public static final int SESSION_CLEAR=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		
		edt_login_id = (EditText) findViewById(R.id.edt_login_id);
		edt_password = (EditText) findViewById(R.id.edt_password);
		setting = Settings.getInstance(LoginActivity.this);
		// Settings holds the values saved at the last successful login, so the fields come back
		// filled after a restart.
		edt_login_id.setText(setting.getLogin_id());
		edt_password.setText(setting.getPassword());
		
		ImageView txt_plan = (ImageView)findViewById(R.id.txt_plan);
		ImageView txt_create_account = (ImageView)findViewById(R.id.txt_create_account);
		
		txt_plan.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this,PlanActivity.class));
			}
		});
		findViewById(R.id.txt_forgot_password).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this,ForgotPassword.class));
			}
		});
		txt_create_account.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Registration opens only when a network is available; otherwise the shared
				// internet alert is shown instead.
				if (!comman.isNetworkAvailable(LoginActivity.this)) {
					comman.showInternetAlertDialog(LoginActivity.this,false);
				} else {
					startActivity(new Intent(LoginActivity.this,RegistrationActivity.class));
				}
			}
		});

		findViewById(R.id.btn_submit).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!comman.isNetworkAvailable(LoginActivity.this)) {
							comman.showInternetAlertDialog(LoginActivity.this,false);
						} else {
							// Both values are trimmed, so input made only of spaces counts as
							// empty and gets the "Enter user id or password" alert.
							String login_id = edt_login_id.getText().toString().trim();
							String login_password = edt_password.getText().toString().trim();

							if(!login_id.equals("") && !login_password.equals("")){
								GetDataFromServer getTheCustomModules = new GetDataFromServer(LoginActivity.this,LOGIN);
								// Uri.encode escapes reserved characters, so an id such as "a&b"
								// is sent as "a%26b" and cannot split into extra parameters.
								// Because the id is encoded, "&Password=" can only match the real
								// separator, so for id "bob" the log shows just
								// "...?Username=bob".
								String request = "http://api.example/API/Login.aspx?Username="+Uri.encode(login_id)+"&Password="+Uri.encode(login_password)+"&VCode="+comman.getVersionCode(LoginActivity.this);
								// log the request without the password
								Logger.logger("reqest " + request.substring(0, request.indexOf("&Password=")));
								getTheCustomModules.getJsonFromServer(LoginActivity.this,request, null, true);
							}else{
								comman.showAlertDialog(LoginActivity.this, "Info","Enter user id or password", false);
							}
						}
					}
				});
	}

	/**
	 * Builds a dialog titled with the app name whose only button, "Clear Session", asks
	 * Session.aspx to clear the session for the id in the login field at the moment it is pressed.
	 * Any exception while building or showing the dialog is caught and ignored.
	 */
	public void showAlertDialog(String title, String msg) {
		try{
	    alert = new AlertDialog.Builder(this).setPositiveButton("Clear Session", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// ask the server to drop the other active session of this user
					GetDataFromServer getTheCustomModules = new GetDataFromServer(LoginActivity.this, SESSION_CLEAR);
					String login_id = edt_login_id.getText().toString().trim();
					String request = "http://api.example/API/Session.aspx?CId="+ Uri.encode(login_id);
					Logger.logger("reqest " + request);
					getTheCustomModules.getJsonFromServer(LoginActivity.this,request, null, true);
				}
			}).create();
	    if (msg != null)
			alert.setMessage(msg);
		alert.setTitle(getResources().getString(R.string.app_name));
		alert.setIcon(R.drawable.ic_launcher);
		alert.show();
		}catch(Exception e){
			
		}
	}
	@Override
	public void onTaskComplete(String result, int requestCode) {

		// An empty result is ignored in both cases, so nothing is shown to the user.
		switch (requestCode) {
		case LOGIN:
			try {
				Logger.logger("Result: " + result);
				if (!result.equals("")) {
					JSONObjectLogin login = null;
					try {
						login = new JSONObjectLogin(result);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// login stays null when the reply is not valid JSON, which falls through to
					// the BAD_RESPONSE alert.
					if (login != null && login.isSuccess()) {
						String login_id = edt_login_id.getText().toString().trim();
						String login_password = edt_password.getText().toString().trim();
						setting.setLogin_id(login_id);
						setting.setPassword(login_password);
						// The key and customer id saved here are what PaymentHandle sends to
						// UpdateSession.aspx and later compares against the customer's login
						// session.
						setting.setKey(login.getKey());
						setting.setCust_id(login.getCId());
						startActivity(new Intent(LoginActivity.this,MenuActivity.class));
						// finish() removes the login screen so it is not left below MenuActivity.
						finish();
					} else if(login != null && login.getMessage().equals("Multiple Login are not allow")){
						showAlertDialog("Info",
								"Multiple Login are not allow(call session)");
					}else {
						comman.showAlertDialog(LoginActivity.this, "Info", login == null ? AppConstant.BAD_RESPONSE : login.getMessage(),
								false);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case SESSION_CLEAR:
			try {
			
				if (!result.equals("")) {
					JSONObjectSession session = null;
					try {
						session = new JSONObjectSession(result);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Success and failure both just display the server's message; after a session
					// is cleared the user has to press submit again to log in.
					if (session != null && session.isSuccess()) {
						comman.showAlertDialog(LoginActivity.this, "Info", session.getMessage(),
								false);
					} else {
						comman.showAlertDialog(LoginActivity.this, "Info", session == null ? AppConstant.BAD_RESPONSE : session.getMessage(),
								false);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

}
