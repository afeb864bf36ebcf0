/*
 * Shows the customer's past withdrawals as a list. After the online check, onCreate pushes the
 * activity on comman.stack, starts a PaymentHandle session check and loads an interstitial ad that
 * is shown as soon as it loads. The withdrawal list is requested only from onResult, so nothing
 * loads until that callback arrives; onFail logs out instead. onTaskComplete parses the reply into
 * list_workspace and only then creates the adapter, which reads that field directly for its count,
 * items and rows.
 */
package com.app.walletvideo;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.json.JSONObjectCustomer;
import com.app.json.JSONObjectWithdrawal;
import com.app.json.JsonParser;
import com.app.network.AsyncTaskCompleteListener;
import com.app.network.GetDataFromServer;
import com.app.payusms.R;
import com.app.util.AppConstant;
import com.app.util.Logger;
import com.app.util.Settings;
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

public class PaymentWithdrawalActivity extends Activity implements
		AsyncTaskCompleteListener<String>, PaymentInterface {

	/**
	 * Request code passed to GetDataFromServer and matched in onTaskComplete.
	 */
	final public static int WITHDRAWAL_LIST = 0;

	/**
	 * Shared with the inner adapter; replaced as a whole on each successful reply before a new
	 * adapter is attached.
	 */
	ArrayList<JSONObjectWithdrawal> list_workspace;
	AdapterWorkSpaceList adapter_workspace;
	ListView list;
	Settings setting;
	ArrayList<JSONObjectCustomer> customer;
	AdRequest.Builder adRequestBuilder;
	InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_report);
		list = (ListView) findViewById(R.id.list);

		if (!comman.isNetworkAvailable(PaymentWithdrawalActivity.this)) {
			comman.showInternetAlertDialog(PaymentWithdrawalActivity.this, true);
		} else {

			((TextView) findViewById(R.id.txt_title))
					.setText("Total Withdrawal");
			comman.stack.push(this);
			setting = Settings.getInstance(PaymentWithdrawalActivity.this);
			PaymentHandle payment = new PaymentHandle(this, this);
			payment.checkSession();

			// Built only when online; the listener below shows the ad over this screen the moment
			// it finishes loading.
			mInterstitialAd = new InterstitialAd(PaymentWithdrawalActivity.this);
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

	/**
	 * Asks for the withdrawals of the customer id held in setting; the reply comes back to
	 * onTaskComplete tagged with loadMore.
	 */
	protected void callLoadMore(int loadMore, boolean isProgress) {
		GetDataFromServer getTheCustomModules = new GetDataFromServer(this,
				loadMore);
		String request = "http://payments.example/API/" + "Withdrawal.aspx?" + "CId="
				+ setting.getCust_id();

		Logger.logger("reqest " + request);
		getTheCustomModules
				.getJsonFromServer(this, request, null, isProgress);

	}

	private void sessionnExpire() {
		comman.clearStack_logout(PaymentWithdrawalActivity.this);
	}

	/**
	 * Reads list_workspace of the enclosing activity rather than a copy, so it must be created
	 * only after that list is set, as onTaskComplete does.
	 */
	public class AdapterWorkSpaceList extends BaseAdapter {
		LayoutInflater inflater;
		Activity context;

		/**
		 * The activity is kept for the LayoutInflater and for the status colours looked up in
		 * getView.
		 */
		public AdapterWorkSpaceList(Activity context) {
			try {
				this.context = context;
				inflater = LayoutInflater.from(this.context);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public int getCount() {
			return list_workspace.size();
		}

		@Override
		public Object getItem(int pos) {
			return list_workspace.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// Rows are inflated once and their TextViews cached in a ViewHolder tag; recycled rows
			// skip the lookups and only get new text.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_list_withdrawal,
						null);

				holder.txt_account_name = (TextView) convertView
						.findViewById(R.id.txt_account_name);

				holder.txt_bank_name = (TextView) convertView
						.findViewById(R.id.txt_bank_name);

				holder.txt_account_number = (TextView) convertView
						.findViewById(R.id.txt_account_number);

				holder.txt_ifsc_code = (TextView) convertView
						.findViewById(R.id.txt_ifsc_code);

				holder.txt_withdraw_date = (TextView) convertView
						.findViewById(R.id.txt_withdraw_date);

				holder.txt_withdraw_amount = (TextView) convertView
						.findViewById(R.id.txt_withdraw_amount);

				holder.txt_transaction_charge = (TextView) convertView
						.findViewById(R.id.txt_transaction_charge);

				holder.txt_status = (TextView) convertView
						.findViewById(R.id.txt_status);

				holder.txt_pan = (TextView) convertView
						.findViewById(R.id.txt_pan);

				holder.txt_tds = (TextView) convertView
						.findViewById(R.id.txt_tds);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			JSONObjectWithdrawal currentElement = list_workspace.get(position);

			holder.txt_account_name.setText("Account Name: "
					+ currentElement.getCustomerName());
			holder.txt_bank_name.setText("Bank Name: "
					+ currentElement.getBankName());
			holder.txt_account_number.setText("Bank Account no: "
					+ currentElement.getBackAcNo());

			holder.txt_ifsc_code.setText("IFSC Code: "
					+ currentElement.getIFSCCode());

			holder.txt_pan.setText("PAN: " + currentElement.getPAN());
			holder.txt_tds.setText("TDS: " + currentElement.getTDS());

			// The pattern expects a literal T between date and time; DateFormat.parse stops at the
			// end of the pattern, so trailing text such as fractional seconds is ignored.
			String dtStart = currentElement.getWithdrawDate();
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd'T'HH:mm:ss");
			Date date = null;
			try {
				date = format.parse(dtStart);

			} catch (ParseException e) {
				e.printStackTrace();
			}
			// With no parsed date the calendar keeps the current time, but the text below then
			// uses the raw string instead.
			Calendar localCalendar = Calendar.getInstance(TimeZone
					.getDefault());
			if (date != null)
				localCalendar.setTime(date);
			int currentDay = localCalendar.get(Calendar.DATE);
			// Calendar months count from zero, so a month index of 2 becomes 3; day and month are
			// not zero padded, so day 5 of that month shows as 5-3- followed by the year.
			int currentMonth = localCalendar.get(Calendar.MONTH) + 1;
			int currentYear = localCalendar.get(Calendar.YEAR);

			// a date in another form is shown as the server sent it
			holder.txt_withdraw_date.setText(date == null ? "Date: " + dtStart : "Date: " + currentDay + "-"
					+ currentMonth + "-" + currentYear);

			holder.txt_withdraw_amount.setText("Amount: "
					+ currentElement.getWithdrawAmount());

			holder.txt_transaction_charge.setText("Transaction Charge: "
					+ currentElement.getAdminCharge());

			// Status is trimmed before comparing: "0" is pending, "1" accepted, and any other
			// value, including an empty string, is shown as rejected.
			if (currentElement.getStatus().trim().equals("0")) {
				holder.txt_status.setText("Status: Pending");
				holder.txt_status.setTextColor(context.getResources().getColor(
						R.color.status_pending));
			} else if (currentElement.getStatus().trim().equals("1")) {
				holder.txt_status.setText("Status: Accepted");
				holder.txt_status.setTextColor(context.getResources().getColor(
						R.color.status_complete_color));
			} else {
				holder.txt_status.setText("Status: Rejected");
				holder.txt_status.setTextColor(context.getResources().getColor(
						R.color.status_uncomplete_color));
			}

			return convertView;
		}

	}

	/**
	 * Holds a row's views so getView can reuse them through the row's tag.
	 */
	static class ViewHolder {
		TextView txt_account_name, txt_bank_name, txt_account_number,
				txt_ifsc_code, txt_withdraw_date, txt_withdraw_amount,
				txt_transaction_charge, txt_status, txt_pan, txt_tds;
	}

	@Override
	public void onTaskComplete(String result, int requestCode) {

		switch (requestCode) {
		case WITHDRAWAL_LIST:
			try {
				// An empty reply is ignored silently, leaving the list as it was.
				if (!result.equals("")) {

					if (JsonParser.isSuccessed(result)) {
						list_workspace = JsonParser.getWithdrawal(result);

						adapter_workspace = new AdapterWorkSpaceList(this);
						list.setAdapter(adapter_workspace);

					} else {
						// A reply that parsed but did not succeed is explained by the server's own
						// message.
						comman.showAlertDialog(this, "Info",
								JsonParser.getMessage(result), false);
					}

				}
			} catch (Exception ex) {
				// Any parse or binding exception is reported to the user as BAD_RESPONSE, not only
				// logged.
				ex.printStackTrace();
				comman.showAlertDialog(this, "Info", AppConstant.BAD_RESPONSE, false);
			}
			break;

		default:
			break;

		}
	}

	@Override
	public void onResult(String cust_detail, ArrayList<JSONObjectCustomer> list) {
		// Stores the customer list and starts the withdrawal request with isProgress set; this is
		// the only place the list is requested.
		customer = list;
		callLoadMore(WITHDRAWAL_LIST, true);

	}

	int total_count, offset = 1, maxlength = 15;
	boolean isMoreLoading;
	ArrayList<Integer> success_pos = new ArrayList<Integer>();

	@Override
	public void onFail() {
		// A failed session check hands this activity to comman.clearStack_logout.
		sessionnExpire();
	}
}
