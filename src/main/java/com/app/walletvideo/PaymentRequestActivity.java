/*
 * Lets a customer request a withdrawal to a bank account. onCreate checks the network, starts a
 * session check through PaymentHandle, asks the server for the saved bank details and wires the
 * submit button. Both server replies come back through onTaskComplete, which tells them apart by
 * the PAYMENT_REQUEST and BANK_DETAIL codes. The first bank record prefills and locks the form, so
 * normally only the amount and, when none is saved, the PAN are typed. A failure reported through
 * onFail logs the user out.
 */
package com.app.walletvideo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.app.json.JSONObjectBankDetail;
import com.app.json.JSONObjectCustomer;
import com.app.json.JSONObjectLogin;
import com.app.json.JsonParser;
import com.app.network.AsyncTaskCompleteListener;
import com.app.network.GetDataFromServer;
import com.app.payusms.R;
import com.app.util.AppConstant;
import com.app.util.Logger;
import com.app.util.Settings;
import com.app.util.comman;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;

public class PaymentRequestActivity extends Activity implements
		AsyncTaskCompleteListener<String>, PaymentInterface {

	/**
	 * Request codes handed to GetDataFromServer; the cases in onTaskComplete match these same
	 * values, so they must stay distinct.
	 */
	final public static int PAYMENT_REQUEST = 0, BANK_DETAIL = 1;
	EditText edt_acount_name, edt_bank_name, edt_account_no, edt_ifsc_code,
			edt_withd_amount, edt_pan;
	/**
	 * Filled by the bank detail reply; only the record at index 0 is ever read.
	 */
	ArrayList<JSONObjectBankDetail> list_workspace;
	/**
	 * Assigned only on the online path of onCreate; both request builders read the customer id
	 * from it.
	 */
	Settings setting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_payment_request);
		edt_acount_name = (EditText) findViewById(R.id.edt_acount_name);
		edt_bank_name = (EditText) findViewById(R.id.edt_bank_name);
		edt_account_no = (EditText) findViewById(R.id.edt_account_no);
		edt_ifsc_code = (EditText) findViewById(R.id.edt_ifsc_code);
		edt_withd_amount = (EditText) findViewById(R.id.edt_withd_amount);
		edt_pan = (EditText) findViewById(R.id.edt_pan);

		// Offline, only the alert is shown: nothing is pushed on comman.stack, and neither the
		// listener nor any request is set up.
		if (!comman.isNetworkAvailable(this)) {
			comman.showInternetAlertDialog(this, true);
		} else {

			((TextView) findViewById(R.id.txt_title)).setText("Payment request");
			comman.stack.push(this);
			setting = Settings.getInstance(this);

			PaymentHandle payment = new PaymentHandle(this, this);
			payment.checkSession();

			// Runs in onCreate whatever the session check's outcome; its answer arrives later in
			// the BANK_DETAIL case.
			callLoadMore(BANK_DETAIL, true);

			findViewById(R.id.btn_submit).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (!comman
									.isNetworkAvailable(PaymentRequestActivity.this)) {
								comman.showInternetAlertDialog(
										PaymentRequestActivity.this, false);
							} else {
								String account_name = edt_acount_name.getText()
										.toString().trim();
								String bank_name = edt_bank_name.getText()
										.toString().trim();
								String account_no = edt_account_no.getText()
										.toString().trim();
								String ifsc_code = edt_ifsc_code.getText()
										.toString().trim();
								String with_amount = edt_withd_amount.getText()
										.toString().trim();
								String PAN = edt_pan.getText().toString()
										.trim();

								// Fields are checked in form order and only the first empty one is
								// reported, so with everything filled except the amount the alert
								// reads "Enter amount". PAN is never checked, so an empty PAN is
								// sent as "PAN=".
								if (account_name.equals("")) {
									comman.showAlertDialog(
											PaymentRequestActivity.this, "Info",
											"Enter account name", false);
								} else if (bank_name.equals("")) {
									comman.showAlertDialog(
											PaymentRequestActivity.this, "Info",
											"Enter bank name", false);
								} else if (account_no.equals("")) {
									comman.showAlertDialog(
											PaymentRequestActivity.this, "Info",
											"Enter account number", false);
								} else if (ifsc_code.equals("")) {
									comman.showAlertDialog(
											PaymentRequestActivity.this, "Info",
											"Enter IFSC code", false);
								} else if (with_amount.equals("")) {
									comman.showAlertDialog(
											PaymentRequestActivity.this, "Info",
											"Enter amount", false);
								} else {
									GetDataFromServer getTheCustomModules = new GetDataFromServer(
											PaymentRequestActivity.this,
											PAYMENT_REQUEST);
									// Each user value is URL-encoded before it is joined in; the
									// customer id is inserted as is.
									String request = "http://payments.example/API/"
											+ "PaymentRequest.aspx?" + "CId="
											+ setting.getCust_id() + "&"
											+ "AName=" + encodeParam(account_name) + "&"
											+ "BName=" + encodeParam(bank_name) + "&"
											+ "BActNo=" + encodeParam(account_no) + "&"
											+ "IFSC=" + encodeParam(ifsc_code) + "&"
											+ "Amount=" + encodeParam(with_amount) + "&"
											+ "PAN=" + encodeParam(PAN);
									// URLEncoder already turns spaces into '+', so an account name
									// "A B" arrives as "A+B"; this replacement can only touch the
									// unencoded parts, the base text and the customer id.
									request = request
											.replaceAll(" ", "%20");
									Logger.logger("reqest " + request);
									getTheCustomModules
											.getJsonFromServer(
													PaymentRequestActivity.this,
													request, null, true);
								}
							}
						}
					});
		}
	}

	/**
	 * Percent-encodes one query value in UTF-8 form encoding, escaping '&' and '=' so a typed
	 * value cannot split into extra parameters.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this branch is not expected
			// to run.
			throw new IllegalStateException(e);
		}
	}

	private void callLoadMore(int loadType, boolean isProgress) {
		GetDataFromServer getTheCustomModules = new GetDataFromServer(this,
				loadType);
		String request = "http://payments.example/API/" + "BankDetail.aspx?" + "CId="
				+ setting.getCust_id();
		Logger.logger("reqest " + request);
		getTheCustomModules
				.getJsonFromServer(this, request, null, isProgress);
	}

	@Override
	public void onTaskComplete(String result, int requestCode) {

		switch (requestCode) {
		case BANK_DETAIL:

			try {
				// An empty reply leaves the form untouched and editable; a reply that fails
				// isSuccessed does the same, with no message.
				if (!result.equals("")) {

					if (JsonParser.isSuccessed(result)) {
						list_workspace = JsonParser.getBankDetail(result);

						// If the parsed list is empty, get(0) inside throws and the catch below
						// only prints it, so the fields stay editable.
						setEditTextValue();
					}

				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
			break;

		case PAYMENT_REQUEST:

			try {
				if (!result.equals("")) {

					// A reply that is not valid JSON leaves this null and falls through to the
					// BAD_RESPONSE alert instead of an exception.
					JSONObjectLogin objectFeedback = null;

					try {
						objectFeedback = new JSONObjectLogin(result);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					if (objectFeedback != null) {
						// The server's own message is shown either way; only the dialog's last
						// flag differs between success and failure.
						if (objectFeedback.isSuccess())
							comman.showAlertDialog(this, "Info",
									objectFeedback.getMessage(), true);
						else
							comman.showAlertDialog(this, "Info",
									objectFeedback.getMessage(), false);
					}
					else
						comman.showAlertDialog(this, "Info", AppConstant.BAD_RESPONSE, false);
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}

			break;

		default:
			break;
		}
	}

	private void setEditTextValue() {
		// The amount is not filled here, so every request needs it typed by the user.
		edt_acount_name.setText(list_workspace.get(0).getAccountName());
		edt_bank_name.setText(list_workspace.get(0).getBankName());
		edt_account_no.setText(list_workspace.get(0).getBankAcNo());
		edt_ifsc_code.setText(list_workspace.get(0).getIFSCCode());

		edt_pan.setText(list_workspace.get(0).getPAN());

		edt_acount_name.setEnabled(false);
		edt_bank_name.setEnabled(false);
		edt_account_no.setEnabled(false);
		edt_ifsc_code.setEnabled(false);

		// PAN stays editable while none is on record
		if (list_workspace.get(0).getPAN().equals(""))
			edt_pan.setEnabled(true);
		else if (list_workspace.get(0).getPAN().equals("null")) {

			// The text "null" counts as no PAN; it is cleared so the field starts blank rather
			// than showing that word.
			edt_pan.setEnabled(true);
			edt_pan.setText("");
		}

		else
			edt_pan.setEnabled(false);

	}

	private void sessionnExpire() {
		comman.clearStack_logout(PaymentRequestActivity.this);
	}

	@Override
	public void onResult(String cust_detail, ArrayList<JSONObjectCustomer> list) {

	}

	@Override
	public void onFail() {
		// A failed session check hands this activity to comman.clearStack_logout.
		sessionnExpire();

	}
}
