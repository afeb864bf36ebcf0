/*
 * Wraps one parsed JSON object describing a customer record and exposes each of its fields through
 * a getter that reads one fixed key. The constructor parses the whole text once. Each getter then
 * reads the stored object on its own, so getters can be called in any order and any number of
 * times. A getter returns "" instead of throwing when its key cannot be read as a string, after
 * logging the exception through Logger.
 */
package com.app.json;

import com.app.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectCustomer extends JSONObject{

	/**
	 * Parsing happens here, and this is the only step that can throw. Text that is not a single
	 * JSON object raises JSONException, so no instance is ever built from bad input.
	 */
	public JSONObjectCustomer(String json) throws JSONException {
		super(json);
	}

	/**
	 * Keys are case-sensitive, so this reads "Id" and not "ID" or "id". A missing key logs a stack
	 * trace and yields "", which callers cannot tell apart from a value that is present but empty.
	 */
	public String getId() {
		String id = "";

		try {
			id = this.getString("Id");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return id;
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
	
	/**
	 * The key is spelled "TransectionPass" exactly as this getter reads it. If the spelling here
	 * and in the incoming JSON differ, every call falls back to "".
	 */
	public String getTransectionPass() {
		String transectionPass = "";

		try {
			transectionPass = this.getString("TransectionPass");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return transectionPass;
	}
	
	
	public String getPassword() {
		String password = "";

		try {
			password = this.getString("Password");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return password;
	}
	
	
	public String getName() {
		String name = "";

		try {
			name = this.getString("Name");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return name;
	}
	
	
	public String getAddress() {
		String address = "";

		try {
			address = this.getString("Address");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return address;
	}
	
	
	public String getMobile() {
		String mobile = "";

		try {
			mobile = this.getString("Mobile");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return mobile;
	}
	
	
	public String getEmail() {
		String email = "";

		try {
			email = this.getString("Email");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return email;
	}
	
	
	public String getRegDate() {
		String regDate = "";

		try {
			regDate = this.getString("RegDate");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return regDate;
	}
	
	
	public String getPId() {
		String PId = "";

		try {
			PId = this.getString("PId");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return PId;
	}
	
	
	public String getFId() {
		String FId = "";

		try {
			FId = this.getString("FId");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return FId;
	}
	
	
	public String getRId() {
		String RId = "";

		try {
			RId = this.getString("RId");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return RId;
	}
	
	
	public String getCurrentSession() {
		String CurrentSession = "";

		try {
			CurrentSession = this.getString("CurrentSession");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return CurrentSession;
	}
	
	
	/**
	 * Amounts and counts such as this one come back as text, so callers must parse them. A missing
	 * key gives "", which fails numeric parsing (Integer.parseInt("") throws) rather than reading
	 * as zero.
	 */
	public String getTotalAmount() {
		String TotalAmount = "";

		try {
			TotalAmount = this.getString("TotalAmount");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return TotalAmount;
	}
	
	
	public String getSMSBalance() {
		String SMSBalance = "";

		try {
			SMSBalance = this.getString("SMSBalance");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return SMSBalance;
	}
	
	
	public String getSMSCount() {
		String SMSCount = "";

		try {
			SMSCount = this.getString("SMSCount");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return SMSCount;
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
	
	
	public String getTotalWithdraw() {
		String TotalWithdraw  = "";

		try {
			TotalWithdraw  = this.getString("TotalWithdraw");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return TotalWithdraw ;
	}
	
	
	public String getCurrentBalance() {
		String CurrentBalance  = "";

		try {
			CurrentBalance  = this.getString("CurrentBalance");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return CurrentBalance ;
	}
	
	
	public String getStatus() {
		String Status  = "";

		try {
			Status  = this.getString("Status");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return Status ;
	}
	
	
	public String getLoginSession() {
		String LoginSession  = "";

		try {
			LoginSession  = this.getString("LoginSession");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return LoginSession ;
	}
	
	
	public String getSessionDate() {
		String SessionDate  = "";

		try {
			SessionDate  = this.getString("SessionDate");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return SessionDate ;
	}
	
	
	/**
	 * The value is returned unchanged as text, with no unit conversion. As in the other getters,
	 * "" marks a key that could not be read.
	 */
	public String getTimeDelay() {
		String TimeDelay  = "";

		try {
			TimeDelay  = this.getString("TimeDelay");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return TimeDelay ;
	}
	
}
