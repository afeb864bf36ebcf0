/*
 * Shows the customer's total earnings, total withdrawals and current balance, and links to the
 * earning, withdrawal and payment-request screens. With a network it sets the title, then
 * PaymentHandle refreshes the session and fetches the customer details. PaymentHandle calls back
 * onResult with the list, or onFail when the session key no longer matches, which logs out through
 * comman.clearStack_logout. The activity also loads an interstitial ad and shows it once loaded.
 */
package com.app.walletvideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.app.json.JSONObjectCustomer;
import com.app.payusms.R;
import com.app.util.comman;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class PaymentActivity extends Activity implements OnClickListener,
		PaymentInterface {

	public static final int WORKSPASE_LIST = 0;
ArrayList<JSONObjectCustomer> customer;
InterstitialAd mInterstitialAd;
AdRequest.Builder adRequestBuilder ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_payment);
		comman.stack.push(this);
		findViewById(R.id.img_total_earning).setOnClickListener(this);
		findViewById(R.id.img_total_with_trans).setOnClickListener(this);
		findViewById(R.id.img_payment_request).setOnClickListener(this);
		// Without a network neither the session check nor the ad runs, and the amounts stay unset;
		// the shared internet alert is shown with its flag set to true.
		if (!comman.isNetworkAvailable(PaymentActivity.this)) {
			comman.showInternetAlertDialog(PaymentActivity.this, true);
		} else {
			TextView textview = (TextView) findViewById(R.id.txt_title);
			textview.setText("Payment detail");

			PaymentHandle payment = new PaymentHandle(PaymentActivity.this, PaymentActivity.this);
			payment.checkSession();
			
			mInterstitialAd = new InterstitialAd(this);
			mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
			adRequestBuilder =new AdRequest.Builder();
			mInterstitialAd.loadAd(adRequestBuilder.build());
			// The ad is shown from onAdLoaded, so it appears only after loading succeeds.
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
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_total_earning:
			Intent i = new Intent(PaymentActivity.this, EarningActivity.class);
			startActivity(i);
			break;
		case R.id.img_total_with_trans:
			Intent i_withdrawal = new Intent(PaymentActivity.this,PaymentWithdrawalActivity.class);
			startActivity(i_withdrawal);
			break;
		case R.id.img_payment_request:
			Intent i_payment_request = new Intent(PaymentActivity.this, PaymentRequestActivity.class);
			startActivity(i_payment_request);
			break;
		}
	}
	@Override
	public void onResult(String json, ArrayList<JSONObjectCustomer> customer_) {
		
		//setting data in view 
		
		customer=customer_;
		// Only the first customer in the list is used. Each amount is parsed as a float and shown
		// with two decimals, so "1234.5" becomes "1234.50"; a value that does not parse is shown
		// as received.
		String total_amount = "";
		try
		{
			total_amount = String.format("%.2f", Float.parseFloat(customer_.get(0).getTotalAmount()));
		}catch (Exception e) {
			// not a number: show the raw value
			try{total_amount=customer.get(0).getTotalAmount();}catch(Exception ex){ex.printStackTrace();return;}
			
		}
		// If the total's fallback fails, the method has already returned without touching the
		// views. A failed withdrawal or balance fallback lands in the outer catch, which also
		// skips setting all three views.
		try{
			String withdral = "";
			try
			{
				withdral = String.format("%.2f", Float.parseFloat(customer_.get(0).getTotalWithdraw()));
			}catch (Exception e) {
				withdral=customer.get(0).getTotalWithdraw();
			}
			String current_amount = "";
			try
			{
				current_amount = String.format("%.2f", Float.parseFloat(customer_.get(0).getCurrentBalance()));
			}catch (Exception e) {
				current_amount=customer.get(0).getCurrentBalance();
			}
			((TextView)findViewById(R.id.txt_total_amount)).setText(total_amount);
			((TextView)findViewById(R.id.txt_total_withdrawal)).setText(withdral);
			((TextView)findViewById(R.id.txt_current_balance)).setText(current_amount);
			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * onFail means the stored session key differs from the server's, so the shared activity stack
	 * is cleared for logout.
	 */
	private void sessionnExpire() {
		comman.clearStack_logout(PaymentActivity.this);
	}
	@Override
	public void onFail() {
		sessionnExpire();
	}
}
