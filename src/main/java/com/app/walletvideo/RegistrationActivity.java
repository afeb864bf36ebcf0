/*
 * Collects a customer's registration details and submits them to a remote registration endpoint.
 * On creation it requests the plan list. That reply comes back through onTaskComplete with
 * PLAN_LIST, fills list_workspace and binds the inner adapter to the spinner. The submit button
 * checks the network and the form, then builds a GET query from the trimmed fields plus the
 * selected plan's id. It sends that query with the REGISTRATION id, and the same callback handles
 * the reply.
 */
package com.app.walletvideo;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.json.JSONObjectPlan;
import com.app.json.JSONObjectRegistration;
import com.app.json.JsonParser;
import com.app.network.AsyncTaskCompleteListener;
import com.app.network.GetDataFromServer;
import com.app.payusms.R;
import com.app.util.AppConstant;
import com.app.util.Logger;
import com.app.util.Settings;
import com.app.util.comman;

import java.util.ArrayList;

import org.json.JSONException;

public class RegistrationActivity extends Activity implements
		AsyncTaskCompleteListener<String> {
	/**
	 * Request ids handed to GetDataFromServer and passed back to onTaskComplete, which uses them
	 * to tell the plan-list reply from the registration reply.
	 */
	public static final int PLAN_LIST = 0;
	public static final int REGISTRATION = 1;

	EditText edt_customer_name, edt_mobile_no, edt_email, edt_address,
			edt_referral_id;
	Spinner spinner_plan;
	AdapterWorkSpaceList adapter_workspace;
	/**
	 * Plans from the last successful plan-list reply; it stays null until then, and both the
	 * adapter and the submit handler index into it by spinner position.
	 */
	ArrayList<JSONObjectPlan> list_workspace;
	Settings setting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_registration);
		edt_customer_name = (EditText) findViewById(R.id.edt_customer_name);
		edt_mobile_no = (EditText) findViewById(R.id.edt_mobile_no);
		edt_email = (EditText) findViewById(R.id.edt_email);
		edt_address = (EditText) findViewById(R.id.edt_address);
		edt_referral_id = (EditText) findViewById(R.id.edt_referral_id);

		spinner_plan = (Spinner) findViewById(R.id.spinner_plan);
		((TextView) findViewById(R.id.txt_title)).setText("Registration");
		// The plan fetch starts as soon as the views are found, so the spinner can be filled
		// before the user submits.
		callLoadMore(PLAN_LIST, true);
		findViewById(R.id.btn_submit).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (!comman.isNetworkAvailable(RegistrationActivity.this)) {
							comman.showInternetAlertDialog(RegistrationActivity.this,
									false);
						} else {

							String customer_name = edt_customer_name.getText()
									.toString().trim();
							String mobile_no = edt_mobile_no.getText()
									.toString().trim();
							String email = edt_email.getText().toString().trim();
							String address = edt_address.getText().toString()
									.trim();
							String referral_id = edt_referral_id.getText()
									.toString().trim();

							// no plan is selected while the plan list has not loaded
							String plan_id = spinner_plan.getSelectedItemPosition() < 0 ? "" : list_workspace.get(
									spinner_plan.getSelectedItemPosition())
									.getPID();

							Logger.logger("spinner_Position::: " + plan_id);
							// Every field except the referral id is required; an empty referral id
							// still goes out as an empty RId parameter.
							if (customer_name.equals("") || mobile_no.equals("")
									|| email.equals("") || address.equals("") || plan_id.equals("")) {

								comman.showAlertDialog(
										RegistrationActivity.this,
										"Info",
										"Please, complete the registration form",
										false);
							} else {
								GetDataFromServer getTheCustomModules = new GetDataFromServer(
										RegistrationActivity.this, REGISTRATION);

								// Each value goes through Uri.encode, so characters such as & or =
								// inside a field cannot break the query string.
								String request = "http://sms-service.example/API/Registration.aspx?"
										+ "Name="
										+ Uri.encode(customer_name)
										+ "&Address="
										+ Uri.encode(address)
										+ "&Mobile="
										+ Uri.encode(mobile_no)
										+ "&Email="
										+ Uri.encode(email)
										+ "&PId="
										+ Uri.encode(plan_id)
										+ "&RId=" + Uri.encode(referral_id);

								// Uri.encode already turns spaces in the values into %20, so this
								// pass only touches spaces left in the literal parts of the URL.
								request = request.replaceAll(" ", "%20");

								Logger.logger("reqest " + request);
								getTheCustomModules.getJsonFromServer(
										RegistrationActivity.this, request,
										null, true);
							}

						}

					}
				});
	}

	/**
	 * The plan URL takes no parameters; the id passed in only tells onTaskComplete how to route
	 * the reply.
	 */
	private void callLoadMore(int reqeust_id, boolean IsProgressShowing) {
		GetDataFromServer getTheCustomModules = new GetDataFromServer(this,
				reqeust_id);
		String request = "http://sms-service.example/API/Plan.aspx";
		Logger.logger("reqest " + request);
		getTheCustomModules
				.getJsonFromServer(this, request, null, IsProgressShowing);
	}

	@Override
	public void onTaskComplete(String result, int request_id) {
		switch (request_id) {
		case PLAN_LIST:
			try {

				// An empty result is dropped without a message; a parse exception lands in the
				// catch and shows the generic bad-response alert.
				if (!result.equals("")) {

					if (JsonParser.isSuccessed(result)) {
						
						// Assigns a new list and a new adapter each time, so a repeated fetch
						// rebinds the spinner instead of appending to it.
						list_workspace = JsonParser.getPlanList(result);
						adapter_workspace = new AdapterWorkSpaceList(this);
						spinner_plan.setAdapter(adapter_workspace);
			
					} else {

						comman.showAlertDialog(this, "Info",
								JsonParser.getMessage(result), false);

					}

				}

			} catch (Exception e) {
				e.printStackTrace();
				comman.showAlertDialog(this, "Info", AppConstant.BAD_RESPONSE, false);
			}
			break;
		case REGISTRATION:
			try {
				Logger.logger("Result: " + result);
				if (!result.equals("")) {

					// A body that is not valid JSON leaves Registration null, which leads to the
					// bad-response alert below instead of the outer catch.
					JSONObjectRegistration Registration =null;
					try {
						Registration=new JSONObjectRegistration(result);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					 if(Registration!=null && Registration.isSuccess()){
						 // On success the server message is shown with a note about the password
						 // mail, and the form is reset through clearData.
						 comman.showAlertDialog(this, "Info", Registration.getMessage()+" You will get login password detail mail within 24 hr.", true);
						 clearData();
					 }else{
						 comman.showAlertDialog(this, "Info", Registration == null ? AppConstant.BAD_RESPONSE : Registration.getMessage(), false);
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

	private void clearData() {
		edt_customer_name.setText("");
		edt_address.setText("");
		edt_mobile_no.setText("");
		edt_email.setText("");
		edt_referral_id.setText("");
		// Goes back to the first plan rather than to an empty selection, because the adapter has
		// no blank entry.
		spinner_plan.setSelection(0);
		
	}

	/**
	 * Spinner adapter that reads the outer list_workspace directly, so it must only be attached
	 * after that list is assigned; each row shows the plan's id.
	 */
	public class AdapterWorkSpaceList extends BaseAdapter {

		Activity context;
		LayoutInflater inflater;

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

			ViewHolder holder;

			// A new row view is inflated only when none is recycled; a recycled view brings its
			// holder back through the tag, which saves repeated findViewById calls.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_spinner, null);
				holder.item = (TextView) convertView.findViewById(R.id.item);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			JSONObjectPlan currentElement = list_workspace.get(position);
			holder.item.setText(currentElement.getPID());
		

			return convertView;
		}

	}

	static class ViewHolder {
		TextView item;
		
	}

}
