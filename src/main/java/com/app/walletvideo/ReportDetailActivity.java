/*
 * Shows one session's captcha entries as a list that loads more rows as you scroll, using the
 * "session_id" intent extra. After a network check, PaymentHandle.checkSession reports back
 * through onResult, which requests the first page with code WORKSPASE_LIST. That response fills
 * list_workspace and installs the adapter. Later pages use LOAD_MORE_LIST, started from onScroll
 * or the footer and retry views, and are appended to the same list. After each page, offset is set
 * from the last row's CptId, and total_count decides whether scrolling may load more. Tapping a
 * row's detail icon opens CaptchaActivity, and a success it reports marks that row in success_pos.
 */
package com.app.walletvideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.json.JSONObjectCustomer;
import com.app.json.JSONObjectVideoList;
import com.app.json.JsonParser;
import com.app.network.AsyncTaskCompleteListener;
import com.app.network.GetDataFromServer;
import com.app.payusms.R;
import com.app.util.Logger;
import com.app.util.Settings;
import com.app.util.comman;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ReportDetailActivity extends Activity implements AsyncTaskCompleteListener<String>, OnClickListener, OnScrollListener, PaymentInterface {

	/**
	 * Request code for appended pages, kept apart from WORKSPASE_LIST (2) so onTaskComplete can
	 * tell the first load from later ones.
	 */
	private final int LOAD_MORE_LIST = 3;
	public static final int WORKSPASE_LIST = 2;
	ArrayList<JSONObjectVideoList> list_workspace;
	ArrayList<JSONObjectCustomer> customer;
	View view_footer;

	AdapterWorkSpaceList adapter_workspace;
	View view_footer_loading;
	View view_internet_connection;

	/**
	 * offset is sent as SIndex and maxlength as Len. After each page, offset becomes the last
	 * row's CptId plus one, so a page ending at CptId 40 makes the next SIndex 41.
	 */
	int total_count, offset = 0, maxlength = 15;
	/**
	 * True only while more rows remain on the server. onScroll and the footer click clear it
	 * before requesting, so one scroll burst starts a single request.
	 */
	boolean isMoreLoading;
	ListView list;
	Settings setting;
	String session_id;

	/**
	 * Row positions that CaptchaActivity reported as successful. getView only checks whether a
	 * position is in the list, so a repeated entry changes nothing.
	 */
	ArrayList<Integer> success_pos = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_report);

		list = (ListView) findViewById(R.id.list);

		// Without extras, session_id stays null and string concatenation puts the text "null" into
		// SId.
		Bundle b = getIntent().getExtras();
		if (b != null) {
			session_id = b.getString("session_id");
		}

		// When offline, only the dialog is shown: setting, the footers and the listeners are not
		// set up, and nothing is requested.
		if (!comman.isNetworkAvailable(this)) {
			comman.showInternetAlertDialog(this, true);
		} else {

			setting = Settings.getInstance(this);
			((TextView) findViewById(R.id.txt_title)).setText("Session Report");

			// The first page is requested only from onResult, so the list stays empty until the
			// session check succeeds.
			PaymentHandle payment = new PaymentHandle(this, this);
			payment.checkSession();

			view_footer = LayoutInflater.from(this).inflate(R.layout.list_footer, null);
			view_footer_loading = LayoutInflater.from(this).inflate(R.layout.list_load_more_row, null);
			view_internet_connection = LayoutInflater.from(this).inflate(R.layout.internet_not_connect, null);

			// Swaps the no-connection footer for the loading footer and asks again for the page at
			// the current offset.
			view_internet_connection.findViewById(R.id.btn_retry).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					removeFooter();
					list.addFooterView(view_footer_loading);
					callLoadMore(LOAD_MORE_LIST, false);
				}
			});
			view_footer.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					removeFooter();
					list.addFooterView(view_footer_loading);
					// Cleared so the scroll listener cannot start a second request while this one
					// is pending.
					isMoreLoading = false;
					callLoadMore(LOAD_MORE_LIST, false);
				}
			});
		}
	}

	/**
	 * Builds the GET URL from customer id, session, offset and maxlength. The reply reaches
	 * onTaskComplete with ID as its requestCode, and only the first-page caller passes isProgress
	 * as true.
	 */
	protected void callLoadMore(int ID, boolean isProgress) {

		GetDataFromServer getTheCustomModules = new GetDataFromServer(this, ID);

		String request;

		request = "http://captcha-portal.example/API/SessionReport.aspx?CId=" + setting.getCust_id() + "&SId=" + session_id + "&SIndex=" + offset + "&Len="
				+ maxlength;

		Logger.logger("reqest " + request);

		getTheCustomModules.getJsonFromServer(this, request, null, isProgress);
	}

	/**
	 * Registering the scroll listener together with the loading footer means onScroll can ask for
	 * pages only while loading is armed.
	 */
	public void addLoading() {
		list.addFooterView(view_footer_loading);
		list.setOnScrollListener(this);
	}

	/**
	 * Any failure while detaching is ignored.
	 */
	public void removeLoading() {
		try {
			list.removeFooterView(view_footer_loading);
			list.setOnScrollListener(null);
		} catch (Exception e) {
		}
	}

	private void removeFooter() {

		// Loops once for each attached footer and tries all three views on each pass, so whichever
		// ones are attached get removed.
		try {
			int fvcount = list.getFooterViewsCount();
			for (int f = 0; f < fvcount; f++) {
				list.removeFooterView(view_footer);
				list.removeFooterView(view_internet_connection);
				list.removeFooterView(view_footer_loading);
			}
		} catch (Exception e) {
			e.printStackTrace();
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
				// An empty reply changes nothing.
				if (!result.equals("")) {

					if (JsonParser.isSuccessed(result)) {
						try {
							// If the count is missing or not numeric, total_count keeps its old
							// value, which is 0 on the first load, so the check below turns
							// loading off.
							this.total_count = Integer.parseInt(JsonParser.getTotalVideo(result));
						} catch (Exception e) {
							e.printStackTrace();
						}
						list_workspace = JsonParser.getReportVideoList(result);
						// offset comes from the last row's CptId, not from the row count. For
						// example, rows ending at CptId 15 with total_count 40 turn loading on,
						// because 40 > 15.
						offset = Integer.parseInt(list_workspace.get(list_workspace.size() - 1).getCptId());

						Logger.logger("total_count *****" + total_count);
						Logger.logger("offset ******" + offset);

						if (total_count > offset) {
							Logger.logger("addLoading *****" + offset);
							addLoading();
							isMoreLoading = true;
						} else {

							removeLoading();
							isMoreLoading = false;
						}
						// A fresh adapter is installed on each first-page reply; it reads
						// list_workspace through the outer instance.
						adapter_workspace = new AdapterWorkSpaceList(this, this);
						list.setAdapter(adapter_workspace);

						// Moves past the last CptId so the next SIndex starts after it.
						offset++;

					} else

						comman.showAlertDialog(this, "Info", JsonParser.getMessage(result), false);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		case LOAD_MORE_LIST:

			// Connectivity is checked again when the reply arrives. If offline, the footers are
			// replaced by the retry view, whose button repeats the load.
			if (comman.isNetworkAvailable(this)) {
				removeFooter();
				if (!result.equals("")) {
					if (JsonParser.isSuccessed(result)) {
						ArrayList<JSONObjectVideoList> list_workspace_temp = JsonParser.getReportVideoList(result);
						// A page is appended only when a first page exists; otherwise loading
						// simply stays off.
						if (list_workspace != null && list_workspace.size() > 0) {
							list_workspace.addAll(list_workspace_temp);
							offset = Integer.parseInt(list_workspace.get(list_workspace.size() - 1).getCptId());

							if (total_count > offset) {
								addLoading();
								isMoreLoading = true;
							} else {

								removeLoading();
								isMoreLoading = false;
							}
							// Refreshes the existing adapter in place, which keeps the scroll
							// position.
							adapter_workspace.notifyDataSetChanged();

							offset++;
						} else {
							isMoreLoading = false;
						}
					}
				}
			} else {
				removeFooter();
				list.addFooterView(view_internet_connection);
			}
			break;

		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.img_detail:

			// getView stored the row position as this view's tag.
			int pos = Integer.parseInt(v.getTag().toString());

			Intent i = new Intent(this, CaptchaActivity.class);
			i.putExtra("json", list_workspace.get(pos).toString());
			i.putExtra("pos", pos);
			// Uses WORKSPASE_LIST as the request code, which onActivityResult matches. The row
			// JSON and position go as extras, and the child returns "pos" and "isSuccess".
			startActivityForResult(i, WORKSPASE_LIST);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == WORKSPASE_LIST) {

			// A missing "pos" yields -1, which matches no row in getView.
			int pos = data.getIntExtra("pos", -1);
			boolean isSuccess = data.getBooleanExtra("isSuccess", false);

			if (isSuccess) {
				success_pos.add(pos);
				adapter_workspace.notifyDataSetChanged();
			}
		}
	}

	static class ViewHolder {
		TextView txt_session_id;
		TextView txt_date, txt_total_video, txt_completed_video;
		ImageView img_detail;
	}

	/**
	 * Adapter over the outer list_workspace; each row shows the customer data, the captcha image
	 * and a status icon wired to listener.
	 */
	public class AdapterWorkSpaceList extends BaseAdapter {

		LayoutInflater inflater;
		Activity context;
		OnClickListener listener;

		public AdapterWorkSpaceList(Activity context, OnClickListener listener) {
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
		public View getView(int position, View convertView, ViewGroup parent) {

			CaptchaViewHolder holder;

			// Usual view recycling: a holder is made once per inflated row and found again through
			// the tag.
			if (convertView == null) {

				holder = new CaptchaViewHolder();
				convertView = inflater.inflate(R.layout.item_list_workspace, null);
				holder.txt_link = (TextView) convertView.findViewById(R.id.txt_link);
				holder.txt_task_status = (TextView) convertView.findViewById(R.id.txt_task_status);
				holder.image = (ImageView) convertView.findViewById(R.id.img);
				holder.img_detail = (ImageView) convertView.findViewById(R.id.img_detail);

				convertView.setTag(holder);
			}

			else {
				holder = (CaptchaViewHolder) convertView.getTag();
			}

			JSONObjectVideoList currentElement = list_workspace.get(position);
			holder.txt_link.setText("Captcha " + currentElement.getCptId());
			// The captcha label is filled in but kept hidden.
			holder.txt_link.setVisibility(View.GONE);

			holder.txt_task_status.setText("Your Data: " + currentElement.getCustData());
			// The tag and listener are set again on every bind, because a recycled row may now
			// show a different position.
			holder.img_detail.setTag(position);
			holder.img_detail.setOnClickListener(listener);

			// The image URL comes from ImgNo1, with spaces replaced by %20.
			String path = "http://captcha-portal.example/smsadmin/img/" + currentElement.getImgNo1() + ".jpg";
			path = path.replaceAll(" ", "%20");
			Logger.logger(":::: path " + path);

			if (!TextUtils.isEmpty(path)) {
				// Cancels any pending load for this recycled ImageView so an older row's image
				// cannot land after the new one.
				Picasso.with(ReportDetailActivity.this).cancelRequest(holder.image);
				Picasso.with(ReportDetailActivity.this).load(path).fit().into(holder.image);
			}

			boolean isPosSuccess = false;

			// Linear scan of success_pos for this position.
			for (int iterable_element : success_pos) {

				if (position == iterable_element)
					isPosSuccess = true;
			}

			// Result "1" or a locally recorded success shows the true icon, "2" shows the false
			// icon, and any other value clears the icon.
			if (currentElement.getResult().equals("1") || isPosSuccess) {

				holder.img_detail.setImageResource(R.drawable.img_true);

			} else if (currentElement.getResult().equals("2") || isPosSuccess) {

				holder.img_detail.setImageResource(R.drawable.img_false);
			} else {
				holder.img_detail.setImageDrawable(null);
			}

			return convertView;
		}
	}

	/**
	 * Holder used by the adapter's rows.
	 */
	static class CaptchaViewHolder {
		TextView txt_link;
		TextView txt_task_status;
		ImageView image, img_detail;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		// The sum equals totalItemCount when the last child, footer included, is on screen. For
		// example, first 8 plus 8 visible gives 16, matching 15 rows plus a footer.
		int lastInScreen = firstVisibleItem + visibleItemCount;
		if ((lastInScreen == totalItemCount) && isMoreLoading) {
			// Cleared first so the repeated onScroll calls of one scroll don't send duplicate
			// requests.
			isMoreLoading = false;
			removeFooter();
			list.addFooterView(view_footer_loading);

			callLoadMore(LOAD_MORE_LIST, false);
		}
	}

	@Override
	public void onResult(String result, ArrayList<JSONObjectCustomer> customer) {
		this.customer = customer;

		// Reply from checkSession; starts the first page with a progress indicator.
		callLoadMore(WORKSPASE_LIST, true);
	}

	@Override
	public void onFail() {
		// A failed session check logs out through clearStack_logout.
		sessionnExpire();
	}

}
