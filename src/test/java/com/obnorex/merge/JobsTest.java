/*
 * Runs each ad type end to end with both agents registered and their first loads finished. For
 * each job it checks three things: the events the Recorder gets, the lines that AgentBridge and
 * AdOperateManager log, and the views left on screen. Shows go straight to the agents except the
 * banner, which goes through AgentBridge.showBanner, and clicks are made with performClick on
 * views found by their text.
 */
package com.obnorex.merge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.minigame.lib_csjmsdk.R;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.csjmsdk.CacheCSJMSDKUtil;
import com.obnorex.merge.agent.csjmsdk.activity.SplashActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/**
 * One test a job, as the README example drives it.
 */
public class JobsTest extends AdTestBase {

    @Before
    public void setUp() throws Exception {
        // setUp registers new agents before every test, so each test starts with fresh caches and
        // an empty log, and a count of 1 means one event in the test itself.
        startCached(CSJ_CONFIG, HALF_CONFIG);
    }

    @Test
    public void interstitialShowsReportsAndClosesThenCachesAgain() {
        assertTrue(csj.hasInterstitialCache());
        // 12.5 is the price the loaded interstitial reports; the same number has to appear in the
        // show event and in the bridge's log.
        assertEquals(12.5, csj.getInterstitialEcpm(), 0);
        csj.showInterstitial("level_end", callback);
        ((View) onScreen("Stand-in interstitial").getParent()).performClick();
        onScreen("Close").performClick();
        // Drains what the close queued; after that the interstitial is expected to be cached
        // again.
        idle();

        // Exactly one of each event in this order; a second show, click or close would break the
        // list equality.
        assertEquals(Arrays.asList("show 12.5", "clicked", "closed"), callback.events);
        assertNull(onScreen("Stand-in interstitial"));
        assertEquals(1, logged("AgentBridge showAdInterstitial ecpm:12.5"));
        assertEquals(1, logged("AgentBridge clickAdInterstitial"));
        assertEquals(1, logged("AgentBridge adClose:Interstitial"));
        // AdOperateManager keys join the position passed to showInterstitial with the adSid from
        // CSJ_CONFIG, giving "show level_end sid_i".
        assertEquals(1, logged("AdOperateManager show level_end sid_i"));
        assertEquals(1, logged("AdOperateManager click level_end sid_i"));
        assertTrue(csj.hasInterstitialCache());
    }

    @Test
    public void rewardVideoRewardsThePosition() throws Exception {
        assertTrue(csj.hasRewardVideoCache());
        assertEquals(20.0, csj.getRewardVideoEcpm(), 0);
        csj.showRewardVideo("double_coins", callback);
        idle();
        // The interstitial cache is still expected to be there after the reward video is shown and
        // the looper is drained.
        assertTrue(csj.hasInterstitialCache());
        ((View) onScreen("Stand-in reward video").getParent()).performClick();
        onScreen("Close").performClick();

        // The reward comes after complete and before the click, carrying the position name, true
        // for a non-empty transId, and the same 20.0 as the show.
        assertEquals(Arrays.asList("show 20.0", "complete", "reward double_coins true 20.0", "clicked", "closed"),
                callback.events);
        assertEquals(1, logged("AgentBridge showAdRewardVideo ecpm:20.0"));
        assertEquals(1, logged("AgentBridge clickAdRewardVideo"));
        assertEquals(1, logged("AgentBridge adClose:RVideo"));

        // A load under another code id, whose reward is expected with no usable transId, which the
        // Recorder writes down as false.
        csj.cacheRewardVideo(new JSONObject("{codeId:'csj_reward_no_custom_data', adSid:'sid_r'}"));
        idle();
        csj.showRewardVideo("double_coins", callback);
        idle();
        // Uses contains rather than list equality because the first show's events are still in the
        // list.
        assertTrue(callback.events.contains("reward double_coins false 20.0"));
    }

