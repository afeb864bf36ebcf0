/*
 * Wraps one parsed JSON object describing a plan and reads each field by a fixed key. The
 * constructor parses the text once, and each getter then reads the stored object on its own. A
 * getter returns "" after logging through Logger whenever its key is missing or cannot be read as
 * a string.
 */
package com.app.json;

import com.app.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectPlan extends JSONObject{

	public JSONObjectPlan(String json) throws JSONException {
		super(json);
	}

	public String getID() {
		String ID = "";

		try {
			ID = this.getString("ID");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return ID;
	}
	
	public String getPID() {
		String PID = "";

		try {
			PID = this.getString("PID");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return PID;
	}

	public String getName() {
		String Name = "";

		try {
			Name = this.getString("Name");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return Name;
	}

	/**
	 * The key read is "No_Session", matching the method name exactly, underscore included. The
	 * value is returned as raw text, so any count must be parsed by the caller.
	 */
	public String getNo_Session() {
		String Session = "";

		try {
			Session = this.getString("No_Session");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return Session;
	}

	public String getPayment() {
		String Payment = "";

		try {
			Payment = this.getString("Payment");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return Payment;
	}
	
	public String getApplicationFees() {
		String ApplicationFees = "";

		try {
			ApplicationFees = this.getString("ApplicationFees");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return ApplicationFees;
	}

	public String getRegDate() {
		String RegDate = "";

		try {
			RegDate = this.getString("RegDate");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return RegDate;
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
