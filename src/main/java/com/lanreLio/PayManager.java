/*
 * Process-wide singleton that links pay agents with the game. It holds one exit callback, one
 * second-pay callback plus a mode, and one pay-result callback, and each setter replaces the one
 * before. openExitGame and onPayFinish do nothing while their callback is null. onPayFinish is
 * package-private, so results reach the game through BasePayAgent.onPayFinish.
 */
package com.lanreLio;

public class PayManager {
	private static final PayManager sInstance = new PayManager();
	private IOpenExitGameCallback mOpenExitGameCallback;
	private IPaySecondCallback mPaySecondCallback;
	private IPayResultCallback mPayResultCallback;
	/**
	 * Stays 0 until setSecondPay is called.
	 */
	private int mSecondPay;

	public static PayManager getInstance() {
		return sInstance;
	}

	public void setOpenExitGameCallback(IOpenExitGameCallback callback) {
		mOpenExitGameCallback = callback;
	}

	/** The game asks to leave: the pay agent's exit callback runs. */
	public void openExitGame() {
		if (mOpenExitGameCallback != null) mOpenExitGameCallback.onSubmitExitGameInfo();
	}

	public void setSecondPay(int mode) {
		mSecondPay = mode;
	}

	public int getSecondPay() {
		return mSecondPay;
	}

	public void setPaySecondCallback(IPaySecondCallback callback) {
		mPaySecondCallback = callback;
	}

	public IPaySecondCallback getPaySecondCallback() {
		return mPaySecondCallback;
	}

	public void setPayResultCallback(IPayResultCallback callback) {
		mPayResultCallback = callback;
	}

	void onPayFinish(PayParams params) {
		if (mPayResultCallback != null) mPayResultCallback.onPayFinish(params);
	}
}