    @Test
    public void bannerIsPutCentredIntoTheGameLayout() {
        FrameLayout bannerLayout = gameLayout();
        // The bridge picks CSJMSDK, the first registered agent with a Banner config; HALF_CONFIG
        // has none.
        AgentBridge.showBanner("home_banner", bannerLayout);
        idle();

        View banner = findByText(bannerLayout, "Stand-in banner");
        // The text view's parent is the banner view, and its layout params carry the gravity.
        View bannerView = (View) banner.getParent();
        assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) bannerView.getLayoutParams()).gravity);
        bannerView.performClick();
        assertEquals(1, logged("AdOperateManager show home_banner sid_b"));
        assertEquals(1, logged("AdOperateManager click home_banner sid_b"));

        // destroyBanner is expected to remove the banner from the game layout, not just hide it.
        csj.destroyBanner();
        assertNull(findByText(bannerLayout, "Stand-in banner"));
    }

    @Test
    public void messageAdIsPutIntoTheContainerWithItsMargins() throws Exception {
        FrameLayout messageLayout = gameLayout();
        // topOrBottom 1 asks for bottom placement; the test expects BOTTOM | CENTER_HORIZONTAL and
        // still both margins from SdkManager.init.
        csj.showMessageAd(new JSONObject("{positionName:'home_msg', topOrBottom:1}"), messageLayout, callback);
        idle();

        assertEquals(1, messageLayout.getChildCount());
        View ad = messageLayout.getChildAt(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ad.getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        // dp(10) and dp(20) are the messageTopMargin and messageBottomMargin given in
        // AdTestBase.start, converted with the same rounding.
        assertEquals(dp(10), params.topMargin);
        assertEquals(dp(20), params.bottomMargin);
        assertNotNull(findByText(ad, "Small picture"));
        assertNotNull(findByText(ad, "A small picture ad"));
        assertNotNull(findByText(ad, "Stand-in"));
        // Clicking the creative button by id yields the "clicked" event and the click count for
        // home_msg.
        ad.findViewById(R.id.btn_listitem_creative).performClick();
        assertEquals(Arrays.asList("show", "clicked"), callback.events);
        // 6.0 is the message ad's price; MessageCallback.onAdShow takes no ecpm, so only the
        // bridge's log shows it.
        assertEquals(1, logged("AgentBridge showAdMessage ecpm:6.0"));
        assertEquals(1, logged("AdOperateManager click home_msg"));
    }

    @Test
    public void splashStartsItsActivityWhichShowsTheAdAndClosesOnSkip() throws Exception {
        // The second value is read back below from the intent's csjPlacementId extra.
        CacheCSJMSDKUtil.setCSJAppIdPlacementId("5001234", "887654321");
        // showSplash is expected to start SplashActivity rather than add a view, so the test takes
        // the next started activity from the Robolectric shadow.
        csj.showSplash(new JSONObject("{codeId:'csj_splash', positionName:'launch', adSid:'sid_s'}"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("csj_splash", intent.getStringExtra("pos_id"));
        assertEquals("887654321", intent.getStringExtra("csjPlacementId"));

        // Building from that intent runs create, start and resume; idle then lets the load answer,
        // after which the container holds the ad and request, fill and show are logged once each
        // for sid_s.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        idle();
        ViewGroup container = splash.findViewById(R.id.splash_container);
        assertNotNull(findByText(container, "Stand-in splash"));
        assertEquals(1, logged("AdOperateManager request sid_s"));
        assertEquals(1, logged("AdOperateManager fill sid_s"));
        assertEquals(1, logged("AdOperateManager show launch sid_s"));

        // Skip has to finish the activity, empty the container and report one close to the bridge
        // as Splash.
        findByText(container, "Skip").performClick();
        assertTrue(splash.isFinishing());
        assertEquals(0, container.getChildCount());
        assertEquals(1, logged("AgentBridge adClose:Splash"));
    }

    @Test
    public void halfInterstitialReportsItsPrice() {
        assertTrue(half.hasInterstitialCache());
        // The game is expected to get 0.0 in onAdShow while showAdHalfInterstitial logs 12.5.
        half.showInterstitial("pause", callback);
        onScreen("Close").performClick();

        assertEquals(Arrays.asList("show 0.0", "closed"), callback.events);
        assertEquals(1, logged("AgentBridge showAdHalfInterstitial ecpm:12.5"));
        // No idle runs after the close, and at that point the half agent's cache is expected to be
        // empty.
        assertFalse(half.hasInterstitialCache());
    }

    @Test
    public void halfMessageAdSpansTheWidthAtTheBottom() throws Exception {
        FrameLayout messageLayout = gameLayout();
        // No topOrBottom is given; the half agent's ad is still expected at the bottom, at full
        // screen width and 140 dp high.
        half.showMessageAd(new JSONObject("{positionName:'bottom_msg'}"), messageLayout, callback);
        idle();

        View ad = messageLayout.getChildAt(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ad.getLayoutParams();
        assertEquals(Gravity.BOTTOM, params.gravity);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, params.width);
        assertEquals(dp(140), params.height);
        assertNotNull(findByText(ad, "Half small picture"));
        assertEquals("立即下载", ((Button) ad.findViewById(R.id.btn_listitem_creative)).getText().toString());
        // Only "show": no click is made and the ad is not closed.
        assertEquals(Arrays.asList("show"), callback.events);
    }

    @Test
    public void bridgeCachesAgainWhatEachAgentLacks() throws Exception {
        FrameLayout messageLayout = gameLayout();
        // Three shows from each agent; the asserts below check that this leaves neither agent with
        // a message ad.
        for (int i = 0; i < 3; i++) {
            csj.showMessageAd(new JSONObject("{positionName:'home_msg'}"), messageLayout, callback);
            half.showMessageAd(new JSONObject("{positionName:'bottom_msg'}"), messageLayout, callback);
        }
        assertFalse(csj.hasMessageCache());
        assertFalse(half.hasMessageCache());

        // With no arguments the bridge walks both agents and loads only the types that have a
        // config and no cache; the interstitial is still cached, so no request for sid_i is
        // logged.
        AgentBridge.cacheAd();
        idle();
        assertTrue(csj.hasMessageCache());
        assertTrue(half.hasMessageCache());
        assertEquals(0, logged("AdOperateManager request sid_i"));
    }
}
