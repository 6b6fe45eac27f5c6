/*
 * Application-level counterpart of a pay agent: subclasses set up on app start, and onInitFinish
 * marks the success that isInited reports.
 */
package com.lanreLio;

import android.app.Application;
import android.content.Context;

public abstract class BasePayApplicationAgent {
	private boolean mInited = false;

	public abstract void onCreate(Application application);
	public abstract void attachBaseContext(Application application, Context base);
	public abstract int getPayType();

	public boolean isInited() {
		return mInited;
	}

	protected void onInitFinish() {
		mInited = true;
	}
}
