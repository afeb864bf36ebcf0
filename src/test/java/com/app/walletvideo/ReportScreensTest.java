/*
 * Tests of the report screens: each test logs in as 1001 and opens the report. A session row opens
 * a session report of captcha rows, which loads more rows as the list reaches its end, and a false
 * row there opens a captcha retry. Row icons are checked through the drawable resource they were
 * created from.
 */
package com.app.walletvideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.ListView;

import com.app.payusms.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

/** Report, session report, captcha retry. */
public class ReportScreensTest extends AppTestBase {

	@Before
	public void openReport() throws Exception {
		login("1001", "secret1");
		steps("tap img_report");
	}

	@Test
	public void reportRowOpensItsSessionReport() throws Exception {
		// 19 SMS at 0.25 each, the P100 payment, give the 4.75 final earning.
		assertEquals("Session Id: 1", text("txt_session_id"));
		assertEquals("Total Send SMS: 19", text("txt_total_video"));
		assertEquals("Final Earning: 4.75", text("txt_completed_video"));
		steps("tap img_detail 1");
		assertEquals(ReportDetailActivity.class, phone.top().getClass());
		// The session is passed as a string extra.
		assertEquals("1", phone.top().getIntent().getStringExtra("session_id"));
	}

	@Test
	public void sessionReportLoadsMoreAtTheEnd() throws Exception {
		steps("tap img_detail 1");
		// Row 4 of session 1 is seeded as failed and row 5 as done.
		assertEquals("Your Data: 9845000000", text("txt_task_status", 4));
		assertEquals(R.drawable.img_false, icon(4));
		assertEquals(R.drawable.img_true, icon(5));
		ListView list = (ListView) phone.find("list", 1);
		// Footer views are left out of the count, so the first page holds 15 rows.
		assertEquals(15, list.getCount() - list.getFooterViewsCount());
		// Selecting the last of the 15 rows brings in the remaining 5.
		list.setSelection(14);
		phone.settle();
		assertEquals(20, list.getCount() - list.getFooterViewsCount());
		assertEquals("Your Data: 9845001543", text("txt_task_status", 20));
	}

	@Test
	public void sessionReportPagesDoNotRepeatARow() throws Exception {
		// sessionReport only walks captcha numbers up to the size of Captchas, so the pool grows
		// to 35 first. Rows 21 to 35 copy the first 15 rows with a new CptId and a marked
		// CustData; the copy goes through toString so the seed rows stay unchanged.
		JSONArray pool = phone.backend.data.getJSONArray("Captchas"), rows = phone.backend.data.getJSONArray("SessionCaptchas");
		for (int cpt = 21; cpt <= 35; cpt++) {
			pool.put(pool.getJSONObject(cpt - 21));
			rows.put(new JSONObject(rows.getJSONObject(cpt - 21).toString()).put("CptId", cpt).put("CustData", "row " + cpt));
		}
		steps("tap img_detail 1");
		ListView list = (ListView) phone.find("list", 1);
		// Each selection is the last row loaded, so the pages hold 15, 15 and 5 rows.
		list.setSelection(14);
		phone.settle();
		list.setSelection(29);
		phone.settle();
		assertEquals(35, list.getCount() - list.getFooterViewsCount());
		// sessionReport pages by captcha number from SIndex, so "row 31" in place 31 shows the
		// third page starts right after 30, with no row repeated or skipped.
		assertEquals("Your Data: row 31", text("txt_task_status", 31));
	}

	@Test
	public void captchaRetryTurnsTheRowTrue() throws Exception {
		// Row 4 is the failed row; tapping its icon opens the retry.
		steps("tap img_detail 1", "tap img_detail 4");
		assertEquals(CaptchaActivity.class, phone.top().getClass());
		steps("tap btn_submit");
		assertEquals("Enter mobile number", dialog());
		steps("dialog OK", "type edt_captcha_detail 9845001270", "tap btn_submit");
		assertEquals("Mobile number does not match the captcha", dialog());
		// CVUpdateSWorkspace.aspx accepts only the number of the row's captcha image, here
		// 9845001271, and then sets the row's Result to 1, so the report shows row 4 as true.
		steps("dialog OK", "type edt_captcha_detail 9845001271", "tap btn_submit");
		assertEquals(ReportDetailActivity.class, phone.top().getClass());
		assertEquals(R.drawable.img_true, icon(4));
	}

	@Test
	public void leavingTheCaptchaKeepsTheRowFalse() throws Exception {
		// Leaving without submitting keeps the row false.
		steps("tap img_detail 1", "tap img_detail 4", "back");
		assertEquals(ReportDetailActivity.class, phone.top().getClass());
		assertEquals(R.drawable.img_false, icon(4));
	}

	private int icon(int row) {
		return shadowOf(((ImageView) phone.find("img_detail", row)).getDrawable()).getCreatedFromResId();
	}
}
