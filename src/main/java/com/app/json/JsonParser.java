/*
 * Turns server response text into values and lists of wrapper objects, with each static method
 * parsing the whole response again using org.json. The scalar readers each look up one top-level
 * key. They fall back to false, an empty string or 0 when the key is missing or the text or value
 * cannot be read, so a caller cannot tell a failure from a real empty value. The list readers take
 * the array under "Key" and hand each element, turned back into JSON text, to a wrapper
 * constructor. No state is kept between calls, so the methods can be called in any order.
 */
package com.app.json;

import com.app.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {


	/**
	 * Reads the first of "success", "response" or "result" that is present and returns it as a
	 * boolean; once an earlier key exists, later keys are not consulted. For
	 * {"response":true,"success":false} the result is false. If "success" holds a value getBoolean
	 * cannot coerce, the JSONException gives false even when "response" is true. With none of the
	 * keys present, false is returned.
	 */
	public static boolean isSuccessed(String response) {
		boolean status = false;

		try {

			JSONObject jsonObj = new JSONObject(response);

			if (jsonObj.has("success")) {

				status = jsonObj.getBoolean("success");

			} else if (jsonObj.has("response")) {

				status = jsonObj.getBoolean("response");

			} else if (jsonObj.has("result")) {

				status = jsonObj.getBoolean("result");

			}

		} catch (JSONException e) {
			status = false;
			Logger.printStackTrace(e);
		}

		return status;
	}

	/**
	 * Returns the value under "TotalCaptcha", not a key named after videos, and gives "" when it
	 * is absent or unreadable.
	 */
	public static String getTotalVideo(String response) {
		String status = "";

		try {

			JSONObject jsonObj = new JSONObject(response);

			if (jsonObj.has("TotalCaptcha")) {

				status = jsonObj.getString("TotalCaptcha");

			}

		} catch (JSONException e) {
			status = "";
			Logger.printStackTrace(e);
		}

		return status;
	}

	public static String getTotalSession(String response) {
		String status = "";

		try {

			JSONObject jsonObj = new JSONObject(response);

			if (jsonObj.has("TotalSession")) {

				status = jsonObj.getString("TotalSession");

			}

		} catch (JSONException e) {
			status = "";
			Logger.printStackTrace(e);
		}

		return status;
	}

	/**
	 * Reads "Message", while getMessage further down reads "Msg", so the two methods are not
	 * interchangeable for the same response.
	 */
	public static String getTaskMessage(String response) {
		String status = "";

		try {

			JSONObject jsonObj = new JSONObject(response);

			if (jsonObj.has("Message")) {

				status = jsonObj.getString("Message");

			}

		} catch (JSONException e) {
			status = "";
			Logger.printStackTrace(e);
		}

		return status;
	}

	public static String getImgMobile(String response) {
		String status = "";

		try {

			JSONObject jsonObj = new JSONObject(response);

			if (jsonObj.has("ImgMobile")) {

				status = jsonObj.getString("ImgMobile");

			}

		} catch (JSONException e) {
			status = "";
			Logger.printStackTrace(e);
		}

		return status;
	}

	public static String getImgNo(String response) {
		String status = "";

		try {

			JSONObject jsonObj = new JSONObject(response);

			if (jsonObj.has("ImgNo")) {

				status = jsonObj.getString("ImgNo");

			}

		} catch (JSONException e) {
			status = "";
			Logger.printStackTrace(e);
		}

		return status;
	}

	/**
	 * Returns "" rather than null when "SId" is missing, so a caller that checks only for null
	 * will not notice a missing id.
	 */
	public static String getSId(String response) {
		String status = "";

		try {

			JSONObject jsonObj = new JSONObject(response);

			if (jsonObj.has("SId")) {

				status = jsonObj.getString("SId");

			}

		} catch (JSONException e) {
			status = "";
			Logger.printStackTrace(e);
		}

		return status;
	}

	public static String getCptId(String response) {
		String status = "";

		try {

			JSONObject jsonObj = new JSONObject(response);

			if (jsonObj.has("CptId")) {

				status = jsonObj.getString("CptId");

			}

		} catch (JSONException e) {
			status = "";
			Logger.printStackTrace(e);
		}

		return status;
	}

	public static String getImgId(String response) {
		String status = "";

		try {

			JSONObject jsonObj = new JSONObject(response);

			if (jsonObj.has("ImgId")) {

				status = jsonObj.getString("ImgId");

			}

		} catch (JSONException e) {
			status = "";
			Logger.printStackTrace(e);
		}

		return status;
	}

	public static String getCompletedVideo(String response) {
		String status = "";

		try {

			JSONObject jsonObj = new JSONObject(response);

			if (jsonObj.has("CompletedVideo")) {

				status = jsonObj.getString("CompletedVideo");

			}

		} catch (JSONException e) {
			status = "";
			Logger.printStackTrace(e);
		}

		return status;
	}

	public static String getMessage(String response) {
		String status = "";

		try {

			JSONObject jsonObj = new JSONObject(response);

			if (jsonObj.has("Msg")) {

				status = jsonObj.getString("Msg");

			}

		} catch (JSONException e) {
			status = "";
			Logger.printStackTrace(e);
		}

		return status;
	}

	/**
	 * Returns "flag" as an int. getInt also accepts a numeric string such as "1", while a
	 * non-numeric value throws and gives 0, so 0 can mean absent, unreadable or a real 0.
	 */
	public static int isSuccessFlag(String response) {
		int status = 0;

		try {

			JSONObject jsonObj = new JSONObject(response);

			if (jsonObj.has("flag")) {

				status = jsonObj.getInt("flag");

			}

		} catch (JSONException e) {
			status = 0;
			Logger.printStackTrace(e);
		}

		return status;
	}


	/**
	 * Follows the same pattern for "total_like", where a missing key and a count of zero both come
	 * back as 0.
	 */
	public static int isTotal_like(String response) {
		int status = 0;

		try {

			JSONObject jsonObj = new JSONObject(response);

			if (jsonObj.has("total_like")) {

				status = jsonObj.getInt("total_like");

			}

		} catch (JSONException e) {
			status = 0;
			Logger.printStackTrace(e);
		}

		return status;
	}

	public static int isTotal_comment(String response) {
		int status = 0;

		try {

			JSONObject jsonObj = new JSONObject(response);

			if (jsonObj.has("total_comment")) {

				status = jsonObj.getInt("total_comment");

			}

		} catch (JSONException e) {
			status = 0;
			Logger.printStackTrace(e);
		}

		return status;
	}


	/**
	 * Builds one JSONObjectCustomer per element of the "Key" array, and the returned list is never
	 * null. A missing "Key", a non-array value or text that cannot be parsed leaves the list
	 * empty. Because the catch sits outside the loop, a failure partway through returns the items
	 * built so far: for [{...},5,{...}], getJSONObject(1) throws and the list holds only the first
	 * customer.
	 */
	public static ArrayList<JSONObjectCustomer> getCustomer_Detail(String response) {

		ArrayList<JSONObjectCustomer> artObjects = new ArrayList<JSONObjectCustomer>();
		try {

			JSONObject jsonObject = new JSONObject(response);
			JSONArray jArray = jsonObject.getJSONArray("Key");
			if (jArray.length() > 0) {
				artObjects = new ArrayList<JSONObjectCustomer>();
				for (int i = 0; i < jArray.length(); i++) {
					// toString() turns the element back into JSON text, which is the form the
					// wrapper constructor takes.
					JSONObjectCustomer post = new JSONObjectCustomer(jArray.getJSONObject(i).toString());
					artObjects.add(post);
				}
			}
		} catch (Exception e) {
			// Catching Exception rather than JSONException also absorbs anything the wrapper
			// constructor throws, so the loop stops at that element and keeps the earlier ones.
			Logger.printStackTrace(e);
		}

		return artObjects;

	}
	/**
	 * Has the same shape as getCustomer_Detail but produces JSONObjectWorkSpaceList items; empty
	 * and partial lists come about the same way.
	 */
	public static ArrayList<JSONObjectWorkSpaceList> getWorkList(String response) {

		ArrayList<JSONObjectWorkSpaceList> artObjects = new ArrayList<JSONObjectWorkSpaceList>();
		try {

			JSONObject jsonObject = new JSONObject(response);
			JSONArray jArray = jsonObject.getJSONArray("Key");
			if (jArray.length() > 0) {
				artObjects = new ArrayList<JSONObjectWorkSpaceList>();
				for (int i = 0; i < jArray.length(); i++) {
					JSONObjectWorkSpaceList post = new JSONObjectWorkSpaceList(jArray.getJSONObject(i).toString());
					artObjects.add(post);
				}
			}
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return artObjects;

	}

	public static ArrayList<JSONObjectReport> getReportList(String response) {

		ArrayList<JSONObjectReport> artObjects = new ArrayList<JSONObjectReport>();
		try {

			JSONObject jsonObject = new JSONObject(response);
			JSONArray jArray = jsonObject.getJSONArray("Key");
			if (jArray.length() > 0) {
				artObjects = new ArrayList<JSONObjectReport>();
				for (int i = 0; i < jArray.length(); i++) {
					JSONObjectReport post = new JSONObjectReport(jArray.getJSONObject(i).toString());
					artObjects.add(post);
				}
			}
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return artObjects;

	}

	public static ArrayList<JSONObjectVideoList> getReportVideoList(String response) {

		ArrayList<JSONObjectVideoList> artObjects = new ArrayList<JSONObjectVideoList>();
		try {

			JSONObject jsonObject = new JSONObject(response);
			JSONArray jArray = jsonObject.getJSONArray("Key");
			if (jArray.length() > 0) {
				artObjects = new ArrayList<JSONObjectVideoList>();
				for (int i = 0; i < jArray.length(); i++) {
					JSONObjectVideoList post = new JSONObjectVideoList(jArray.getJSONObject(i).toString());
					artObjects.add(post);
				}
			}
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return artObjects;

	}

	public static ArrayList<JSONObjectEarning> getEarningList(String response) {

		ArrayList<JSONObjectEarning> artObjects = new ArrayList<JSONObjectEarning>();
		try {

			JSONObject jsonObject = new JSONObject(response);
			JSONArray jArray = jsonObject.getJSONArray("Key");
			if (jArray.length() > 0) {
				artObjects = new ArrayList<JSONObjectEarning>();
				for (int i = 0; i < jArray.length(); i++) {
					JSONObjectEarning post = new JSONObjectEarning(jArray.getJSONObject(i).toString());
					artObjects.add(post);
				}
			}
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return artObjects;

	}

	/**
	 * Turns items into JSONObjectPlan objects. An empty "Key" array skips the loop and returns the
	 * empty list created first.
	 */
	public static ArrayList<JSONObjectPlan> getPlanList(String response) {

		ArrayList<JSONObjectPlan> artObjects = new ArrayList<JSONObjectPlan>();
		try {

			JSONObject jsonObject = new JSONObject(response);
			JSONArray jArray = jsonObject.getJSONArray("Key");
			if (jArray.length() > 0) {
				artObjects = new ArrayList<JSONObjectPlan>();
				for (int i = 0; i < jArray.length(); i++) {
					JSONObjectPlan post = new JSONObjectPlan(jArray.getJSONObject(i).toString());
					artObjects.add(post);
				}
			}
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return artObjects;

	}

	public static ArrayList<JSONObjectBankDetail> getBankDetail(String response) {

		ArrayList<JSONObjectBankDetail> artObjects = new ArrayList<JSONObjectBankDetail>();
		try {

			JSONObject jsonObject = new JSONObject(response);
			JSONArray jArray = jsonObject.getJSONArray("Key");
			if (jArray.length() > 0) {
				artObjects = new ArrayList<JSONObjectBankDetail>();
				for (int i = 0; i < jArray.length(); i++) {
					JSONObjectBankDetail post = new JSONObjectBankDetail(jArray.getJSONObject(i).toString());
					artObjects.add(post);
				}
			}
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return artObjects;

	}

	/**
	 * Turns items into JSONObjectWithdrawal objects, with the same empty-on-failure and
	 * partial-list behaviour as the other list readers.
	 */
	public static ArrayList<JSONObjectWithdrawal> getWithdrawal(String response) {

		ArrayList<JSONObjectWithdrawal> artObjects = new ArrayList<JSONObjectWithdrawal>();
		try {

			JSONObject jsonObject = new JSONObject(response);
			JSONArray jArray = jsonObject.getJSONArray("Key");
			if (jArray.length() > 0) {
				artObjects = new ArrayList<JSONObjectWithdrawal>();
				for (int i = 0; i < jArray.length(); i++) {
					JSONObjectWithdrawal post = new JSONObjectWithdrawal(jArray.getJSONObject(i).toString());
					artObjects.add(post);
				}
			}
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return artObjects;

	}
}
