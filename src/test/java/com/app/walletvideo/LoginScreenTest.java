/*
 * Robolectric tests that drive the login screen and the screens reachable before login through
 * phone steps. They check the dialog text, which screen is on top and what the backend now holds.
 * JUnit makes a new test instance for each test, and with it a new Phone. Tests that cut the
 * network set http.proxyPort to 1; the backend's stop in the base class clears that property
 * again.
 */
package com.app.walletvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.util.Settings;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Start, log in, clear the other session, plans, register, forgot password. */
public class LoginScreenTest extends AppTestBase {

	@Test
	public void startShowsTheSavedLogin() throws Exception {
		// The settings are written before launch so that the screen that opens can fill its fields
		// from them.
		Settings setting = Settings.getInstance(RuntimeEnvironment.getApplication());
		setting.setLogin_id("1001");
		setting.setPassword("secret1");
		phone.launch();
		assertEquals(LoginActivity.class, phone.top().getClass());
		assertEquals("1001", text("edt_login_id"));
		assertEquals("secret1", text("edt_password"));
	}

	@Test
	public void loginSavesTheKeyAndOpensTheMenu() throws Exception {
		login("1001", "secret1");
		assertEquals(MenuActivity.class, phone.top().getClass());
		Settings setting = Settings.getInstance(phone.top());
		// member() drops Password and SessionDate but keeps LoginSession, the random hex key the
		// backend's login stored and also returned as Key, so this passes only if the app saved
		// exactly that key.
		assertEquals(member("1001").getString("LoginSession"), setting.getKey());
		assertEquals("1001", setting.getCust_id());
	}

	@Test
	public void loginRefusesAnEmptyOrWrongPassword() throws Exception {
		// The backend never sends the empty-password message, so the app refuses an empty password
		// itself; the wrong password below gets the backend's own refusal.
		login("1001", "");
		assertEquals("Enter user id or password", dialog());
		steps("dialog OK");
		login("1001", "wrong");
		assertEquals("Invalid user id or password", dialog());
		assertEquals(LoginActivity.class, phone.top().getClass());
	}

	@Test
	public void passwordWithReservedCharactersLogsIn() throws Exception {
		// Customers index 0 is member 1001. The backend splits the raw query on & and the client
		// sends nothing after #, so unencoded the password would arrive as just "se"; this login
		// succeeds only if the app percent-encodes it.
		phone.backend.data.getJSONArray("Customers").getJSONObject(0).put("Password", "se&cret#1");
		login("1001", "se&cret#1");
		assertEquals(MenuActivity.class, phone.top().getClass());
	}

	@Test
	public void clearSessionLetsTheNextLoginIn() throws Exception {
		// The backend refuses a login as a second one only when the member's LoginSession is
		// already non-empty, so the seed data gives 1002 an open session.
		login("1002", "secret2");
		assertTrue(dialog().startsWith("Multiple Login are not allow"));
		// Only Session.aspx answers with this confirmation, after blanking LoginSession; the
		// fields stay filled, so tapping submit again logs in.
		steps("dialog Clear Session");
		assertEquals("Session cleared successfully", dialog());
		steps("dialog OK", "tap btn_submit");
		assertEquals(MenuActivity.class, phone.top().getClass());
	}

	@Test
	public void plansAreListed() throws Exception {
		steps("tap txt_plan");
		assertEquals(PlanActivity.class, phone.top().getClass());
		// Row 2 of the plan list is read, and the plan rows reuse view ids named for session rows,
		// so txt_session_id holds the plan id.
		assertEquals("Plan Id: P200", text("txt_session_id", 2));
		assertEquals("Plan Name: Gold", text("txt_total_video", 2));
		assertEquals("Earning Per Captcha: 0.5 INR", text("txt_completed_video", 2));
		assertEquals("Application Fees: 900 INR", text("txt_date", 2));
	}

	@Test
	public void registrationMakesAMemberWhoCanLogIn() throws Exception {
		steps("tap txt_create_account", "type edt_customer_name Meera Joshi", "type edt_address 7 Lake Road",
				"type edt_mobile_no 9890011111", "tap btn_submit");
		// Email and plan are still missing, and the backend never sends this message, so the app
		// refuses the form itself.
		assertEquals("Please, complete the registration form", dialog());
		steps("dialog OK", "type edt_email meera@example.com", "pick spinner_plan 1", "tap btn_submit");
		// register() numbers a new member one above the highest CId, giving 1003 here, and its
		// message ends at "1003."; the sentence about the mail comes from the app.
		assertEquals("Registration successful. Your customer id is 1003. You will get login password detail mail within 24 hr.",
				dialog());
		assertEquals("", text("edt_customer_name"));
		assertEquals("P200", member("1003").getString("PId"));
		steps("dialog OK");
		// Customers index 2 is the record register() just appended; its password is random, so it
		// is read back from the data.
		login("1003", phone.backend.data.getJSONArray("Customers").getJSONObject(2).getString("Password"));
		assertEquals(MenuActivity.class, phone.top().getClass());
	}

	@Test
	public void registrationWithoutThePlanListAsksForAPlan() throws Exception {
		// With the proxy port set to 1, the app's requests no longer reach the backend, so the
		// plan list never loads; the first dialog OK closes the dialog shown on opening the form,
		// and without a plan even the full form is refused.
		System.setProperty("http.proxyPort", "1");
		steps("tap txt_create_account", "dialog OK", "type edt_customer_name Meera Joshi", "type edt_address 7 Lake Road",
				"type edt_mobile_no 9890011111", "type edt_email meera@example.com", "tap btn_submit");
		assertEquals("Please, complete the registration form", dialog());
	}

	@Test
	public void forgotPasswordSendsTheMail() throws Exception {
		// Login.aspx without Username is routed to forgot(), which needs the email; the app asks
		// for both before sending.
		steps("tap txt_forgot_password", "type edt_cid 1001", "tap btn_submit");
		assertEquals("Enter Customer id or Email Id", dialog());
		steps("dialog OK", "type edt_email ravi@example.com", "tap btn_submit");
		// forgot() compares the email with the record, ignoring case, and only prints the mail.
		assertEquals("Your password has been sent to your email id.", dialog());
	}
}
