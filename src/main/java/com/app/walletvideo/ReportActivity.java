/*
 * Shows a paged list of the customer's report sessions and opens a detail screen for a tapped row.
 * After the network check, onCreate starts a PaymentHandle session check and loads an interstitial
 * ad that appears as soon as it has loaded. A valid session calls onResult, which requests the
 * first report page using the stored customer id, offset and page length; a failed check calls
 * onFail, which logs out. The reply returns through onTaskComplete, which fills list_workspace,
 * sets the paging state and binds the adapter. Each row's detail image sends taps to onClick, with
 * the row position stored as its tag.
 */
package com.app.walletvideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.json.JSONObjectCustomer;
import com.app.json.JSONObjectReport;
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

import java.util.ArrayList;

public class ReportActivity extends Activity implements
		AsyncTaskCompleteListener<String>, View.OnClickListener,
		AbsListView.OnScrollListener,PaymentInterface {
	/**
	 * Request id that onTaskComplete matches to handle the report-list reply.
	 */
	public static final int WORKSPASE_LIST = 2;
	private final int LOAD_MORE_LIST = 3;
	ListView list;

	/**
	 * Set to true when the server's total is larger than the number of rows loaded so far.
	 */
	boolean isMoreLoading;
	/**
	 * offset and maxlength are sent as SIndex and Len; offset starts at 1 and, after each reply,
	 * becomes the loaded row count plus one.
	 */
	int offset = 1;
	int maxlength = 15;
	int total_count;
	AdapterWorkSpaceList adapter_workspace;
	ArrayList<JSONObjectReport> list_workspace;
	ArrayList<JSONObjectCustomer> customer;

	Settings setting;

	// Footer View
	View view_footer, view_internet_connection;
	View view_footer_loading;
	ArrayList<Integer> success_pos=new ArrayList<Integer>();
	 InterstitialAd mInterstitialAd;
	 AdRequest.Builder adRequestBuilder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_report);
		list = (ListView) findViewById(R.id.list);

		if (!comman.isNetworkAvailable(ReportActivity.this)) {
			comman.showInternetAlertDialog(ReportActivity.this, true);
		} else {

			((TextView) findViewById(R.id.txt_title)).setText("Report");
			// setting is assigned only on this branch; callLoadMore reads the customer id from it,
			// and callLoadMore is reached only through onResult from the session check started
			// here.
			setting = Settings.getInstance(this);
			PaymentHandle payment=new PaymentHandle(this, this);
			payment.checkSession();

			mInterstitialAd = new InterstitialAd(this);
			mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));

			adRequestBuilder = new AdRequest.Builder();
			mInterstitialAd.loadAd(adRequestBuilder.build());

			// Prepare an Interstitial Ad Listener
			mInterstitialAd.setAdListener(new AdListener() {

				@Override
				public void onAdLoaded() {
					// The ad is shown the moment it finishes loading, on top of the report screen.
					mInterstitialAd.show();
				}

				@Override
				public void onAdClosed() {
				}
			});

		}

	}

	protected void callLoadMore(int reqeust_id, boolean IsProgressShowing) {
		GetDataFromServer getTheCustomModules = new GetDataFromServer(this,
				reqeust_id);

		// Worked example: before any reply, offset 1 and maxlength 15 give SIndex=1&Len=15.
		String request = "http://sms-service.example/API/Report.aspx?" + "CId=" + setting.getCust_id()
				+ "&SIndex=" + offset + "&Len=" + maxlength;

		Logger.logger("reqest " + request);
		getTheCustomModules.getJsonFromServer(this, request, null, IsProgressShowing);
	}

	private void sessionnExpire() {
		comman.clearStack_logout(this);
	}

	@Override
	public void onTaskComplete(String result, int request_id) {
		switch (request_id) {
		case WORKSPASE_LIST:

			try {

				if (!result.equals("")) {

					if (JsonParser.isSuccessed(result)) {
						try {
							// If the total is missing or not a number, total_count keeps its
							// previous value, 0 at first, so isMoreLoading ends up false.
							total_count = Integer.parseInt(JsonParser.getTotalSession(result));
						} catch (Exception e) {
							e.printStackTrace();
						}
						list_workspace = JsonParser.getReportList(result);
						// Worked example: a total of 40 with 15 rows returned sets offset to 15,
						// makes isMoreLoading true because 40 > 15, and the later increment leaves
						// offset at 16.
						offset=list_workspace.size();
						Logger.logger("total_count *****" + total_count);
						Logger.logger("offset ******" + offset);
						if (total_count > offset) {
							Logger.logger("addLoading *****" + offset);
							isMoreLoading = true;
						} else {
							isMoreLoading = false;
						}

						adapter_workspace = new AdapterWorkSpaceList(this, this);
						list.setAdapter(adapter_workspace);
						offset++;
					} else {

						// A failed reply shows the server's message; an empty result is skipped
						// without one.
						comman.showAlertDialog(this, "Info",
								JsonParser.getMessage(result), false);

					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		
		default:
			break;
		}

	}

	public class AdapterWorkSpaceList extends BaseAdapter {
		View.OnClickListener listener;
		Activity context;
		LayoutInflater inflater;

		public AdapterWorkSpaceList(Activity context,
				View.OnClickListener listener) {

			try {
				this.context = context;
				inflater = LayoutInflater.from(context);
				this.listener = listener;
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
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder;

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_list_report, null);
				holder.txt_session_id = (TextView) convertView
						.findViewById(R.id.txt_session_id);
				holder.txt_total_video = (TextView) convertView
						.findViewById(R.id.txt_total_video);
				holder.txt_completed_video = (TextView) convertView
						.findViewById(R.id.txt_completed_video);
				
				holder.txt_date = (TextView) convertView
						.findViewById(R.id.txt_date);
				holder.txt_date.setVisibility(View.GONE);
				
				holder.img_detail = (ImageView) convertView
						.findViewById(R.id.img_detail);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final JSONObjectReport currentElement = list_workspace.get(position);
			holder.txt_session_id.setText("Session Id: "+currentElement.getSId());
			holder.txt_total_video.setText("Total Send SMS: "+currentElement
					.getTotalSMSSend());
			holder.txt_completed_video.setText("Final Earning: "+currentElement
					.getFinalEarning());
			
			// The tag holds the row position so the shared listener, which is this activity, can
			// find which row was tapped.
			holder.img_detail.setTag(position);
			holder.img_detail.setOnClickListener(listener);

			return convertView;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_detail:

			// The position comes back from the tag and picks the row; its session id and position
			// are passed to ReportDetailActivity as extras.
			int pos = Integer.parseInt(v.getTag().toString());
			Intent i = new Intent(this, ReportDetailActivity.class);
			i.putExtra("session_id", list_workspace.get(pos).getSId());
			i.putExtra("pos", pos);
			startActivity(i);
			break;
		}
	}

	static class ViewHolder {
		TextView txt_session_id, txt_total_video, txt_completed_video,txt_date;
		ImageView img_detail;

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onResult(String result, ArrayList<JSONObjectCustomer> customer) {
		// Keeps the customer list from the session check, then loads the first report page with a
		// progress indicator.
		this.customer = customer;
		callLoadMore(WORKSPASE_LIST, true);
	}

	@Override
	public void onFail() {
		// A failed session check sends the user out through comman.clearStack_logout.
		sessionnExpire();
	}

}
