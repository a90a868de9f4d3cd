/*
 * Robolectric tests that drive the sugarlegend activity and check, from what the stub SDKs log,
 * the calls it makes to the game, the billers and analytics. Each test starts from unpaid stubs,
 * calls the activity's static entry points or its lifecycle, and reads each tag's log with told.
 * Online-config tests point a system property at a temporary JSON file before resuming.
 */
package com.teldavik.tangguo2.cn;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.instanceOf;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import cn.cmgame.billing.api.GameInterface;
import com.yuanlang.pay.AppTache;

import java.io.File;
import java.nio.file.Files;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SugarlegendTest {
	private ActivityController<sugarlegend> controller;
	private sugarlegend activity;

	@Before
	public void launch() {
		// The stubs keep the paid answer in static fields, so each test resets both to unpaid
		// here.
		AppTache.answerPaid(false);
		GameInterface.answerPaid(false);
		controller = Robolectric.buildActivity(sugarlegend.class).setup();
		activity = controller.get();
	}

	@After
	public void noServer() {
		// With the property gone, the stub's updateOnlineConfig returns before reading any file,
		// so no config leaks into the next test.
		System.clearProperty("umeng.onlineconfig");
	}

	private static String told(String tag) {
		// Billing stubs post their results to the main looper, so idling it first makes those
		// callbacks, and what they log, happen before reading. The log is not cleared here, so a
		// later call still sees earlier lines.
		shadowOf(Looper.getMainLooper()).idle();
		StringBuilder lines = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			lines.append(item.msg).append('\n');
		}
		return lines.toString();
	}

	private void resumeWithConfig(String json) throws Exception {
		File file = File.createTempFile("onlineconfig", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), json.getBytes("UTF-8"));
		System.setProperty("umeng.onlineconfig", file.getPath());
		ShadowLog.clear();
		// The resume is expected to call updateOnlineConfig again, now with the new file. The log
		// was cleared just before, so assertions see only this round.
		controller.pause().resume();
	}

	@Test
	public void startTellsTheGameItsChannelAndForeground() {
		assertThat(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0),
				instanceOf(Cocos2dxGLSurfaceView.class));
		assertThat(told("UMGameAgent"), containsString("init\nonResume\nupdateOnlineConfig\n"));
		// No config file is named at launch, so only keys 5 and 6 are expected, and they must
		// follow AAAAH(false).
		assertEquals("AAAAH(false)\nAAAAB(5, jd)\nAAAAB(6, )\n", told("Cocos2dxHelper"));
		ShadowLog.clear();
		controller.pause().stop().destroy();
		assertEquals("AAAAH(true)\n", told("Cocos2dxHelper"));
		assertThat(told("UMGameAgent"), containsString("onPause"));
	}

	@Test
	public void screenOffAndOnReachTheGameUntilDestroyed() {
		ShadowLog.clear();
		activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		assertEquals("AAAAH(true)\nAAAAH(false)\n", told("Cocos2dxHelper"));
		controller.pause().stop().destroy();
		ShadowLog.clear();
		// After destroy the receiver is expected to be unregistered, so a screen-off sent through
		// the application context must reach the game with nothing.
		activity.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		assertEquals("", told("Cocos2dxHelper"));
	}

	@Test
	public void gongDingPurchaseUnpaidFailsAndPaidIsDelivered() {
		sugarlegend.BBBB(2, 3, 1);
		// The second argument returns as AAAAA's first (3), with status 1 for unpaid and 2 as the
		// last value; the toast carries the stub's pay_result_msg.
		assertThat(told("AppTache"), containsString("requestPay(1000, P1506036K9, 商店10元, "));
		assertThat(told("Cocos2dxHelper"), containsString("AAAAA(3, 1, 2)"));
		assertEquals("支付失败:未支付", ShadowToast.getTextOfLatestToast());
		assertThat(told("UMGameAgent"), containsString("gd-payFail"));

		ShadowLog.clear();
		AppTache.answerPaid(true);
		sugarlegend.BBBB(2, 3, 1);
		String analytics = told("UMGameAgent");
		assertThat(told("Cocos2dxHelper"), containsString("AAAAA(3, 0, 2)"));
		assertThat(analytics, containsString("onEvent(gd-paySuccess"));
		// The price of 1000 passed to requestPay is expected to reach analytics as 10.0.
		assertThat(analytics, containsString("pay(10.0, 10.0, 5)"));
	}

	@Test
	public void payScreenEventsReachAnalyticsForGongDingOnly() {
		sugarlegend.BBBB(21, 4, 2 << 8 | 1);
		String analytics = told("UMGameAgent");
		assertThat(analytics, containsString("onEvent(UIConfirm, "));
		assertThat(analytics, containsString("计费点名称=商店15元"));
		assertThat(analytics, containsString("弹出时机=商店"));
		ShadowLog.clear();
		// 2 << 8 | 1 above was 513; here it is 20 with 4 << 8 | 1 (1025), and no UIOpen event may
		// be logged.
		sugarlegend.BBBB(20, 4, 4 << 8 | 1);
		assertThat(told("UMGameAgent"), not(containsString("UIOpen")));
	}

	@Test
	public void chinaMobilePurchaseUnpaidFailsAndPaidIsDelivered() {
		sugarlegend.BBBB(3, 2, 1);
		assertThat(told("GameInterface"), containsString("doBilling(002)"));
		// Both 3 and 4 as the first argument go to the China Mobile stub. AAAAA again echoes the
		// second argument (2), ending in 4 where the GongDing route gave 2.
		assertThat(told("Cocos2dxHelper"), containsString("AAAAA(2, 1, 4)"));
		assertEquals("购买道具：[002] 失败！", ShadowToast.getTextOfLatestToast());

		ShadowLog.clear();
		GameInterface.answerPaid(true);
		sugarlegend.BBBB(4, 2, 1);
		assertThat(told("Cocos2dxHelper"), containsString("AAAAA(2, 0, 4)"));
		assertEquals("80个钻石已到账，敬请查收", ShadowToast.getTextOfLatestToast());
		assertThat(told("UMGameAgent"), containsString("onEvent(jd-paySuccess"));
	}

	@Test
	public void exitAsksAndCancelKeepsPlaying() {
		// Idling runs any work the activity posted to reach the stub's exit dialog before the
		// latest dialog is fetched.
		sugarlegend.BBBB(1230, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("取消退出", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void levelEventsReachAnalytics() {
		ShadowLog.clear();
		for (int type = 1; type <= 9; type++) {
			sugarlegend.BBBD(type, 7);
		}
		assertEquals("startLevel(level-7)\nfinishLevel(level-7)\nfailLevel(level-7)\n"
				+ "onEvent(useItem1, level-7)\nonEvent(useItem2, level-7)\nonEvent(useItem3, level-7)\n"
				+ "onEvent(useItem4, level-7)\nonEvent(useItem5, level-7)\nonEvent(clickHELP)\n",
				told("UMGameAgent"));
	}

	@Test
	public void onlineConfigReachesTheGameWithTheSimOperator() throws Exception {
		// org.json accepts the single quotes. configPaySDK holds a JSON text of its own, into
		// which the activity is expected to add a simoperator key.
		String config = "{showFeeBeforeExit:'1', showPayUIAtMainScene:'2', showPayUIAtLevelBegin:'3',"
				+ " changePayUIFont:'7', configPaySDK:'{\"pay\":\"gd\"}'}";
		TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// A subscriber ID starting 46001 is expected to give cu, 46003 gives ct, and a null ID
		// falls back to cm.
		shadowOf(phone).setSubscriberId("460011234567890");
		resumeWithConfig(config);
		assertThat(told("Cocos2dxHelper"), containsString("AAAAB(1, 1)\nAAAAB(2, 2)\nAAAAB(3, 3)\n"
				+ "AAAAB(7, 7)\nAAAAB(4, {\"pay\":\"gd\",\"simoperator\":\"cu\"})\nAAAAB(5, jd)\n"));

		shadowOf(phone).setSubscriberId("460031234600000");
		resumeWithConfig(config);
		assertThat(told("Cocos2dxHelper"), containsString("\"simoperator\":\"ct\""));

		shadowOf(phone).setSubscriberId(null);
		resumeWithConfig(config);
		assertThat(told("Cocos2dxHelper"), containsString("\"simoperator\":\"cm\""));
	}

	@Test
	public void onlineConfigStopsAtAMissingParameter() throws Exception {
		// showPayUIAtMainScene is absent, so after key 1 the activity is expected to stop before
		// configPaySDK reaches key 4.
		resumeWithConfig("{showFeeBeforeExit:'1', configPaySDK:'{}'}");
		String game = told("Cocos2dxHelper");
		assertThat(game, containsString("AAAAB(1, 1)"));
		assertThat(game, not(containsString("AAAAB(4, ")));
	}
}
