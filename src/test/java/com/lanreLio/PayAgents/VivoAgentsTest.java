/*
 * Robolectric tests for the vivo pay and social agents. They run against VivoUnionSDK and
 * OrderServer, whose calls the tests drive and inspect. setUp resets the SDK log and paid flag and
 * sets a signed-in account. It then builds an activity, routes pay results into results, logs the
 * social agent in and starts the order server, which tearDown stops. Pay outcomes are checked
 * through PayParams.getPayResult: 0 paid, 1 failed, 2 cancelled, -2 without a fee file, -3 for an
 * unknown fee item.
 */
package com.lanreLio.PayAgents;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanreLio.PayManager;
import com.lanreLio.PayParams;
import com.ralbeFen.SocialManager;
import com.ralbeFen.SocialResult;
import com.ralbeFen.Vivo.VivoSocialAgent;
import com.sun.net.httpserver.HttpServer;
import com.vivo.unionsdk.open.VivoUnionSDK;

import example.pay.OrderServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class VivoAgentsTest {
	Activity activity;
	VivoAgent agent = new VivoAgent();
	VivoSocialAgent social = new VivoSocialAgent();
	/**
	 * Copy-on-write lists, because results can arrive from another thread while the test thread
	 * reads them (see resumeWithAPayOpenCancelsItAfter30s).
	 */
	List<SocialResult> socialResults = new CopyOnWriteArrayList<SocialResult>();
	List<PayParams> results = new CopyOnWriteArrayList<PayParams>();
	HttpServer server;

	@Before
	public void setUp() throws Exception {
		// LOG and the paid flag are static, so they are reset here and each test sees only its own
		// SDK calls.
		VivoUnionSDK.LOG.clear();
		VivoUnionSDK.setPaid(false);
		// The SDK's login signs in this account; loginGivesTheLoginResultAndUserInfo expects these
		// three values back.
		VivoUnionSDK.setAccount("player", "open-7", "token-1");
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Replaces the singleton's callback from any earlier test, so results go to this
		// instance's list.
		PayManager.getInstance().setPayResultCallback(results::add);
		// SparseArray.put replaces an agent of the same type, so SocialManager returns this test's
		// agent.
		SocialManager.getInstance().registerAgent(social);
		social.init(activity, () -> {});
		// By the time a test body runs, socialResults holds this login's result; the login tests
		// rely on that.
		social.login(socialResults::add);
		server = OrderServer.start();
	}

	@After
	public void tearDown() {
		// Stops at once, so the next setUp can bind the same port again.
		server.stop(0);
	}

	/**
	 * Starts a pay and waits up to about 4 s (200 rounds of 20 ms) for its result. Each round
	 * idles the main looper, since Robolectric holds posted work until then. The helper then
	 * asserts that exactly one result arrived.
	 */
	PayParams pay(int id, int price) throws InterruptedException {
		agent.pay(activity, new PayParams(activity, id, price, "lv3"));
		for (int i = 0; i < 200 && results.isEmpty(); i++) {
			shadowOf(getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(1, results.size());
		return results.get(0);
	}

	@Test
	public void appStartInitsTheSdkWithTheFeeFilesAppId() {
		VivoApplicationAgent app = new VivoApplicationAgent();
		app.onCreate(RuntimeEnvironment.getApplication());
		assertTrue(app.isInited());
		assertEquals(Arrays.asList("initSdk 100000001"), VivoUnionSDK.LOG);
	}

	@Test
	public void initRegistersInPayManager() {
		assertTrue(agent.init(activity));
		assertTrue(agent.isInited());
		// init must set second-pay mode 2 and put a second-pay callback in PayManager.
		assertEquals(2, PayManager.getInstance().getSecondPay());
		assertNotNull(PayManager.getInstance().getPaySecondCallback());
	}

	@Test
	public void withoutItsFeeFileInitFailsAndPayGivesMinus2() throws Exception {
		// Points at an asset that doesn't exist, so opening it in FeeInfo.loadXmlFile throws and
		// the load gives false.
		agent = new VivoAgent() {
			@Override
			public String getFeeInfoFileName() {
				return "missing.xml";
			}
		};
		assertFalse(agent.init(activity));
		// Even after a failed init, pay still reports a result, with -2.
		assertEquals(-2, pay(1, 600).getPayResult());
	}

	@Test
	public void paidPayGoesThroughTheOrderServerWithTheAccount() throws Exception {
		agent.init(activity);
		// Makes VivoUnionSDK.pay answer code 0 for this test only; setUp clears it again.
		VivoUnionSDK.setPaid(true);
		PayParams result = pay(1, 600);
		assertEquals(0, result.getPayResult());
		assertEquals("支付成功", result.getReason());
		// Index 1 is the pay entry. It must carry the openId as uid, a transNo from the order
		// server (which puts VO before storeOrder), and the userdata lv3 at the end of a value.
		String paid = VivoUnionSDK.LOG.get(1);
		assertTrue(paid, paid.contains("uid=open-7") && paid.contains("transNo=VO") && paid.contains("_lv3,"));
		// The pay's latest permission request must ask for these two permissions, in this order.
		assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
				Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
	}

	@Test
	public void unpaidPayIsCancelled() throws Exception {
		agent.init(activity);
		// setUp left the paid flag false, so the SDK answers -1 and the pay ends cancelled (2,
		// with reason 支付取消, "payment cancelled").
		PayParams result = pay(1, 600);
		assertEquals(2, result.getPayResult());
		assertEquals("支付取消", result.getReason());
	}

	@Test
	public void unknownFeeItemGivesMinus3() throws Exception {
		agent.init(activity);
		// Id 1 is a known item at 600 (see the paid test). getFeeItem also matches on price, so
		// 700 finds nothing.
		assertEquals(-3, pay(1, 700).getPayResult());
	}

	@Test
	public void noOrderFromTheServerFails() throws Exception {
		// Stopped before init, so no order comes back; the reason says the order information
		// couldn't be fetched.
		server.stop(0);
		agent.init(activity);
		PayParams result = pay(2, 3000);
		assertEquals(1, result.getPayResult());
		assertEquals("支付失败，获取订单信息失败，请稍后再试", result.getReason());
	}

	@Test
	public void activityResultEndsThePay() throws Exception {
		agent.init(activity);
		// Leaves one cancelled result at index 0. Each activity result below must add exactly one
		// more at once, without idling the looper.
		pay(1, 600);
		// result_code 9000 with pay_result true gives 0, 6001 gives 2, and 4000 gives 1.
		int[] expected = {0, 2, 1};
		String[] codes = {"9000", "6001", "4000"};
		for (int i = 0; i < 3; i++) {
			Bundle info = new Bundle();
			info.putBoolean("pay_result", i == 0);
			info.putString("result_code", codes[i]);
			// Request code 10086 with a pay_info bundle is the activity result the agent reads.
			agent.onActivityResult(activity, 10086, 0, new Intent().putExtra("pay_info", info));
			assertEquals(expected[i], results.get(i + 1).getPayResult());
		}
	}

	@Test
	public void resumeWithAPayOpenCancelsItAfter30s() throws Exception {
		agent.init(activity);
		// Nothing idles the main looper here, and no result may arrive before the timeout.
		agent.pay(activity, new PayParams(activity, 1, 600, null));
		// Resuming with a pay open starts a cancel timeout measured on Robolectric's SystemClock.
		agent.onResume(activity);
		Thread.sleep(300);
		assertTrue(results.isEmpty());
		// Moves Robolectric's clock past 30 s. The loop then only sleeps, for up to 10 s, so the
		// result must come from a thread other than the test's.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(31));
		for (int i = 0; i < 100 && results.isEmpty(); i++) Thread.sleep(100);
		assertEquals(2, results.get(0).getPayResult());
		// 用户取消支付 means "the user cancelled the payment".
		assertEquals("用户取消支付", results.get(0).getReason());
	}

	@Test
	public void exitExitsTheSdkAndFinishesTheActivity() {
		agent.init(activity);
		// Runs the exit callback that the agent's init put in PayManager.
		PayManager.getInstance().openExitGame();
		assertTrue(activity.isFinishing());
		assertTrue(VivoUnionSDK.LOG.contains("exit"));
	}

	@Test
	public void loginGivesTheLoginResultAndUserInfo() {
		assertTrue(social.isLogined());
		assertSame(social.getLoginResult(), socialResults.get(0));
		HashMap<String, String> keys = new HashMap<String, String>();
		social.getLoginResult().getHashMap(keys);
		// retCode 1 marks a successful login here, unlike pay's 0 for success.
		assertEquals("1", keys.get("retCode"));
		assertEquals("player", keys.get("userName"));
		assertEquals("token-1", keys.get("authToken"));
		assertEquals("open-7", keys.get("openId"));
		keys.clear();
		social.getUserInfo().getHashMap(keys);
		// The user-info map reuses openId as roleId and userName as roleName.
		assertEquals("open-7", keys.get("roleId"));
		assertEquals("player", keys.get("roleName"));
		social.updateUserInfo(socialResults::add);
		social.updateUserInfo(socialResults::add, 1);
		// SocialResult doesn't override equals, so this compares identity: both update calls must
		// hand over the same object that getUserInfo returns.
		assertEquals(Arrays.asList(social.getLoginResult(), social.getUserInfo(), social.getUserInfo()), socialResults);
	}

	@Test
	public void cancelledLoginLeavesTheListenerUncalled() {
		// A second agent, never registered, whose login the SDK cancels because setAccount got
		// null.
		VivoSocialAgent other = new VivoSocialAgent();
		VivoUnionSDK.setAccount(null, null, null);
		other.init(activity, () -> {});
		other.login(socialResults::add);
		// Still only setUp's login result: a cancelled login calls no listener.
		assertEquals(1, socialResults.size());
		assertFalse(other.isLogined());
	}

	@Test
	public void setUserInfoReportsTheRole() {
		HashMap<String, String> role = new HashMap<String, String>();
		role.put("roleId", "r1");
		role.put("roleLevel", "5");
		role.put("roleName", "hero");
		role.put("serviceAreaID", "s1");
		role.put("serviceAreaName", "east");
		social.setUserInfo(role);
		// The five keys become one reportRoleInfo call in this field order. Nothing else is logged
		// after setUp cleared LOG.
		assertEquals(Arrays.asList("reportRoleInfo roleId=r1,roleLevel=5,roleName=hero,serviceAreaID=s1,serviceAreaName=east"),
				VivoUnionSDK.LOG);
	}
}
