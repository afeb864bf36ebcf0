/*
 * Parses a forgot-password reply and reads its lower-case "success" flag and capitalised "Msg"
 * text. These default to false or "" when the key is missing or unreadable.
 */
package com.app.json;

import com.app.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectForgotPassword extends JSONObject{

	public JSONObjectForgotPassword(String json) throws JSONException {
		super(json);
	}
	
	public boolean isSuccess() {
		boolean success = false;

		try {
			success = this.getBoolean("success");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return success;
	}

	public String getMessage() {
		String masg = "";

		try {
			masg = this.getString("Msg");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return masg;
	}
}
