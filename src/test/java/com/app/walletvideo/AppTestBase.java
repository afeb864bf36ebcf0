package com.app.walletvideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Phone;

/** Each test starts the app on the phone stand-in against a fresh backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	final Phone phone = new Phone();

	@Before
	public void startPhone() throws Exception {
		phone.start();
	}

	@After
	public void stopBackend() {
		// Also clears the proxy properties, so a test that pointed http.proxyPort at port 1 does
		// not affect the next test.
		phone.backend.stop();
	}

	void steps(String... lines) throws Exception {
		for (String line : lines)
			phone.step(line);
	}

	void login(String id, String password) throws Exception {
		steps("type edt_login_id " + id, "type edt_password " + password, "tap btn_submit");
	}

	String text(String id) {
		return text(id, 1);
	}

	/**
	 * n counts matching views from 1.
	 */
	String text(String id, int n) {
		return ((TextView) phone.find(id, n)).getText().toString();
	}

	/** The message of the dialog showing over the top screen. */
	String dialog() {
		AlertDialog dialog = phone.dialog();
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}

	/** The member as the backend holds it now. */
	JSONObject member(String cid) throws Exception {
		// Read through the backend's Customer.aspx answer, which leaves out Password and
		// SessionDate.
		return new JSONObject(phone.backend.answer("/API/Customer.aspx", "CId=" + cid)).getJSONArray("Key").getJSONObject(0);
	}
}
