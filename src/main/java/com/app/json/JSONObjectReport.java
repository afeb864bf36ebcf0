/*
 * Wraps one parsed JSON object for a report row and reads its Id, SId, CId, TotalSMSSend,
 * FinalEarning, SessionDate and Status keys. The constructor parses the text once, and each getter
 * reads the stored object independently. A getter logs any failure and returns "" rather than
 * throwing.
 */
package com.app.json;

import com.app.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectReport extends JSONObject{

	public JSONObjectReport(String json) throws JSONException {
		super(json);
	}

	public String getId() {
		String id = "";

		try {
			id = this.getString("Id");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return id;
	}
	
	public String getSId() {
		String sId = "";

		try {
			sId = this.getString("SId");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return sId;
	}
	
	
	public String getCId() {
		String cId = "";

		try {
			cId = this.getString("CId");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return cId;
	}
	
	
	public String getTotalSMSSend() {
		String TotalSMSSend = "";

		try {
			TotalSMSSend = this.getString("TotalSMSSend");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return TotalSMSSend;
	}
	
	
	/**
	 * The earning figure is returned as text exactly as sent. An empty result means the key was
	 * absent or unreadable, not a zero amount.
	 */
	public String getFinalEarning() {
		String FinalEarning = "";

		try {
			FinalEarning = this.getString("FinalEarning");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return FinalEarning;
	}
	
	
	public String getSessionDate() {
		String SessionDate = "";

		try {
			SessionDate = this.getString("SessionDate");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return SessionDate;
	}
	
	
	public String getStatus() {
		String Status = "";

		try {
			Status = this.getString("Status");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return Status;
	}
}
