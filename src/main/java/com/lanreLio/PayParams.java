/*
 * Holds one pay request and its outcome. The context, id, price and userdata are fixed at
 * construction; userdata may be null. Code, description, result and reason stay null or 0 until a
 * caller sets them, and the result callback reads them back.
 */
package com.lanreLio;

import android.content.Context;

public class PayParams {
	private final Context context;
	private final int payId;
	private final int payPrice;
	private final String userdata;
	private String payCode;
	private String payDesc;
	/**
	 * The tests read 0 as paid, 1 as failed and 2 as cancelled, with negative values for setup
	 * errors such as -2 (no fee file) or -3 (unknown fee item).
	 */
	private int payResult;
	private String reason;

	public PayParams(Context context, int payId, int payPrice, String userdata) {
		this.context = context;
		this.payId = payId;
		this.payPrice = payPrice;
		this.userdata = userdata;
	}

	public Context getContext() { return context; }
	public int getPayId() { return payId; }
	public int getPayPrice() { return payPrice; }
	public String getUserdata() { return userdata; }
	public String getPayCode() { return payCode; }
	public void setPayCode(String payCode) { this.payCode = payCode; }
	public String getPayDesc() { return payDesc; }
	public void setPayDesc(String payDesc) { this.payDesc = payDesc; }
	public int getPayResult() { return payResult; }
	public void setPayResult(int payResult) { this.payResult = payResult; }
	public String getReason() { return reason; }
	public void setReason(String reason) { this.reason = reason; }
}
