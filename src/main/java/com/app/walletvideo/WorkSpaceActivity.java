/*
 * Runs one work task at a time. After a session check, it loads a task (message, mobile number,
 * image number, CptId), shows it with its image, and asks the user to type the number. A matching
 * entry sends Message through an SMS gateway to that number. A non-empty gateway reply then
 * triggers WORKSPACE_SUBMIT, and a successful submit updates counters in Settings and restarts
 * this activity for the next task. When the persisted ad counter is a multiple of five, an
 * interstitial ad is loaded and shown. "Authentication failed" replies log the user out.
 */
package com.app.walletvideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.json.JSONObjectCustomer;
import com.app.json.JSONObjectWorkSpaceList;
import com.app.json.JsonParser;
import com.app.network.AsyncTaskCompleteListener;
import com.app.network.GetDataFromServer;
import com.app.payusms.R;
import com.app.util.Logger;
import com.app.util.Settings;
import com.app.util.comman;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Random;

public class WorkSpaceActivity extends Activity implements AsyncTaskCompleteListener<String>, OnClickListener, PaymentInterface {

	ArrayList<JSONObjectWorkSpaceList> list_workspace;
	ArrayList<JSONObjectCustomer> customer;
	Settings setting;
	EditText edt_captcha_detail;
	/**
	 * Fields from the last task load. Message is both shown and sent as the SMS text, ImgMobile is
	 * what the user must type, and CptId identifies the task on submit.
	 */
	String Message, ImgMobile, ImgNo, CptId, ImgId, SId;
	public static final int WORKSPASE_LIST = 2;

	/**
	 * Request codes that tell onTaskComplete which reply it has; the load code is WORKSPASE_LIST
	 * (2).
	 */
	private final int WORKSPACE_SUBMIT = 3;
	private final int SEND_MESSAGE = 4;

	ArrayList<Integer> success_pos = new ArrayList<Integer>();

