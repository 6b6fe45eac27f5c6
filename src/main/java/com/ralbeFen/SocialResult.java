/*
 * Base result holding a return code and a reason. getHashMap writes both into the caller's map as
 * strings and overwrites any existing retCode and reason keys.
 */
package com.ralbeFen;

import java.util.HashMap;

public class SocialResult {
	private int retCode;
	private String reason;

	public int getRetCode() { return retCode; }
	public void setRetCode(int retCode) { this.retCode = retCode; }
	public String getReason() { return reason; }
	public void setReason(String reason) { this.reason = reason; }

	public void getHashMap(HashMap<String, String> keys) {
		keys.put("retCode", String.valueOf(retCode));
		keys.put("reason", reason);
	}
}
