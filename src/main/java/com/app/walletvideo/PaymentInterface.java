/*
 * Callback for a payment outcome: a result with customers, or a failure.
 */
package com.app.walletvideo;

import com.app.json.JSONObjectCustomer;

import java.util.ArrayList;

public interface PaymentInterface {

	void onResult(String result, ArrayList<JSONObjectCustomer> customer);

	void onFail();
}
