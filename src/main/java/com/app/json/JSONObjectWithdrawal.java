/*
 * Wraps one parsed JSON object for a withdrawal record and exposes its charge, amount, bank, tax
 * and customer fields as strings. The constructor parses once, and each getter reads the stored
 * object independently. A getter logs any exception and returns "" instead of throwing.
 */
package com.app.json;

import com.app.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectWithdrawal extends JSONObject{

	public JSONObjectWithdrawal(String json) throws JSONException {
		super(json);
	}
	

	/**
	 * Every getter here shares one shape and one local named value: read the key, log any
	 * exception, and return "" on failure.
	 */
	public String getAdminCharge() {
		String value = "";

		try {
			value = this.getString("AdminCharge");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return value;
	}
	
	
	public String getID() {
		String value = "";

		try {
			value = this.getString("ID");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return value;
	}
	
	public String getCID() {
		String value = "";

		try {
			value = this.getString("CID");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return value;
	}
	
	public String getWithdrawAmount() {
		String value = "";

		try {
			value = this.getString("WithdrawAmount");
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
	
	/**
	 * This reads the key "BackAcNo", spelled exactly so. A response using another spelling gives
	 * "" here.
	 */
	public String getBackAcNo() {
		String value = "";

		try {
			value = this.getString("BackAcNo");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return value;
	}
	
	public String getWithdrawDate() {
		String value = "";

		try {
			value = this.getString("WithdrawDate");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return value;
	}
	
	public String getStatus() {
		String value = "";

		try {
			value = this.getString("Status");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return value;
	}

	
	public String getCustomerName() {
		String value = "";

		try {
			value = this.getString("CustomerName");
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
	
	/**
	 * Like AdminCharge and WithdrawAmount, this value stays text. Callers doing arithmetic must
	 * parse it and treat "" as a failed read.
	 */
	public String getTDS() {
		String value = "";

		try {
			value = this.getString("TDS");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return value;
	}
	
}
