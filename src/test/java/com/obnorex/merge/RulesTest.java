/*
 * Checks the edge cases the jobs rest on: the one-retry limit on failed loads and its reset, an
 * interstitial with no price, the message layout picked for each loaded ad until none is left,
 * dislike removing message ads, the banner round through AgentBridge, and the ways SplashActivity
 * finishes. Several tests register only one ad type so that other loads and their log lines stay
 * out of the counts.
 */
package com.obnorex.merge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.minigame.lib_csjmsdk.R;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.csjmsdk.activity.SplashActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/**
 * The rules and error paths that the jobs rest on.
 */
public class RulesTest extends AdTestBase {
    /**
     * Only appId: register stores this config, but AgentBridge.cache finds no type object in it,
     * so nothing loads for the second agent.
     */
    private static final String NO_HALF = "{appId:'5001234'}";

    @Test
    public void failedLoadIsRetriedOnceUntilResetTryCache() throws Exception {
        // No startCached here, so the log keeps the loads from register. The code id "missing"
        // fails: register sends the first request, cacheAd sets tryCache and requests once more,
        // and the second failure finds tryCache set and logs "failed again", giving 2 requests.
        start("{appId:'5001234', Interstitial:{codeId:'missing', adSid:'sid_x'}}", NO_HALF);
        idle();
        assertEquals(2, logged("AdOperateManager request sid_x"));
        assertEquals(1, logged("cacheAd: CSJMSDK Interstitial failed again"));
        assertFalse(csj.hasInterstitialCache());

        // tryCache is still set, so this call only logs and the count stays at 2.
        AgentBridge.cacheAd("CSJMSDK", "Interstitial");
        idle();
        assertEquals(2, logged("AdOperateManager request sid_x"));

        // Clearing the flag allows exactly one more load; cacheAd sets tryCache again before
        // loading, so that load's failure adds no request and the count ends at 3.
        AgentBridge.resetTryCache("CSJMSDK", "Interstitial");
        AgentBridge.cacheAd("CSJMSDK", "Interstitial");
        idle();
        assertEquals(3, logged("AdOperateManager request sid_x"));
    }

    @Test
    public void interstitialWithoutEcpmReportsZeroAndShowsOnce() throws Exception {
        // Loaded under a code id whose ad has no ecpm, so getInterstitialEcpm is expected to
        // return 0.0.
        startCached("{appId:'5001234', Interstitial:{codeId:'csj_interstitial_no_ecpm', adSid:'sid_i'}}", NO_HALF);
        assertEquals(0.0, csj.getInterstitialEcpm(), 0);
        csj.showInterstitial("level_end", callback);
        // No reload comes between the two shows; a single "show" event is expected, so the second
        // call must not report to the callback at all, not even onFail.
        csj.showInterstitial("level_end", callback);

        assertEquals(Collections.singletonList("show 0.0"), callback.events);
        assertFalse(csj.hasInterstitialCache());
    }

