/*
 * PayManager only stores and returns this; onPaySecondCancel takes chnId and transNo.
 */
package com.lanreLio;

public interface IPaySecondCallback {
	void onPaySecondCancel(String chnId, String transNo);
}
