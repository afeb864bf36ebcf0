package com.app.json;

import org.json.JSONException;

/**
 * Session.aspx answer: the "success" flag and "Msg" text of the response wrapper.
 */
public class JSONObjectSession extends JSONObjectForgotPassword {

	/**
	 * Throws JSONException on text that is not a JSON object, such as "-1".
	 */
	public JSONObjectSession(String json) throws JSONException {
		super(json);
	}
}
