/* Stand-in for the vivo union SDK, a sign-in and billing service that is not rebuilt here.
 * It logs what it gets, signs in the account a caller set (else cancels), and pays only when a test set it paid. */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VivoUnionSDK {
	/** What initSdk, pay, reportRoleInfo and exit got, in order. */
	public static final List<String> LOG = new ArrayList<String>();
	private static VivoAccountCallback sAccountCallback;
	private static String[] sAccount;
	private static boolean sPaid = false;

	/** The account the next login signs in; null makes it cancelled. */
	public static void setAccount(String userName, String openId, String authToken) {
		sAccount = userName == null ? null : new String[] {userName, openId, authToken};
	}

	/** Only a test's own call sets the pay paid. */
	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	public static void initSdk(Context context, String appId, boolean debug) {
		LOG.add("initSdk " + appId);
	}

	public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
		sAccountCallback = callback;
	}

	public static void login(Activity activity) {
		if (sAccount == null) sAccountCallback.onVivoAccountLoginCancel();
		else sAccountCallback.onVivoAccountLogin(sAccount[0], sAccount[1], sAccount[2]);
	}

	public static void pay(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
		Map<String, String> params = info.toMapParams();
		LOG.add("pay " + params);
		String transNo = params.get("transNo");
		if (sPaid) callback.onVivoPayResult("0", "paid", transNo);
		else callback.onVivoPayResult("-1", "unpaid", transNo);
	}

	public static void reportRoleInfo(VivoRoleInfo info) {
		LOG.add("reportRoleInfo " + info);
	}

	public static void exit() {
		LOG.add("exit");
	}
}
