/*
 * Lets the user resubmit one captcha row from the session report and returns the outcome to the
 * caller. onCreate parses the row from the "json" extra and shows its image. On submit it sends
 * the customer id, session id, captcha id and typed text to the workspace update API.
 * onTaskComplete turns a successful reply into RESULT_OK with isSuccess true. A session check runs
 * alongside, and its failure logs out.
 */
package com.app.walletvideo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.json.JSONObjectCustomer;
import com.app.json.JSONObjectVideoList;
import com.app.json.JsonParser;
import com.app.network.AsyncTaskCompleteListener;
import com.app.network.GetDataFromServer;
import com.app.payusms.R;
import com.app.util.AppConstant;
import com.app.util.Logger;
import com.app.util.Settings;
import com.app.util.comman;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Retries one captcha of the session report: extras "json" (the row) and "pos"; hands back "pos"
 * and "isSuccess".
 */
public class CaptchaActivity extends Activity implements AsyncTaskCompleteListener<String>, PaymentInterface {

	/**
	 * Request code passed to GetDataFromServer; onTaskComplete does not check it because this is
	 * the only request sent.
	 */
	public static final int CAPTCHA_UPDATE = 0;
	/**
	 * The parsed row; its captcha id, session id and image number feed the title, the image URL
	 * and the request.
	 */
	JSONObjectVideoList captcha;
	int pos;
	EditText edt_captcha_detail;
	Settings setting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_captcha);
		edt_captcha_detail = (EditText) findViewById(R.id.edt_captcha_detail);

		Bundle b = getIntent().getExtras();
		pos = b.getInt("pos");
		// leaving the screen any way hands back the row as not done
		setResult(RESULT_CANCELED, new Intent().putExtra("pos", pos).putExtra("isSuccess", false));
		try {
			// If the extra is not valid JSON, the activity finishes at once and returns the
			// cancelled result set just above.
			captcha = new JSONObjectVideoList(b.getString("json"));
		} catch (JSONException e) {
			Logger.printStackTrace(e);
			finish();
			return;
		}

		if (!comman.isNetworkAvailable(this)) {
			comman.showInternetAlertDialog(this, true);
		} else {
			setting = Settings.getInstance(this);
			((TextView) findViewById(R.id.txt_title)).setText("Captcha " + captcha.getCptId());

			PaymentHandle payment = new PaymentHandle(this, this);
			payment.checkSession();

			// The image file name is the row's first image number with a .jpg suffix, and Picasso
			// fits the image to the view's bounds.
			String path = "http://captcha-portal.example/smsadmin/img/" + captcha.getImgNo1() + ".jpg";
			Picasso.with(this).load(path).fit().into((ImageView) findViewById(R.id.img_captcha));

			findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String mobile = edt_captcha_detail.getText().toString().trim();
					// Only an entry that is empty after trimming is refused; the typed text is
					// URL-encoded with Uri.encode before it goes into the CustData parameter.
					if (mobile.equals("")) {
						comman.showAlertDialog(CaptchaActivity.this, "Info", "Enter mobile number", false);
					} else {
						GetDataFromServer getTheCustomModules = new GetDataFromServer(CaptchaActivity.this, CAPTCHA_UPDATE);
						String request = AppConstant.API_WORKSPACE_UPDATE + "CId=" + setting.getCust_id() + "&SId=" + captcha.getSId()
								+ "&CptId=" + captcha.getCptId() + "&CustData=" + Uri.encode(mobile);
						Logger.logger("reqest " + request);
						getTheCustomModules.getJsonFromServer(CaptchaActivity.this, request, null, true);
					}
				}
			});
		}
	}

	@Override
	public void onTaskComplete(String result, int requestCode) {
		try {
			// An empty reply is ignored and the screen stays open; a reply that is not a success
			// shows the server's message so the user can try again.
			if (!result.equals("")) {
				if (JsonParser.isSuccessed(result)) {
					setResult(RESULT_OK, new Intent().putExtra("pos", pos).putExtra("isSuccess", true));
					finish();
				} else {
					comman.showAlertDialog(this, "Info", JsonParser.getMessage(result), false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Nothing from the customer record is displayed here; the session check matters only for its
	 * failure path in onFail.
	 */
	@Override
	public void onResult(String result, ArrayList<JSONObjectCustomer> customer) {

	}

	@Override
	public void onFail() {
		comman.clearStack_logout(this);
	}
}
