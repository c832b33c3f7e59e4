/*
 * Shared setup for the Robolectric tests: it builds a real Activity, runs SdkManager.init and
 * registers two agents with AgentBridge, then offers helpers to drain the main looper, count log
 * lines under the SDK's tag and find views by their text. Loads are answered only when the looper
 * is drained, so tests call idle after anything that loads before they check caches or callbacks.
 * One Recorder serves as the listener for all three callback interfaces, so each test reads a
 * single event list.
 */
package com.obnorex.merge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.csjmsdk.CacheCSJMSDKHalfUtil;
import com.obnorex.merge.agent.csjmsdk.CacheCSJMSDKUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The README example's start, on the stand-in's ads, and what the game sees of it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestBase {
    /**
     * CSJ_CONFIG gives the first agent every cached type plus Banner, so register starts loads for
     * Interstitial, RVideo and Msg; HALF_CONFIG has no RVideo or Banner, so the bridge never loads
     * a reward video or shows a banner for the second agent.
     */
    static final String CSJ_CONFIG = "{appId:'5001234', Interstitial:{codeId:'csj_interstitial', adSid:'sid_i'},"
            + " RVideo:{codeId:'csj_reward', adSid:'sid_r'}, Banner:{codeId:'csj_banner', adSid:'sid_b'},"
            + " Msg:{codeId:'csj_message', adSid:'sid_m'}}";
    static final String HALF_CONFIG = "{appId:'5001234', Interstitial:{codeId:'half_interstitial', adSid:'sid_hi'},"
            + " Msg:{codeId:'half_message', adSid:'sid_hm'}}";

    Activity activity;
    CacheCSJMSDKUtil csj;
    CacheCSJMSDKHalfUtil half;
    /**
     * JUnit builds a new test instance for each test, so the event list always starts empty.
     */
    final Recorder callback = new Recorder();

    /** The start, with every load it asks for answered and the logs of it cleared. */
    void startCached(String csjConfig, String halfConfig) throws JSONException {
        start(csjConfig, halfConfig);
        idle();
        // Clearing after idle means tests count only what their own steps log; for example, no
        // "request sid_i" line is left over from setup.
        ShadowLog.clear();
    }

    /**
     * SdkManager.init runs before register, as SdkManager asks. AgentBridge's maps are static and
     * keyed by platform, so each test's register replaces the previous test's agents under the
     * same two names, and CSJMSDK stays first in banner order.
     */
    void start(String csjConfig, String halfConfig) throws JSONException {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkManager.init(activity, new JSONObject("{appId:'5001234', weixinUserId:'u42', oaid:'oaid-1',"
                + " imei:'imei-1', messageTopMargin:10, messageBottomMargin:20}"));
        csj = new CacheCSJMSDKUtil();
        half = new CacheCSJMSDKHalfUtil();
        AgentBridge.register("CSJMSDK", csj, new JSONObject(csjConfig));
        AgentBridge.register("CSJMSDKHalf", half, new JSONObject(halfConfig));
    }

    /** A layout of the game's, shown in its Activity. */
    FrameLayout gameLayout() {
        FrameLayout layout = new FrameLayout(activity);
        // -1 is MATCH_PARENT on both sides, so the layout fills the Activity's content area.
        activity.addContentView(layout, new ViewGroup.LayoutParams(-1, -1));
        return layout;
    }

    static void idle() {
        // Runs every task on the paused main looper that is due now; delayed tasks wait until the
        // clock reaches them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    int dp(float dp) {
        // Same rounding as UIUtils.dip2px, so expected margins and heights match the code's
        // conversion exactly.
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    static int logged(String text) {
        int count = 0;
        // Counts the matching items instead of only checking for one, and matches substrings, so
        // "AdOperateManager fill" also counts every "fill <sid>" line.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MergeAd")) {
            if (item.msg.contains(text)) {
                count++;
            }
        }
        return count;
    }

    static View findByText(View view, String text) {
        // contentEquals compares against the CharSequence, so non-String text still matches; the
        // search is depth-first and returns the first match in child order.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    View onScreen(String text) {
        // Starts at the decor view, so it also finds views that an ad puts outside the game's
        // layout.
        return findByText(activity.getWindow().getDecorView(), text);
    }

    /** The game's callbacks, writing down what they are told. */
    static class Recorder implements InterstitialCallback, RewardVideoCallback, MessageCallback {
        final List<String> events = new ArrayList<>();

        /**
         * The overload with ecpm appends the value, so "show 12.5" comes from an interstitial or
         * reward video, while a message ad's show records plain "show".
         */
        @Override
        public void onAdShow(double ecpm) {
            events.add("show " + ecpm);
        }

        @Override
        public void onAdShow() {
            events.add("show");
        }

        /**
         * onAdClicked and onAdClick, and likewise onAdClosed and onAdClose, record the same words,
         * so assertions do not depend on which interface fired.
         */
        @Override
        public void onAdClicked() {
            events.add("clicked");
        }

        @Override
        public void onAdClick() {
            events.add("clicked");
        }

        @Override
        public void onAdClosed() {
            events.add("closed");
        }

        @Override
        public void onAdClose() {
            events.add("closed");
        }

        @Override
        public void onFail(String message) {
            events.add("fail " + message);
        }

        @Override
        public void onVideoComplete() {
            events.add("complete");
        }

        @Override
        public void onReward(String positionName, String transId, double ecpm) {
            // Records only whether transId is non-empty, not its value, so a test can expect
            // "reward double_coins true 20.0" without knowing the id.
            events.add("reward " + positionName + " " + (transId != null && !transId.isEmpty()) + " " + ecpm);
        }

        @Override
        public void onVideoError(int code, String message) {
            events.add("error " + message);
        }
    }
}
