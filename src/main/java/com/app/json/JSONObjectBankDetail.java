/*
 * Wraps a JSON object parsed from text and reads five bank fields from it by fixed key. Each
 * getter starts from the empty string and keeps it when getString throws, logging the exception
 * through Logger, so a caller always gets a String back rather than an exception.
 */
package com.app.json;

import com.app.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bank details of the last payment request; each getter returns "" for a missing key.
 */
public class JSONObjectBankDetail extends JSONObject{

	/**
	 * Parsing happens in the JSONObject constructor, so malformed text fails here with
	 * JSONException before any getter can run.
	 */
	public JSONObjectBankDetail(String json) throws JSONException {
		super(json);
	}

	public String getAccountName() {
		String value = "";

		try {
			value = this.getString("AccountName");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return value;
	}

	public String getBankName() {
		String value = "";

		try {
			value = this.getString("BankName");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return value;
	}

	public String getBankAcNo() {
		String value = "";

		try {
			value = this.getString("BankAcNo");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return value;
	}

	public String getIFSCCode() {
		String value = "";

		try {
			value = this.getString("IFSCCode");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return value;
	}

	public String getPAN() {
		String value = "";

		try {
			value = this.getString("PAN");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return value;
	}
}
