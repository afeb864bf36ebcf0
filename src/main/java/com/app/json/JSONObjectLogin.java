package com.app.json;

import com.app.util.Logger;

import org.json.JSONException;

/**
 * Login.aspx answer: "success", "Msg", and on success the session "Key" and customer "CId".
 */
public class JSONObjectLogin extends JSONObjectForgotPassword {

	public JSONObjectLogin(String json) throws JSONException {
		super(json);
	}

	public String getKey() {
		String key = "";

		try {
			// A failed login carries no Key, so this then returns "" and the failure is only
			// logged.
			key = this.getString("Key");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return key;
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
}