    @Test
    public void messageLayoutAndButtonFollowTheAdUntilNoneIsLeft() throws Exception {
        startCached(CSJ_CONFIG, HALF_CONFIG);
        FrameLayout layout = gameLayout();
        // Each row holds the media view id, its expected height in dp, and the creative button's
        // text, or null where the button must be GONE, in the order the ads are shown.
        Object[][] expected = {
                {R.id.iv_listitem_image, 80, "立即下载"},
                {R.id.iv_listitem_image, 180, "Open"},
                {R.id.iv_listitem_image1, 80, "立即拨打"},
                {R.id.iv_listitem_video, 180, null},
                {R.id.iv_listitem_image, 240, "查看详情"},
                {R.id.iv_listitem_video, 180, "Install"},
        };
        for (int i = 0; i < expected.length; i++) {
            // The first batch is used up after three shows, so a second code id is loaded before
            // the fourth show; child index i keeps rising because each ad is added, not replaced.
            if (i == 3) {
                assertFalse(csj.hasMessageCache());
                csj.cacheMessageAd(new JSONObject("{codeId:'csj_message_more', adSid:'sid_m'}"));
                idle();
            }
            csj.showMessageAd(new JSONObject("{positionName:'home_msg'}"), layout, callback);
            View ad = layout.getChildAt(i);
            // No topOrBottom is given, so every ad is expected at the top, centred.
            assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) ad.getLayoutParams()).gravity);
            View media = ad.findViewById((Integer) expected[i][0]);
            assertEquals(dp((Integer) expected[i][1]), media.getLayoutParams().height);
            Button button = ad.findViewById(R.id.btn_listitem_creative);
            assertEquals(expected[i][2] == null ? View.GONE : View.VISIBLE, button.getVisibility());
            if (expected[i][2] != null) {
                assertEquals(expected[i][2], button.getText().toString());
            }
        }
        // A seventh show, after both batches are spent, is expected to end in onFail with "no ad".
        csj.showMessageAd(new JSONObject("{positionName:'home_msg'}"), layout, callback);
        assertEquals("fail no ad", callback.events.get(callback.events.size() - 1));
    }

    @Test
    public void dislikeEmptiesTheContainerAndClosesTheAd() throws Exception {
        // The first agent has only Msg here, so none of its other types load.
        startCached("{appId:'5001234', Msg:{codeId:'csj_message', adSid:'sid_m'}}", HALF_CONFIG);
        FrameLayout layout = gameLayout();
        csj.showMessageAd(new JSONObject("{positionName:'home_msg'}"), layout, callback);
        csj.showMessageAd(new JSONObject("{positionName:'home_msg'}"), layout, callback);
        half.showMessageAd(new JSONObject("{positionName:'bottom_msg'}"), layout, callback);
        // The layout holds two ads from the first agent and one from the second.
        assertEquals(3, layout.getChildCount());
        // Dislike on the middle ad is expected to clear every child, the other agent's included,
        // and to send a single "closed".
        layout.getChildAt(1).findViewById(R.id.csj_dislike_icon).performClick();
        assertEquals(0, layout.getChildCount());
        assertEquals(Collections.singletonList("closed"), callback.events);
        idle();
        callback.events.clear();

        // Another ad kind under sid_e, priced 11.0, which the log line below checks.
        csj.cacheMessageAd(new JSONObject("{codeId:'csj_message_express', adSid:'sid_e'}"));
        idle();
        csj.showMessageAd(new JSONObject("{positionName:'home_msg'}"), layout, callback);
        idle();
        assertEquals(1, logged("AgentBridge showAdMessage ecpm:11.0"));
        ((View) findByText(layout, "Express").getParent()).performClick();
        assertEquals(1, logged("AdOperateManager show home_msg sid_e"));
        assertEquals(1, logged("AdOperateManager click home_msg sid_e"));
        // This ad kind's Dislike text works like the icon: the layout empties and "closed" follows
        // "show" and "clicked".
        findByText(layout, "Dislike").performClick();
        assertEquals(0, layout.getChildCount());
        assertEquals(Arrays.asList("show", "clicked", "closed"), callback.events);
    }

    @Test
    public void failedBannerFallsBackThroughTheBridgeAndTriesAgainNextRound() throws Exception {
        // The first agent's only config is a Banner whose code id fails, and HALF_CONFIG has no
        // Banner. One round is expected to leave the container empty and log "no agent left",
        // which clears every tryShow, so the next call can try the same agent again and a second
        // request for sid_bx is logged.
        start("{appId:'5001234', Banner:{codeId:'missing', adSid:'sid_bx'}}", HALF_CONFIG);
        FrameLayout bannerLayout = gameLayout();
        AgentBridge.showBanner("home_banner", bannerLayout);
        idle();
        FrameLayout container = (FrameLayout) bannerLayout.getChildAt(0);
        assertEquals(0, container.getChildCount());
        assertEquals(1, logged("showBanner: no agent left for home_banner"));

        AgentBridge.showBanner("home_banner", bannerLayout);
        idle();
        assertEquals(2, logged("AdOperateManager request sid_bx"));
        // findViewWithTag finds the container tagged in the first round, so no second container is
        // added.
        assertEquals(1, bannerLayout.getChildCount());
    }

    @Test
    public void splashClosesOnLoadFailureAndDismissAndWithoutPosIdRequestsNothing() throws Exception {
        startCached(CSJ_CONFIG, HALF_CONFIG);
        // pos_id "missing" makes the load fail; the activity is expected to be finishing already
        // when setup returns, and to report one close.
        Intent failing = new Intent(activity, SplashActivity.class).putExtra("pos_id", "missing");
        assertTrue(Robolectric.buildActivity(SplashActivity.class, failing).setup().get().isFinishing());
        idle();
        assertEquals(1, logged("AgentBridge adClose:Splash"));

        Intent shown = new Intent(activity, SplashActivity.class).putExtra("pos_id", "csj_splash");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, shown).setup().get();
        idle();
        assertFalse(splash.isFinishing());
        // SystemClock.sleep moves Robolectric's clock forward by the ad's show time, so the next
        // idle runs the delayed dismissal.
        SystemClock.sleep(GMSplashAd.SHOW_MILLIS);
        idle();
        assertTrue(splash.isFinishing());

        // An intent with no pos_id: the activity is expected to finish without requesting
        // anything.
        SplashActivity idleSplash = Robolectric.buildActivity(SplashActivity.class, new Intent()).setup().get();
        idle();
        assertTrue(idleSplash.isFinishing());
        // The three closes come from the failed load, the timed dismissal and the empty intent.
        assertEquals(3, logged("AgentBridge adClose:Splash"));
        // Only the csj_splash load fills; logged matches by prefix here, so this counts fill lines
        // for any sid logged after setup.
        assertEquals(1, logged("AdOperateManager fill"));
    }
}
