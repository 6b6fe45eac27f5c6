/*
 * Base class for a payment channel. A subclass's init reads its fee file through initFeeInfo and
 * calls onInitFinish when init succeeds. Its pay reports each outcome through onPayFinish, which
 * forwards to PayManager's result callback. The lifecycle hooks do nothing unless overridden.
 */
package com.lanreLio;

import android.app.Activity;
import android.content.Intent;

public abstract class BasePayAgent {
	protected Activity mActivity;
	protected FeeInfo mFeeInfo;
	private boolean mInited = false;

	public abstract boolean init(Activity context);
	public abstract void pay(Activity context, PayParams params);
	public abstract String getFeeInfoFileName();
	public abstract int getPayAttribute();
	public abstract int getPayType();

	public boolean isInited() {
		return mInited;
	}

	/**
	 * Keeps the activity and replaces any earlier FeeInfo. Returns false when the fee file can't
	 * be read or parsed.
	 */
	protected boolean initFeeInfo(Activity context) {
		mActivity = context;
		mFeeInfo = new FeeInfo();
		return mFeeInfo.loadXmlFile(context, getFeeInfoFileName());
	}

	protected void onInitFinish() {
		mInited = true;
	}

	public void onPayFinish(PayParams params) {
		PayManager.getInstance().onPayFinish(params);
	}

	public void onResume(Activity context) {}
	public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {}
	public void onDestroy(Activity context) {}
}
