/*
 * Wraps one parsed JSON object for a video-list entry and reads seven fixed keys. The constructor
 * parses the text once, and each getter reads the stored object on its own. A getter returns ""
 * after logging whenever its key is missing or not readable as a string.
 */
package com.app.json;

import com.app.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectVideoList extends JSONObject{

	public JSONObjectVideoList(String json) throws JSONException {
		super(json);
	}

	/**
	 * The method name says ID, but the key read is "Id". Likewise getCID reads "CId". Renaming
	 * either method must not change the key it reads.
	 */
	public String getID() {
		String ID = "";

		try {
			ID = this.getString("Id");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return ID;
	}
	
	
	public String getCID() {
		String CID = "";

		try {
			CID = this.getString("CId");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return CID;
	}
	

	public String getCptId() {
		String CptId = "";

		try {
			CptId = this.getString("CptId");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return CptId;
	}

	
	public String getImgNo1() {
		String FileName = "";

		try {
			FileName = this.getString("ImgNo1");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return FileName;
	}

	public String getSId() {
		String SId = "";

		try {
			SId = this.getString("SId");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return SId;
	}

	public String getResult() {
		String Result = "";

		try {
			Result = this.getString("Result");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return Result;
	}
	
	public String getCustData() {
		String CustData = "";

		try {
			CustData = this.getString("CustData");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return CustData;
	}
	
}
