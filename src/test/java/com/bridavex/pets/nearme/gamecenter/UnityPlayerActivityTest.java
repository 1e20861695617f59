/*
 * Checks UnityPlayerActivity under Robolectric mostly through what the classes around it record.
 * UnityPlayer and GameCenterSDK log fixed lines that ShadowLog collects, GameCenterSDK keeps the
 * last PayInfo, MobAdManager keeps its app id, and Robolectric shadows hold toasts, dialogs and
 * started intents. Each test gets a newly set up activity from start().
 */
package com.bridavex.pets.nearme.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.oppo.mobad.api.MobAdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    private ActivityController<UnityPlayerActivity> controller;
    private UnityPlayerActivity activity;

    @Before
    public void start() {
        // Static fields and the GameCenterSDK singleton outlive a single activity, so they are set
        // back here: bannerShow is false, and every payment fails with NOT_PAID until a test
        // changes it.
        UnityPlayerActivity.bannerShow = false;
        GameCenterSDK.getInstance().setPayAnswer(GameCenterSDK.NOT_PAID);
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Returns an empty string when nothing was logged for the tag, so a failing assertEquals shows
     * a mismatch instead of an index error.
     */
    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
    }

    /**
     * Tests compare this count before and after a call to see whether that call logged anything.
     */
    private static int logCount(String tag) {
        return ShadowLog.getLogsForTag(tag).size();
    }

    @Test
    public void startShowsTheUnityViewWithFocusAndRunsTheAdSdkUntilDestroyed() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity.mUnityPlayer, content.getChildAt(0));
        assertTrue(activity.mUnityPlayer.hasFocus());
        assertEquals("3601351", MobAdManager.getInstance().getAppId());
        // MobAdManager.exit is the only shown code that sets its app id back to null, so the check
        // below proves that destroy shut the ad SDK down.
        controller.pause().stop().destroy();
        assertNull(MobAdManager.getInstance().getAppId());
    }

    @Test
    public void lifecycleAndInputReachTheEngine() {
        controller.pause();
        assertEquals("pause", lastLog("Unity"));
        assertEquals("onPause", lastLog("GameCenterSDK"));
        controller.resume();
        assertEquals("resume", lastLog("Unity"));
        assertEquals("onResume", lastLog("GameCenterSDK"));

        activity.onLowMemory();
        assertEquals("lowMemory", lastLog("Unity"));
        // RUNNING_LOW must add no Unity line and RUNNING_CRITICAL exactly one, so only the
        // critical trim level reaches the engine.
        int before = logCount("Unity");
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        assertEquals(before, logCount("Unity"));
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        assertEquals(before + 1, logCount("Unity"));

        controller.configurationChange(new Configuration());
        assertTrue(lastLog("Unity").startsWith("configurationChanged"));
        controller.windowFocusChanged(false);
        assertEquals("windowFocusChanged false", lastLog("Unity"));

        // Each of the five events must return true and add one Unity line, including the
        // ACTION_MULTIPLE key event with a repeat count of 2, because injectEvent logs once per
        // call.
        before = logCount("Unity");
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A, 2)));
        assertTrue(activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        assertTrue(activity.dispatchGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0)));
        assertEquals(before + 5, logCount("Unity"));
    }

    private PayInfo pay(int amount) {
        activity.doPay(amount);
        return GameCenterSDK.getInstance().getLastPayInfo();
    }

    @Test
    public void pricesFollowTheTableAndDebugCostsAHundredth() {
        // Without debug, item 6 costs 600 fen and item 2 costs 200. After SetDebug(1), item 6
        // costs 600 / 100 = 6 and item 1 costs 1.
        assertEquals(600, pay(6).getAmount());
        assertEquals("199金币", GameCenterSDK.getInstance().getLastPayInfo().getProductName());
        assertEquals(200, pay(2).getAmount());
        activity.SetDebug(1);
        assertEquals(6, pay(6).getAmount());
        assertEquals(1, pay(1).getAmount());
    }

    @Test
    public void paymentReportsItsOutcomeAndPaidItemsReachTheGame() {
        pay(3);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        GameCenterSDK.getInstance().setPayAnswer(1004);
        pay(3);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());

        GameCenterSDK.getInstance().setPayAnswer(GameCenterSDK.PAID);
        assertEquals("96金币", pay(3).getProductName());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // UnitySendMessage logs object.method(message), so the empty parentheses mean the item is
        // sent with an empty message string.
        assertEquals("UnitySendMessage StorePanel.CoinsBought()", lastLog("Unity"));
        assertEquals("加时道具", pay(2).getProductName());
        assertEquals("UnitySendMessage bg.AddTimeBought()", lastLog("Unity"));
    }

    @Test
    public void rateOpensTheMarketOfTheBrand() {
        ShadowBuild.setBrand("OPPO");
        activity.GoRate(0);
        // getNextStartedActivity removes the intent it returns, so each later read sees the intent
        // from the latest GoRate call.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.bridavex.pets.nearme.gamecenter", intent.getDataString());
        assertEquals("com.oppo.market", intent.getPackage());
        ShadowBuild.setBrand("OnePlus");
        activity.GoRate(0);
        assertEquals("com.oneplus.market", shadowOf(activity).getNextStartedActivity().getPackage());
        ShadowBuild.setBrand("Pixel");
        activity.GoRate(0);
        assertNull(shadowOf(activity).getNextStartedActivity().getPackage());
    }

    @Test
    public void bannerShowsOnceAtTheBottomUntilDestroyed() {
        // Two calls in a row must leave one banner view. After DestoryAds removes it, a new call
        // must add one again, so removing the banner also allows adding it again.
        activity.AddBannerAds(0);
        activity.AddBannerAds(0);
        assertEquals(1, activity.mUnityPlayer.getChildCount());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activity.mUnityPlayer.getChildAt(0).getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, params.gravity);
        activity.DestoryAds(0);
        assertEquals(0, activity.mUnityPlayer.getChildCount());
        activity.AddBannerAds(0);
        assertEquals(1, activity.mUnityPlayer.getChildCount());
        activity.DestoryAds(0);

        activity.AddBannerAds暂时弃用(0);
        activity.AddBannerAds暂时弃用(0);
        assertEquals(1, activity.mUnityPlayer.getChildCount());
    }

    @Test
    public void interstitialShowsOnPauseOrEveryThirdCallAndLoadsAgain() {
        activity.InitIntAds(0);
        activity.ShowInt("Pause");
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertFalse(activity.isIadReady);
        ad.dismiss();
        // Dialog delivers its dismiss listener through a message on the main looper, so the looper
        // must be idled before onAdClose can set isIadReady back to true.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isIadReady);

        // The first two "level" calls leave the same dialog as the latest one, and the third call
        // shows a new one.
        activity.ShowInt("level");
        activity.ShowInt("level");
        assertSame(ad, ShadowDialog.getLatestDialog());
        activity.ShowInt("level");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void adsFailWithoutTheAdSdk() {
        controller.pause().stop().destroy();
        // Once MobAdManager's app id is null, both loadAd calls report failure. The test still
        // expects exactly one banner view after two calls, but no interstitial dialog at all.
        activity.AddBannerAds(0);
        activity.AddBannerAds(0);
        assertEquals(1, activity.mUnityPlayer.getChildCount());
        activity.InitIntAds(0);
        activity.ShowInt("pause");
        assertFalse(activity.isIadReady);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void exitFinishesTheGame() {
        activity.DoExit(0);
        assertTrue(activity.isFinishing());
    }
}
