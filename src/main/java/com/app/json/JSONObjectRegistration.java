/*
 * Parses a registration reply. isSuccess reads the lower-case "success" key and getMessage reads
 * the capitalised "Msg" key, returning false or "" after logging when either cannot be read.
 */
package com.app.json;

import com.app.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectRegistration extends JSONObject{

	public JSONObjectRegistration(String json) throws JSONException {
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
