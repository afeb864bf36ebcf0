/*
 * Tests of the payment screens: each test logs in as 1001 and opens payment authentication. Its
 * transaction password leads to payment detail, and from there to earnings, withdrawals and a
 * payment request. Expected values come from the seed data, and the payment request test follows
 * the new withdrawal into the withdrawal list and the member's balance.
 */
package com.app.walletvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.app.payusms.R;

import org.junit.Before;
import org.junit.Test;

/** Payment authentication, payment detail, earnings, withdrawals, payment request. */
public class PaymentScreensTest extends AppTestBase {

	@Before
	public void openPayment() throws Exception {
		login("1001", "secret1");
		steps("tap img_payment");
	}

	@Test
	public void transactionPasswordOpensPaymentDetail() throws Exception {
		// No backend endpoint checks a transaction password; Customer.aspx returns TransectionPass
		// with the member, and the next test shows the check fails while the member is not loaded.
		steps("tap btn_submit");
		assertEquals("Enter transaction password", dialog());
		steps("dialog OK", "type edt_transaction_pass pay1002", "tap btn_submit");
		assertEquals("Authentication failed", dialog());
		steps("dialog OK", "type edt_transaction_pass pay1001", "tap btn_submit");
		assertEquals(PaymentActivity.class, phone.top().getClass());
	}

	@Test
	public void transactionPasswordFailsWhileTheMemberIsNotLoaded() throws Exception {
		// The proxy is cut before the screen is reopened, so the member cannot load and even the
		// right password, pay1001, is refused.
		System.setProperty("http.proxyPort", "1");
		steps("back", "tap img_payment", "type edt_transaction_pass pay1001", "tap btn_submit");
		assertEquals("Authentication failed", dialog());
	}

	@Test
	public void paymentDetailShowsTotalsAndOpensItsScreens() throws Exception {
		steps("type edt_transaction_pass pay1001", "tap btn_submit");
		// 4.75 is 6.75 less 2.00; here the withdrawal shows two decimals, although add() stores 2
		// as a whole number.
		assertEquals("6.75", text("txt_total_amount"));
		assertEquals("2.00", text("txt_total_withdrawal"));
		assertEquals("4.75", text("txt_current_balance"));
		String[] controls = { "img_total_earning", "img_total_with_trans", "img_payment_request" };
		// Controls and screens are paired by index, and back returns to payment detail before each
		// tap.
		Class<?>[] screens = { EarningActivity.class, PaymentWithdrawalActivity.class, PaymentRequestActivity.class };
		for (int i = 0; i < controls.length; i++) {
			steps("tap " + controls[i]);
			assertEquals(screens[i], phone.top().getClass());
			steps("back");
		}
	}

	@Test
	public void earningsAreListed() throws Exception {
		steps("type edt_transaction_pass pay1001", "tap btn_submit", "tap img_total_earning");
		// Row 1 shows the seed earning; the date set below is in another form and must be shown as
		// stored rather than dropped.
		assertEquals("Amount: 4.75", text("txt_session_id"));
		assertEquals("Remark: Session 1", text("txt_total_video"));
		assertEquals("Earning Date: 2-11-2026", text("txt_completed_video"));
		phone.backend.data.getJSONArray("Earnings").getJSONObject(0).put("EarnDate", "2 Nov 2026");
		steps("back", "tap img_total_earning");
		assertEquals("Earning Date: 2 Nov 2026", text("txt_completed_video"));
	}

	@Test
	public void withdrawalsShowTheirStatusInColour() throws Exception {
		steps("type edt_transaction_pass pay1001", "tap btn_submit", "tap img_total_with_trans");
		assertEquals("Bank Name: State Bank", text("txt_bank_name"));
		assertEquals("Date: 1-10-2026", text("txt_withdraw_date"));
		// select() keeps the Withdrawals order, so row 1 is accepted and row 2 rejected.
		assertEquals("Status: Accepted", text("txt_status", 1));
		assertEquals("Status: Rejected", text("txt_status", 2));
		assertEquals(color(R.color.status_complete_color), ((TextView) phone.find("txt_status", 1)).getCurrentTextColor());
		assertEquals(color(R.color.status_uncomplete_color), ((TextView) phone.find("txt_status", 2)).getCurrentTextColor());
		// An empty WithdrawDate leaves only the label.
		phone.backend.data.getJSONArray("Withdrawals").getJSONObject(0).put("WithdrawDate", "");
		steps("back", "tap img_total_with_trans");
		assertEquals("Date: ", text("txt_withdraw_date"));
	}

	@Test
	public void paymentRequestUsesTheBankOnRecord() throws Exception {
		steps("type edt_transaction_pass pay1001", "tap btn_submit", "tap img_payment_request");
		// BankDetail.aspx fills the form from the member's last withdrawal, whose CustomerName is
		// Ravi Kumar.
		assertEquals("Ravi Kumar", text("edt_acount_name"));
		assertFalse(phone.find("edt_ifsc_code", 1).isEnabled());
		assertTrue(phone.find("edt_pan", 1).isEnabled());
		// An empty amount is refused by the app; the backend never sends this message.
		steps("tap btn_submit");
		assertEquals("Enter amount", dialog());
		// 10 is above the 4.75 balance, so paymentRequest refuses it; 1.5 passes.
		steps("dialog OK", "type edt_withd_amount 10", "tap btn_submit");
		assertEquals("Enter an amount above 0 and within your current balance", dialog());
		steps("dialog OK", "type edt_withd_amount 1.5", "tap btn_submit");
		assertEquals("Payment request sent successfully.", dialog());
		steps("dialog OK", "tap img_total_with_trans");
		// The new withdrawal is appended as row 3 with Status "0", which shows as Pending in its
		// own colour.
		assertEquals("Status: Pending", text("txt_status", 3));
		assertEquals(color(R.color.status_pending), ((TextView) phone.find("txt_status", 3)).getCurrentTextColor());
		// The balance falls from 4.75 by 1.5 to 3.25.
		assertEquals(3.25, member("1001").getDouble("CurrentBalance"), 0.001);
	}

	/**
	 * Colours are resolved through the top screen's resources so they compare with
	 * getCurrentTextColor.
	 */
	private int color(int id) {
		return phone.top().getResources().getColor(id);
	}
}
