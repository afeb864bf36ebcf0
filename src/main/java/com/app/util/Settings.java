/*
 * Keeps login details, a key and a few counters in the app's default shared preferences behind one
 * lazily created instance, writing each value at once when it is set.
 */
package com.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Settings {

	private static Settings store;
	private SharedPreferences pref;

	private String PRE_key = "key";
	private String PRE_Cust_id = "cust_id";
	private String PRE_login_id = "login_id";
	private String PRE_password = "pass";
	private String PRE_CPT_AD = "cpt_ad";
	private String PRE_CNT = "cnt";
	private String PRE_CNT_IND = "cnt_ind";


	private Settings(Context context) {
		this.pref = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public void setCptAd(int val) {
		// commit() writes to storage synchronously on the calling thread and returns whether it
		// succeeded, which is ignored here.
		pref.edit().putInt(PRE_CPT_AD, val).commit();
	}

	public int getCptAd() {
		return pref.getInt(PRE_CPT_AD, 1);
	}

	public void setPassword(String val) {
		pref.edit().putString(PRE_password, val).commit();
	}

	public String getPassword() {
		return pref.getString(PRE_password, "");
	}

	public void setLogin_id(String val) {
		pref.edit().putString(PRE_login_id, val).commit();
	}

	public String getLogin_id() {
		return pref.getString(PRE_login_id, "");
	}

	public void setCust_id(String val) {
		pref.edit().putString(PRE_Cust_id, val).commit();
	}

	public String getCust_id() {
		return pref.getString(PRE_Cust_id, "");
	}

	public void setKey(String val) {
		pref.edit().putString(PRE_key, val).commit();
	}

	public String getKey() {
		return pref.getString(PRE_key, "");
	}

	public void setCnt(int val) {
		pref.edit().putInt(PRE_CNT, val).commit();
	}

	public int getCnt() {
		return pref.getInt(PRE_CNT, 1);
	}

	public void setCntInd(int val) {
		pref.edit().putInt(PRE_CNT_IND, val).commit();
	}
	public int getCntInd() {
		// Counters that were never set read as 1 for getCnt and getCptAd and as 150 here; strings
		// default to "".
		return pref.getInt(PRE_CNT_IND, 150);
	}

	/**
	 * The first caller's context builds the instance and later contexts are ignored, so all
	 * callers share the same preferences.
	 */
	public static Settings getInstance(Context context) {
		if (store == null) {
			store = new Settings(context);
		}
		return store;
	}
}
