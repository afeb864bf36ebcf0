/*
 * Lists the available plans. onCreate checks the network, requests the plan list right away and
 * loads an interstitial ad that is shown as soon as it loads. Unlike the payment screens, it makes
 * no session check and sends no customer id. onTaskComplete parses the reply into list_workspace
 * and attaches an adapter that reads that field directly, reusing the report row layout with its
 * labels changed to plan fields.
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

import com.app.json.JSONObjectPlan;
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

import java.util.ArrayList;

public class PlanActivity extends Activity implements
		AsyncTaskCompleteListener<String> {

	/**
	 * Request code handed to GetDataFromServer and matched in onTaskComplete.
	 */
	final public static int PLAN_LIST = 0;

	ArrayList<JSONObjectPlan> list_workspace;
	AdapterWorkSpaceList adapter_workspace;
	ListView list;
	Settings setting;
	AdRequest.Builder adRequestBuilder;
	InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_report);
		list = (ListView) findViewById(R.id.list);

		// Offline, only the alert is shown; setting stays unset and no request or ad is started.
		if (!comman.isNetworkAvailable(PlanActivity.this)) {
			comman.showInternetAlertDialog(PlanActivity.this, true);
		} else {

			((TextView) findViewById(R.id.txt_title)).setText("Plan detail");
			setting = Settings.getInstance(PlanActivity.this);

			// Started before the ad is set up; the two run independently, and the reply comes back
			// through onTaskComplete.
			callLoadMore(PLAN_LIST, true);

			mInterstitialAd = new InterstitialAd(PlanActivity.this);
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

	private void callLoadMore(int loadMore, boolean isProgress) {
		GetDataFromServer getTheCustomModules = new GetDataFromServer(this,
				loadMore);
		// The plan list takes no parameters, so the same request serves every customer.
		String request = "http://payments.example/API/" + "Plan.aspx";

		Logger.logger("reqest " + request);
		getTheCustomModules
				.getJsonFromServer(this, request, null, isProgress);

	}

	/**
	 * Reads list_workspace of the enclosing activity, so it is created only after a successful
	 * reply has set that list.
	 */
	public class AdapterWorkSpaceList extends BaseAdapter {
		LayoutInflater inflater;
		Activity context;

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
			// Rows are inflated once and their views cached in the tag; recycled rows only get new
			// text.
			if (convertView == null) {
				holder = new ViewHolder();
				// Shares the report row layout; its session, video and date views are relabelled
				// below to show plan id, name, earning per captcha and application fees.
				convertView = inflater.inflate(R.layout.item_list_report, null);

				holder.txt_session_id = (TextView) convertView
						.findViewById(R.id.txt_session_id);

				holder.txt_total_video = (TextView) convertView
						.findViewById(R.id.txt_total_video);

				holder.txt_completed_video = (TextView) convertView
						.findViewById(R.id.txt_completed_video);

				holder.txt_date = (TextView) convertView
						.findViewById(R.id.txt_date);

				holder.img_detail = (ImageView) convertView
						.findViewById(R.id.img_detail);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			JSONObjectPlan currentElement = list_workspace.get(position);

			holder.txt_session_id.setText("Plan Id: " + currentElement.getPID());
			holder.txt_total_video.setText("Plan Name: "
					+ currentElement.getName());

			holder.txt_completed_video.setText("Earning Per Captcha: "
					+ currentElement.getPayment() + " INR");

			holder.txt_date.setText("Application Fees: "
					+ currentElement.getApplicationFees() + " INR");
			// The report layout's detail image has no use for a plan, so GONE removes it from the
			// row's layout instead of leaving an empty gap.
			holder.img_detail.setVisibility(View.GONE);

			return convertView;
		}
	}

	static class ViewHolder {
		TextView txt_session_id, txt_total_video, txt_completed_video, txt_date;
		ImageView img_detail;
	}

	@Override
	public void onTaskComplete(String result, int requestCode) {

		switch (requestCode) {
		case PLAN_LIST:
			try {
				// An empty reply leaves the list as it was, with no message.
				if (!result.equals("")) {

					if (JsonParser.isSuccessed(result)) {
						list_workspace = JsonParser.getPlanList(result);

						adapter_workspace = new AdapterWorkSpaceList(this);
						list.setAdapter(adapter_workspace);

					} else {
						comman.showAlertDialog(this, "Info",
								JsonParser.getMessage(result), false);
					}

				}
			} catch (Exception ex) {
				// Any parse or binding exception is shown to the user as BAD_RESPONSE.
				ex.printStackTrace();
				comman.showAlertDialog(this, "Info", AppConstant.BAD_RESPONSE, false);
			}
			break;

		default:
			break;

		}
	}
}
