/*
 * Base class for a social sign-in channel, which SocialManager keys by getType. init only keeps
 * the activity for subclasses. setUserInfo ignores its map unless a subclass overrides it. Login,
 * share and user-info updates report through a SocialResultListener, while getLoginResult and
 * getUserInfo return results directly.
 */
package com.ralbeFen;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

public abstract class BaseSocialAgent {
	protected Activity mActivity;

	public void init(Activity activity, Runnable runnable) {
		mActivity = activity;
	}

	public void setUserInfo(HashMap<String, String> map) {}

	public abstract boolean isInited();
	public abstract int getType();
	public abstract boolean isSupport();
	public abstract boolean isLogined();
	public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
	public abstract void share(HashMap<String, String> keys, SocialResultListener listener);
	public abstract void login(SocialResultListener listener);
	public abstract SocialResult getUserInfo();
	public abstract void updateUserInfo(SocialResultListener listener);
	public abstract void updateUserInfo(SocialResultListener listener, int sex);
	public abstract void askPeopleForSomething(int action, String[] params, String title, String content, SocialResultListener listener);
	public abstract SocialResult getLoginResult();
}
