/*
 * Runnable walk-through of the game-side sequence against VivoUnionSDK and OrderServer. It starts
 * the app agent, logs in through the social agent, inits the pay agent and makes two pays, then
 * reports the role and exits. It prints each callback and finally the SDK log. It asserts nothing,
 * so it passes unless a call throws.
 */
package com.lanreLio.PayAgents;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;

import com.lanreLio.PayManager;
import com.lanreLio.PayParams;
import com.ralbeFen.SocialManager;
import com.ralbeFen.Vivo.VivoSocialAgent;
import com.sun.net.httpserver.HttpServer;
import com.vivo.unionsdk.open.VivoUnionSDK;

import example.pay.OrderServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.HashMap;

/** The game's part: starts the agents as the game does and prints what each job gives. Run: mvn -q test -Dtest=VivoExample */
@RunWith(RobolectricTestRunner.class)
public class VivoExample {
	/**
	 * A field rather than a local, because the result lambda increments it and Java lambdas can
	 * only use effectively final locals.
	 */
	int payResults = 0;

	@Test
	public void run() throws Exception {
		SystemClock.setCurrentTimeMillis(new Date().getTime()); // VivoAgent runs on Robolectric's clock (robolectric.properties)
		HttpServer server = OrderServer.start();
		new VivoApplicationAgent().onCreate(RuntimeEnvironment.getApplication());
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		VivoSocialAgent social = new VivoSocialAgent();
		SocialManager.getInstance().registerAgent(social);
		social.init(activity, () -> System.out.println("social agent inited"));
		// Set before login, so the SDK signs this account in instead of cancelling.
		VivoUnionSDK.setAccount("player", "open-7", "token-1");
		social.login(result -> {
			HashMap<String, String> keys = new HashMap<String, String>();
			result.getHashMap(keys);
			System.out.println("login: " + keys);
		});

		// Registered before the pays, so both their results go through this printer.
		PayManager.getInstance().setPayResultCallback(params -> {
			System.out.println("pay " + params.getPayId() + ": " + params.getPayResult() + " " + params.getReason());
			payResults++;
		});
		VivoAgent agent = new VivoAgent();
		System.out.println("pay agent init: " + agent.init(activity));
		// The SDK's paid flag isn't set here, so its pay answers -1 (unpaid). The loop below idles
		// the main looper for up to about 4 s until a result is printed.
		agent.pay(activity, new PayParams(activity, 1, 600, "lv3"));
		for (int i = 0; i < 200 && payResults == 0; i++) {
			shadowOf(getMainLooper()).idle();
			Thread.sleep(20);
		}
		// Nothing waits for this pay's result, so the printout may lack it.
		agent.pay(activity, new PayParams(activity, 9, 600, null));

		HashMap<String, String> role = new HashMap<String, String>();
		role.put("roleId", "open-7");
		role.put("roleLevel", "3");
		role.put("roleName", "player");
		role.put("serviceAreaID", "1");
		role.put("serviceAreaName", "east");
		social.setUserInfo(role);
		// Runs the agent's exit callback; the log and the finishing flag printed below show its
		// effect.
		PayManager.getInstance().openExitGame();
		for (String line : VivoUnionSDK.LOG) System.out.println("sdk: " + line);
		System.out.println("activity finishing: " + activity.isFinishing());
		server.stop(0);
	}
}
