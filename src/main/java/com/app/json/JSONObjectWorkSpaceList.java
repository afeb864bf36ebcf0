/*
 * Wraps one parsed JSON object for a workspace-list entry and reads the same seven keys as the
 * video-list wrapper. The constructor parses once. Each getter reads the stored object
 * independently and returns "" after logging when its key cannot be read as a string.
 */
package com.app.json;

import com.app.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectWorkSpaceList extends JSONObject{

	public JSONObjectWorkSpaceList(String json) throws JSONException {
		super(json);
	}

	/**
	 * As in the video-list wrapper, the key read is "Id" and not "ID", and getCID reads "CId". A
	 * response using other casing gives "" from these getters.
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

	
	public String getCustData() {
		String CustData = "";

		try {
			CustData = this.getString("CustData");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return CustData;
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
	
}
