/*
 * Lists the customer's earnings, with each row showing a two-decimal amount, a remark and an
 * earning date. When offline, onCreate shows an internet alert. Otherwise it pushes this activity
 * onto comman.stack, starts a session check and loads an interstitial ad. A successful check
 * reaches onResult, which requests the earning list. onTaskComplete parses the reply into
 * list_workspace and only then builds the adapter, so the adapter is never created before the list
 * is set. A failed check logs out.
 */
package com.app.walletvideo;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.json.JSONObjectCustomer;
import com.app.json.JSONObjectEarning;
import com.app.json.JsonParser;
import com.app.network.AsyncTaskCompleteListener;
import com.app.network.GetDataFromServer;
import com.app.payusms.R;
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

public class EarningActivity extends Activity implements
		AsyncTaskCompleteListener<String>, PaymentInterface {

	ListView list;
	/**
	 * Backing data for the adapter; set only on a successful EARNING_LIST reply, and it replaces
	 * any earlier list.
	 */
	ArrayList<JSONObjectEarning> list_workspace;
	AdapterWorkSpaceList adapter_workspace;
	ArrayList<JSONObjectCustomer> customer;
	int offset = 1;
	int maxlength = 15;
	/**
	 * Request code that callLoadMore hands to GetDataFromServer and that onTaskComplete matches.
	 */
	public static final int EARNING_LIST = 0;
	boolean isMoreLoading;
	ArrayList<Integer> success_pos = new ArrayList<Integer>();
	Settings setting;
	int total_count;
	AdRequest.Builder adRequestBuilder;
	InterstitialAd mInterstitialAd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_report);
		list = (ListView) findViewById(R.id.list);
		if (!comman.isNetworkAvailable(EarningActivity.this))
			comman.showInternetAlertDialog(EarningActivity.this, true);
		else {
			((TextView) findViewById(R.id.txt_title)).setText("Total Earning");
			comman.stack.push(this);
			setting = Settings.getInstance(this);

			PaymentHandle payment = new PaymentHandle(this, this);
			payment.checkSession();
			
			/*
			 * Interstitial ad, shown as soon as it has loaded
			 */
			 mInterstitialAd = new InterstitialAd(EarningActivity.this);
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
	 * The adapter reads the enclosing activity's list_workspace field directly. Replacing that
	 * field must therefore be followed by a new adapter or a change notification.
	 */
	public class AdapterWorkSpaceList extends BaseAdapter {
		LayoutInflater inflater;

		Activity context;

		/*
		 * Constructor
		 * 
		 * @param context the hosting activity
		 */
		public AdapterWorkSpaceList(Activity context) {
			try {

				this.context = context;
				inflater = LayoutInflater.from(context);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public int getCount() {
			return list_workspace.size();
		}

		@Override
		public Object getItem(int position) {
			return list_workspace.get(position);

		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder v;
			// Rows are inflated once and their views cached in a ViewHolder tag; recycled rows
			// reuse the cached views.
			if (convertView == null) {
				v = new ViewHolder();
				convertView = inflater
						.inflate(R.layout.item_list_report, null);

				v.txt_session_id = (TextView) convertView
						.findViewById(R.id.txt_session_id);
				v.txt_total_video = (TextView) convertView
						.findViewById(R.id.txt_total_video);
				v.txt_completed_video = (TextView) convertView
						.findViewById(R.id.txt_completed_video);
				v.txt_date = (TextView) convertView.findViewById(R.id.txt_date);
				v.img_detail = (ImageView) convertView
						.findViewById(R.id.img_detail);

				convertView.setTag(v);
			} else {
				v = (ViewHolder) convertView.getTag();
			}
			JSONObjectEarning currentElement = list_workspace.get(position);

			// The amount string must parse as a float, or NumberFormatException escapes getView.
			// For example, "12.5" is shown as "Amount: 12.50", using the default locale's decimal
			// separator.
			v.txt_session_id
					.setText("Amount: "
							+ String.format(
									"%.2f",
									Float.parseFloat(currentElement
											.getAmount())));

			v.txt_total_video.setText("Remark: " + currentElement.getRemark());

			Logger.logger(":::::::::::: " + currentElement.getAmount());

			String dtStart = currentElement.getEarnDate();
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd'T'HH:mm:ss");
			Date date = null;
			try {
				// parse ignores any text after the seconds; a value that does not start in the
				// pattern's form leaves date null.
				date = format.parse(dtStart);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			Calendar cal = Calendar.getInstance(TimeZone.getDefault());
			if (date != null)
				cal.setTime(date);
			// Fields are joined without zero padding. For example, a parsed value with day 7 and
			// MONTH index 2 is shown as "Earning Date: 7-3-" followed by the year.
			int day = cal.get(Calendar.DAY_OF_MONTH);
			// This Month is from 0 - 11, so you may want to increment it by 1
			int month = cal.get(Calendar.MONTH) + 1;
			int year = cal.get(Calendar.YEAR);
			// a date in another form is shown as the server sent it
			v.txt_completed_video.setText(date == null ? "Earning Date: " + dtStart : "Earning Date: " + day + "-" + month
					+ "-" + year);

			// The report layout's date line and detail icon are hidden because earning rows do not
			// fill them.
			v.txt_date.setVisibility(View.GONE);
			v.img_detail.setVisibility(View.GONE);
			return convertView;

		}
	}

	/**
	 * Caches the child views of one row, stored as that row's tag.
	 */
	static class ViewHolder {
		TextView txt_session_id;
		TextView txt_total_video;
		TextView txt_completed_video;
		TextView txt_date;
		ImageView img_detail;
	}

	/**
	 * position is used as the request code, not as a list position. The request carries only the
	 * customer id, so the whole list arrives in one reply.
	 */
	protected void callLoadMore(int position, boolean isProgress) {

		GetDataFromServer getTheCustomModules = new GetDataFromServer(this,
				position);
		String request = "http://service.example/API/Earning.aspx?" + "CId="
				+ setting.getCust_id();

		Logger.logger("reqest " + request);
		getTheCustomModules.getJsonFromServer(EarningActivity.this, request,
				null, isProgress);
	}

	@Override
	public void onTaskComplete(String result, int requestcode) {
		switch (requestcode) {
		case EARNING_LIST:
			try {

				// An empty reply leaves the list unchanged; a reply that is not a success shows
				// the server's message.
				if (!result.equals("")) {
					if (JsonParser.isSuccessed(result)) {
						list_workspace = JsonParser
								.getEarningList(result);

						adapter_workspace = new AdapterWorkSpaceList(this);
						list.setAdapter(adapter_workspace);

					} else {
						comman.showAlertDialog(EarningActivity.this, "Info",
								JsonParser.getMessage(result), false);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		}

	}

	@Override
	public void onResult(String result, ArrayList<JSONObjectCustomer> customer) {
		this.customer = customer;
		// The earning request waits until the session check returns a customer. By then onCreate
		// has also assigned setting, which callLoadMore reads.
		callLoadMore(EARNING_LIST, true);

	}

	@Override
	public void onFail() {
		sessionnExpire();

	}
	  /*
     * Function calling when session expire
     */
	private void sessionnExpire() {
		comman.clearStack_logout(EarningActivity.this);
	}


}
