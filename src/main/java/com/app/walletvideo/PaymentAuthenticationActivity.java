/*
 * Guards PaymentActivity by asking for the transaction password and comparing it with the one
 * loaded for the customer. With a network it runs PaymentHandle.checkSession. Its onResult stores
 * the customer list, and its onFail logs out through comman.clearStack_logout. A matching password
 * opens PaymentActivity and closes this screen.
 */
package com.app.walletvideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;

import com.app.json.JSONObjectCustomer;
import com.app.payusms.R;
import com.app.util.Settings;
import com.app.util.comman;

import java.util.ArrayList;

public class PaymentAuthenticationActivity extends Activity implements PaymentInterface{
	public static final int  PAYMENT_REQUEST = 0;
	EditText edt_auth_pass;
	Settings setting;
	ArrayList<JSONObjectCustomer> customer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_authentication);
		edt_auth_pass = (EditText) findViewById(R.id.edt_transaction_pass);
		if (!comman.isNetworkAvailable(PaymentAuthenticationActivity.this)) {
			comman.showInternetAlertDialog(PaymentAuthenticationActivity.this,true);
		} else {
			// The screen joins the shared stack, and the submit button gets its listener, only
			// when a network is available.
			comman.stack.push(this);
			setting = Settings.getInstance(PaymentAuthenticationActivity.this);
			PaymentHandle payment = new PaymentHandle(PaymentAuthenticationActivity.this, PaymentAuthenticationActivity.this);
			payment.checkSession();

			findViewById(R.id.btn_submit).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (!comman.isNetworkAvailable(
									PaymentAuthenticationActivity.this)) {
								comman.showInternetAlertDialog(
										PaymentAuthenticationActivity.this,false);
							} else {
								String auth_pass = edt_auth_pass.getText().toString().trim();
								if (auth_pass.equals("")) {
									comman.showAlertDialog(PaymentAuthenticationActivity.this, "Info",
											"Enter transaction password", false);
								} else {
									// compare with the transaction password loaded by PaymentHandle, none while it has not loaded
									if (customer != null && auth_pass.equals(customer.get(0)
											.getTransectionPass())) {
										// finish() removes this screen, so back from
										// PaymentActivity does not return to the password prompt.
										Intent i = new Intent(PaymentAuthenticationActivity.this,PaymentActivity.class);
										startActivity(i);
										finish();
									} else {
										comman.showAlertDialog(PaymentAuthenticationActivity.this,
												"Info", "Authentication failed",false);
									}
								}
							}
						}
					});
		}
	}
	/**
	 * Only stores the list; its first entry is read when submit is pressed.
	 */
	@Override
	public void onResult(String json, ArrayList<JSONObjectCustomer> customer_) {
		customer=customer_;
	}

	private void sessionnExpire() {
		comman.clearStack_logout(PaymentAuthenticationActivity.this);
	}
	@Override
	public void onFail() {
		sessionnExpire();
	}
}
