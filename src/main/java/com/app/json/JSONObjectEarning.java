/*
 * Wraps one parsed JSON object for an earning entry and reads the keys ID, CID, Amount, Remark and
 * EarnDate through getters. Each getter returns "" after logging any failure to read its key.
 */
package com.app.json;

import com.app.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectEarning extends JSONObject{

	public JSONObjectEarning(String json) throws JSONException {
		super(json);
	}

	/**
	 * This reads the upper-case key "ID", whereas the customer wrapper reads "Id". A response that
	 * uses "Id" would give "" here.
	 */
	public String getID() {
		String ID = "";

		try {
			ID = this.getString("ID");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return ID;
	}
	
	public String getCID() {
		String CID = "";

		try {
			CID = this.getString("CID");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return CID;
	}
	
	
	public String getAmount() {
		String Amount = "";

		try {
			Amount = this.getString("Amount");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return Amount;
	}
	
	
	public String getRemark() {
		String Remark = "";

		try {
			Remark = this.getString("Remark");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return Remark;
	}
	
	
	public String getEarnDate() {
		String EarnDate = "";

		try {
			EarnDate = this.getString("EarnDate");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return EarnDate;
	}
	
}