	int completed_video;
	Random rand = new Random();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_workspace);

		// When offline, only the dialog is shown; no buttons are wired and no request is made.
		if (!comman.isNetworkAvailable(this)) {
			comman.showInternetAlertDialog(this, true);
		} else {

			setting = Settings.getInstance(this);

			findViewById(R.id.btn_submit).setOnClickListener(this);
			edt_captcha_detail = (EditText) findViewById(R.id.edt_captcha_detail);

			((TextView) findViewById(R.id.txt_title)).setText("Workspace");

			// The task is loaded only from onResult, after the session check.
			PaymentHandle payment = new PaymentHandle(this, this);
			payment.checkSession();
			captchaUniqueId = comman.getRandomNumber();

			AdView adView = (AdView) this.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);

			// The interstitial is created here but loaded only in newCaptcha.
			mInterstitialAd = new InterstitialAd(this);
			mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
			adRequestBuilder = new AdRequest.Builder();

			findViewById(R.id.btn_copy).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					((TextView) findViewById(R.id.txt_copy_msg)).setText(Message);
				}
			});
		}

	}

	/**
	 * Shows the current task. It needs customer from onResult and the Message and ImgNo just
	 * parsed.
	 */
	private void newCaptcha() {

		// The counter is kept in Settings and goes up on every call, so values 0, 5 and 10 load an
		// ad. The listener is attached after loadAd and shows the ad once it has loaded.
		if (setting.getCptAd() % 5 == 0) {
			mInterstitialAd.loadAd(adRequestBuilder.build());
			mInterstitialAd.setAdListener(new AdListener() {

				@Override
				public void onAdLoaded() {
					mInterstitialAd.show();
				}
			});
			setting.setCptAd(setting.getCptAd() + 1);
		} else {
			setting.setCptAd(setting.getCptAd() + 1);
		}

		((TextView) findViewById(R.id.txt_session_id)).setText(customer.get(0).getCurrentSession());

		((TextView) findViewById(R.id.txt_SMS_Balance)).setText(customer.get(0).getSMSBalance() + "");

		((TextView) findViewById(R.id.txt_SMS_Count)).setText(customer.get(0).getSMSCount() + "");

		((TextView) findViewById(R.id.txt_msg)).setText(Message);

		ImageView image = (ImageView) findViewById(R.id.img_captcha);

		String path = "http://captcha-portal.example/smsadmin/img/" + ImgNo + ".jpg";

		Logger.logger("path " + path);

		if (!TextUtils.isEmpty(path)) {
			Picasso.with(this).cancelRequest(image);
			if (path != null && !TextUtils.isEmpty(path))
				Picasso.with(this).load(path).fit().into(image);
		}
		// Clears the previous entry for the new task.
		edt_captcha_detail.setText("");
	}

	/**
	 * CustData is used only by SEND_MESSAGE, as the phone number.
	 */
	protected void callLoadMore(int ID, String CustData) {

		GetDataFromServer getTheCustomModules = new GetDataFromServer(this, ID);

		String request = "";

		if (ID == WORKSPASE_LIST) {

			request = "http://captcha-portal.example/API/WorkspaceLoad.aspx?CId=" + setting.getCust_id();
		} else if (ID == WORKSPACE_SUBMIT) {
			// Submitting needs the session from customer, the loaded CptId, and the key from
			// Settings as RandNo.
			request = "http://captcha-portal.example/API/WorkspaceSubmit.aspx?CId=" + setting.getCust_id() + "&SId=" + customer.get(0).getCurrentSession()
					+ "&CptId=" + CptId + "&RandNo=" + setting.getKey();
		}

		else if (ID == SEND_MESSAGE) {

			// The gateway address and fixed parameters come from string resources. Only the phone
			// and text are URL-encoded.
			request = getString(R.string.SMS_URL) + "user=" + getString(R.string.SMS_USERNAME) + "&pass=" + getString(R.string.SMS_PASSWORD)
					+ "&sender=" + getString(R.string.SMS_SENDER) + "&phone=" + encodeParam(CustData) + "&text=" + encodeParam(Message) + "&priority="
					+ getString(R.string.SMS_PRIORITY) + "&stype=" + getString(R.string.SMS_STYPE);
		}

		// Replaces any spaces still left in parts that were not encoded.
		request = request.replaceAll(" ", "%20");

		// the SMS gateway request carries the account password
		if (ID != SEND_MESSAGE) {
			Logger.logger("reqest " + request);
		}

		getTheCustomModules.getJsonFromServer(this, request, null, true);
	}

	/**
	 * String.valueOf turns null into "null". URLEncoder writes spaces as "+", which is swapped for
	 * %20, so "hi there" becomes "hi%20there". UTF-8 is always supported, so the fallback is not
	 * reached in practice.
	 */
	private static String encodeParam(String value) {
		String text = String.valueOf(value);
		try {
			return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

	private void sessionnExpire() {
		comman.clearStack_logout(this);
	}

	@Override
	public void onTaskComplete(String result, int requestCode) {

		switch (requestCode) {

		case WORKSPASE_LIST:
			try {
				if (!result.equals("")) {

					if (JsonParser.isSuccessed(result)) {

						Message = JsonParser.getTaskMessage(result);
						ImgMobile = JsonParser.getImgMobile(result);
						ImgNo = JsonParser.getImgNo(result);
						CptId = JsonParser.getCptId(result);
						newCaptcha();
					} else {
						// Only the exact text "Authentication failed" logs out; other failures
						// show a dialog.
						if (JsonParser.getMessage(result).equals("Authentication failed"))
							sessionnExpire();
						else
							comman.showAlertDialog(this, "Info", JsonParser.getMessage(result), true);
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		case SEND_MESSAGE:

			try {
				if (!result.equals("")) {
					// Any non-empty gateway reply goes on to submit without being parsed; an empty
					// reply stops the flow silently.
					callLoadMore(WORKSPACE_SUBMIT, "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case WORKSPACE_SUBMIT:

			try {
				if (!result.equals("")) {
					if (JsonParser.isSuccessed(result)) {

						// cnt counts successful submits up to the cntInd threshold. When they are
						// equal, cntInd is set to a random value from 150 to 199, since
						// nextInt(50) gives 0 to 49, and cnt starts again at 1.
						if (setting.getCnt() == setting.getCntInd()) {
							int val = rand.nextInt(50) + 150;
							setting.setCntInd(val);
							setting.setCnt(1);
						} else {
							setting.setCnt(setting.getCnt() + 1);
						}

						// Restarting runs the session check and loads a fresh task.
						Intent i = new Intent(this, WorkSpaceActivity.class);
						startActivity(i);
						finish();
					} else {
						if (JsonParser.getMessage(result).equals("Authentication failed"))
							sessionnExpire();
						else
							comman.showAlertDialog(this, "Info", JsonParser.getMessage(result), true);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_submit:
			String captchaDetail = edt_captcha_detail.getText().toString().trim();
			// The trimmed input must be non-empty and exactly equal ImgMobile. Outer spaces are
			// trimmed, but a different format such as added dashes is rejected.
			if (captchaDetail.length() < 1) {
				Toast.makeText(this, "Please enter at least 1 latter", Toast.LENGTH_SHORT).show();
			} else if (captchaDetail.equals(ImgMobile)) {
				callLoadMore(SEND_MESSAGE, captchaDetail);
			} else {
				Toast.makeText(this, "Please enter valid mobile number", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	public void onResult(String result, ArrayList<JSONObjectCustomer> customer) {

		// The first customer entry supplies the session shown here and later sent with submits.
		this.customer = customer;

		((TextView) findViewById(R.id.txt_session_id)).setText(customer.get(0).getCurrentSession());

		callLoadMore(WORKSPASE_LIST, "");
	}

	@Override
	public void onFail() {
		// A failed session check logs out.
		sessionnExpire();
	}

	/**
	 * Set up in onCreate and used by newCaptcha to show the interstitial.
	 */
	InterstitialAd mInterstitialAd;
	String captchaUniqueId;
	AdRequest.Builder adRequestBuilder;
}
