/*
 * Shows the signed-in customer's account figures and profile once a session check succeeds, and
 * logs out when the check fails. When offline, onCreate stops at an internet alert. Otherwise it
 * starts the session check, passing this activity as its PaymentInterface callback, and loads an
 * interstitial ad. onResult copies the fields of the first customer record into the layout's text
 * views and reformats the registration date. onFail clears the activity stack through comman.
 */
package com.app.walletvideo;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.app.json.JSONObjectCustomer;
import com.app.payusms.R;
import com.app.util.Logger;
import com.app.util.comman;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class AccountDetailActivity extends Activity implements
		PaymentInterface {
	/**
	 * Holds the list last passed to onResult; only its first entry is displayed.
	 */
	ArrayList<JSONObjectCustomer> customer;
	AdRequest.Builder adRequestBuilder;
	InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_account);
		if (!comman.isNetworkAvailable(AccountDetailActivity.this))
			comman.showInternetAlertDialog(AccountDetailActivity.this, true);
		else {
			((TextView) findViewById(R.id.txt_title))
					.setText("Account detail");
			customer = new ArrayList<JSONObjectCustomer>();
			PaymentHandle payment = new PaymentHandle(this, this);
			payment.checkSession();
			
			
			/*
			 * Interstitial ad, shown as soon as it has loaded
			 */
			 mInterstitialAd = new InterstitialAd(AccountDetailActivity.this);
			    mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
			     adRequestBuilder = new AdRequest.Builder();
			    mInterstitialAd.loadAd(adRequestBuilder.build());
			    // The listener is attached after loadAd; onAdLoaded shows the ad over the account
			    // screen as soon as it arrives.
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

	/*
	 * Function calling when session expire
	 */
	private void sessionnExpire() {
		comman.clearStack_logout(AccountDetailActivity.this);
	}

	@Override
	public void onResult(String result, ArrayList<JSONObjectCustomer> customer) {
		// Precondition: the list must hold at least one record, because every field below reads
		// get(0) and an empty list would throw IndexOutOfBoundsException.
		this.customer = customer;
		((TextView) findViewById(R.id.txt_cid)).setText(customer.get(0).getCId());
		((TextView) findViewById(R.id.txt_referal_id)).setText(customer.get(0)
				.getRId());
		((TextView) findViewById(R.id.txt_plan_id)).setText(customer.get(0)
				.getPId());
		((TextView) findViewById(R.id.txt_current_session)).setText(customer
				.get(0).getCurrentSession());
		((TextView) findViewById(R.id.txt_SMS_Balance)).setText(customer.get(0)
				.getSMSBalance());
		((TextView) findViewById(R.id.txt_SMS_Count)).setText(customer.get(0)
				.getSMSCount());
		((TextView) findViewById(R.id.txt_Send_SMS)).setText(customer.get(0)
				.getTotalSMSSend());
		((TextView) findViewById(R.id.txt_total_amount)).setText(customer
				.get(0).getTotalAmount());
		((TextView) findViewById(R.id.txt_total_withdrawal)).setText(customer
				.get(0).getTotalWithdraw());
		((TextView) findViewById(R.id.txt_credit_balance)).setText(customer
				.get(0).getCurrentBalance());
		String dtStart = customer.get(0).getRegDate();

		Logger.logger("date::::::::: " + dtStart);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		Date date = null;
		try {
			// parse reads only as much text as the pattern needs, so trailing text such as
			// fractional seconds is ignored. A value whose start does not fit the pattern throws
			// ParseException and leaves date null.
			date = format.parse(dtStart);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		Calendar cal = Calendar.getInstance(TimeZone.getDefault());
		// When parsing failed, the calendar keeps the current time, but its fields go unused
		// because the raw string is shown instead.
		if (date != null)
			cal.setTime(date);
		// Day, month and year are joined without zero padding. For example, a parsed value with
		// day 7 and MONTH index 2 is shown as "7-3-" followed by the year.
		int day = cal.get(Calendar.DAY_OF_MONTH);
		// This Month is from 0 - 11, so you may want to increment it by 1
		int month = cal.get(Calendar.MONTH) + 1;
		int year = cal.get(Calendar.YEAR);
		// a date in another form is shown as the server sent it
		((TextView) findViewById(R.id.txt_registration_date)).setText(date == null ? dtStart : day + "-"
				+ month + "-" + year);

		((TextView) findViewById(R.id.txt_name))
				.setText(customer.get(0).getName());
		((TextView) findViewById(R.id.txt_address)).setText(customer.get(0)
				.getAddress());
		((TextView) findViewById(R.id.txt_mobile)).setText(customer.get(0)
				.getMobile());
		((TextView) findViewById(R.id.txt_email)).setText(customer.get(0)
				.getEmail());

	}

	@Override
	public void onFail() {
		// Any failure from the session check ends at the logout in sessionnExpire.
		sessionnExpire();

	}

}
