/*
 * Receives each finished pay, which PayManager forwards from BasePayAgent.onPayFinish.
 */
package com.lanreLio;

public interface IPayResultCallback {
	void onPayFinish(PayParams params);
}
