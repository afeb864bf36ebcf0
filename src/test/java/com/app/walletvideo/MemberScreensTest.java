/*
 * Tests of the screens a logged-in member reaches: each test first logs in as 1001, then walks the
 * menu, the logout paths, account detail, workspace and password change. Assertions read both the
 * screen and, through member(), the backend record; the workspace test also checks the list of SMS
 * the gateway recorded.
 */
package com.app.walletvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Menu and logout, session expiry, account detail, workspace, change password. */
public class MemberScreensTest extends AppTestBase {

	@Before
	public void logIn() throws Exception {
		login("1001", "secret1");
	}

	@Test
	public void menuOpensItsFiveScreens() throws Exception {
		// Controls and screens are paired by index, and back from each child must land on the
		// menu, unlike back on the menu itself, which logs out.
		String[] controls = { "img_account_detail", "img_workspace", "img_payment", "img_report", "img_change_password" };
		Class<?>[] screens = { AccountDetailActivity.class, WorkSpaceActivity.class, PaymentAuthenticationActivity.class,
				ReportActivity.class, ChangePassword.class };
		for (int i = 0; i < controls.length; i++) {
			steps("tap " + controls[i]);
			assertEquals(screens[i], phone.top().getClass());
			steps("back");
			assertEquals(MenuActivity.class, phone.top().getClass());
		}
	}

	@Test
	public void logoutAsksThenClosesTheSession() throws Exception {
		steps("tap btn_logout");
		assertEquals("Are you sure want to logout?", dialog());
		// Yes must also close the session on the backend: member() then shows an empty
		// LoginSession, which the backend's login requires before it lets the next login in.
		steps("dialog Yes");
		assertEquals(LoginActivity.class, phone.top().getClass());
		assertEquals("", member("1001").getString("LoginSession"));
	}

	@Test
	public void backKeyLogsOut() throws Exception {
		// Back on the menu logs out without asking first.
		steps("back");
		assertEquals(LoginActivity.class, phone.top().getClass());
		assertEquals("", member("1001").getString("LoginSession"));
	}

	@Test
	public void aSessionOpenedElsewhereReturnsToLogin() throws Exception {
		// Calling the backend directly clears 1001's session and logs in again, so LoginSession
		// becomes a new random key that differs from the one the app saved; opening payment must
		// then send the app back to login.
		phone.backend.answer("/API/Session.aspx", "CId=1001");
		phone.backend.answer("/API/Login.aspx", "Username=1001&Password=secret1");
		steps("tap img_payment");
		assertEquals(LoginActivity.class, phone.top().getClass());
	}

	@Test
	public void accountDetailShowsEveryField() throws Exception {
		steps("tap img_account_detail");
		String[] ids = { "txt_cid", "txt_name", "txt_address", "txt_mobile", "txt_email", "txt_registration_date", "txt_plan_id",
				"txt_referal_id", "txt_current_session", "txt_SMS_Balance", "txt_SMS_Count", "txt_Send_SMS", "txt_total_amount",
				"txt_total_withdrawal", "txt_credit_balance" };
		String[] shown = new String[ids.length];
		for (int i = 0; i < ids.length; i++)
			shown[i] = text(ids[i]);
		// Total amount 6.75 less withdrawal 2 gives the credit balance 4.75; the referral id is
		// blank.
		assertEquals(Arrays.asList("1001", "Ravi Kumar", "12 MG Road, Pune", "9890012345", "ravi@example.com", "7-3-2026",
				"P100", "", "2", "481", "19", "19", "6.75", "2", "4.75"), Arrays.asList(shown));
		// An empty RegDate must leave the date blank without stopping the other fields from
		// filling; back and tap reopen the screen so that it loads the member again.
		phone.backend.data.getJSONArray("Customers").getJSONObject(0).put("RegDate", "");
		steps("back", "tap img_account_detail");
		assertEquals("", text("txt_registration_date"));
		assertEquals("Ravi Kumar", text("txt_name"));
	}

	@Test
	public void workspaceSendsTheSmsForTheRightNumber() throws Exception {
		steps("tap img_workspace");
		// txt_session_id shows CurrentSession; workspaceLoad offers the first captcha in the pool
		// that has no row for that session.
		assertEquals("2", text("txt_session_id"));
		assertEquals("Your parcel 4471 is out for delivery today.", text("txt_msg"));
		assertNotNull(((ImageView) phone.find("img_captcha", 1)).getDrawable());
		steps("tap btn_copy");
		assertEquals(text("txt_msg"), text("txt_copy_msg"));
		// An empty entry and a number one digit off are each refused on the phone with a toast,
		// and the gateway records nothing.
		steps("tap btn_submit");
		assertEquals("Please enter at least 1 latter", ShadowToast.getTextOfLatestToast());
		steps("type edt_captcha_detail 9845001221", "tap btn_submit");
		assertEquals("Please enter valid mobile number", ShadowToast.getTextOfLatestToast());
		assertTrue(phone.backend.sms.isEmpty());
		steps("type edt_captcha_detail 9845001220", "tap btn_submit");
		// The gateway records each SMS as "phone: text" only when the app sends the account's user
		// and pass; a next captcha then replaces the message.
		assertEquals(Arrays.asList("9845001220: Your parcel 4471 is out for delivery today."), phone.backend.sms);
		assertEquals("Reminder: your dentist appointment is at 10 am tomorrow.", text("txt_msg"));
		// workspaceSubmit moves the counts: balance 481 to 480, count 19 to 20, and TotalAmount
		// 6.75 to 7.0, so plan P100 pays 0.25 a captcha; add() stores the whole 7 as a long, which
		// getDouble still reads as 7.0.
		assertEquals("480", text("txt_SMS_Balance"));
		assertEquals("20", text("txt_SMS_Count"));
		assertEquals(7.0, member("1001").getDouble("TotalAmount"), 0.001);
	}

	@Test
	public void changePasswordChecksThenChanges() throws Exception {
		steps("tap img_change_password", "type edt_old_pass secret1", "type edt_new_pass new1", "type edt_confirm_pass new2",
				"tap btn_submit");
		// A confirm password that differs from the new one is caught before the old password is
		// checked.
		assertEquals("Confirm password did not match.", dialog());
		// edt_old_pass is typed with no text, and the next message shows that this leaves it
		// empty.
		steps("dialog OK", "type edt_old_pass", "type edt_confirm_pass new1", "tap btn_submit");
		assertEquals("Please enter Password.", dialog());
		// A wrong old password passes the app's checks and is refused by ChangePassword.aspx.
		steps("dialog OK", "type edt_old_pass secret9", "tap btn_submit");
		assertEquals("Old password is wrong", dialog());
		steps("dialog OK", "type edt_old_pass secret1", "tap btn_submit");
		assertEquals("Password changed successfully.", dialog());
		// After logout, the old password must fail and the new one must log in, which shows the
		// change reached the backend record.
		steps("dialog OK", "tap btn_logout", "dialog Yes");
		login("1001", "secret1");
		assertEquals("Invalid user id or password", dialog());
		steps("dialog OK");
		login("1001", "new1");
		assertEquals(MenuActivity.class, phone.top().getClass());
	}

	@Test
	public void changePasswordWithoutConnectionSaysSo() throws Exception {
		steps("tap img_change_password", "type edt_old_pass secret1", "type edt_new_pass new1", "type edt_confirm_pass new1");
		// The proxy is cut only after the typing, so only the submit request fails.
		System.setProperty("http.proxyPort", "1");
		steps("tap btn_submit");
		assertEquals("No connection found. Please connect & try again.", dialog());
	}
}
