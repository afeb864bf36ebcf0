/*
 * Runs the session check shared by the payment screens. checkSession shows a blocking progress
 * dialog and calls UpdateSession.aspx with the stored customer id and key. That reply, whatever it
 * holds, triggers a Customer.aspx request for the same customer. When the details arrive the
 * dialog is hidden and the caller's PaymentInterface gets onResult if the customer's login session
 * equals the stored key, or onFail if not. A reply marked unsuccessful is shown as an alert and
 * neither callback runs.
 */
package com.app.walletvideo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.WindowManager;

import com.app.json.JSONObjectCustomer;
import com.app.json.JsonParser;
import com.app.network.AsyncTaskCompleteListener;
import com.app.network.GetDataFromServer;
import com.app.util.AppConstant;
import com.app.util.Logger;
import com.app.util.Settings;
import com.app.util.comman;

import java.util.ArrayList;

public class PaymentHandle implements AsyncTaskCompleteListener<String>{

	Activity act;
	
	/**
	 * Request codes for the two chained calls; onTaskComplete routes on them.
	 */
	public static final int SESSION = 0;
	public static final int ACCOUNT_DETAIL = 1;
	/**
	 * Shared between showLoadingDialog and hideLoading; it stays up from checkSession until the
	 * ACCOUNT_DETAIL reply.
	 */
	ProgressDialog dialog;
	Settings setting;
	
	PaymentInterface listner;

	public 	void showLoadingDialog() {
		
		// Skipped once the activity is finishing. hideLoading runs first so an earlier dialog is
		// dismissed before the field is pointed at a new one.
		if (!act.isFinishing()) {
			hideLoading();
			act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					dialog = ProgressDialog.show(act, "",
							AppConstant.MSG_WAIT);
					dialog.setCancelable(false);
					dialog.getWindow().setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
				}
			});
		}

	}
	public void hideLoading() {
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
	}
	
	PaymentHandle(Activity act,PaymentInterface listner){
		this.act =act;
		this.listner = listner;
		setting=Settings.getInstance(act);
	}
	
	void checkSession() {
		showLoadingDialog();
		GetDataFromServer getTheCustomModules = new GetDataFromServer(
				PaymentHandle.this,SESSION);
		// Settings is read again so the customer id and key are current at call time.
		setting=Settings.getInstance(act);
		String request =  "http://api.example/API/UpdateSession.aspx?CId="
				+ setting.getCust_id() + "&RandNo=" + setting.getKey();
		// log the request without the session key
		Logger.logger("reqest " + request.substring(0, request.indexOf("&RandNo=")));
		getTheCustomModules.getJsonFromServer(act, request, null,
				false);
	}
	
	@Override
	public void onTaskComplete(String result, int requestCode) {
		switch (requestCode) {

		case  SESSION:
			// session refreshed; now load the customer details
			try{
				GetDataFromServer getTheCustomModules = new GetDataFromServer(this,ACCOUNT_DETAIL);
				String request = "http://api.example/API/Customer.aspx?CId="+ setting.getCust_id();
				Logger.logger("reqest " + request);
				getTheCustomModules.getJsonFromServer(act, request, null,false);
			}catch (Exception e) {
				e.printStackTrace();
			}break;
		case ACCOUNT_DETAIL:
			try{
				hideLoading();
				// An empty reply only hides the dialog; neither callback runs.
				if (!result.equals("")) {
					ArrayList<JSONObjectCustomer> customer = JsonParser.getCustomer_Detail(result);
					// Only the first customer is checked, against the key LoginActivity saved on
					// its last successful login.
					if (JsonParser.isSuccessed(result)) {
						// a different session key means the user logged in elsewhere
						if(setting.getKey().equals(customer.get(0).getLoginSession())){
							listner.onResult(result,customer);
						}else {
							listner.onFail();
						}
					} else {
						comman.showAlertDialog(act, "Info", JsonParser.getMessage(result),false);
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
	}

		
	}

}
