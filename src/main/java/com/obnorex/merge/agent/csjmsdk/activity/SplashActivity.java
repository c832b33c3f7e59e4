/*
 * Loads and shows one full-screen splash ad through the mediation SDK's GMSplashAd. onCreate reads
 * the ad unit and Pangle identifiers from the launching intent, then loadSplashAd builds a
 * screen-sized slot and requests the ad. A successful load shows the ad in the container, and the
 * listener reports fills, shows and clicks to AdOperateManager. Closing paths end in
 * goToMainActivity, which reports the close to AgentBridge and finishes the page. onStop sets a
 * flag that onResume reads, so a page that went to the background closes when it comes back.
 */
package com.obnorex.merge.agent.csjmsdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.minigame.lib_csjmsdk.R;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.csjmsdk.util.UIUtils;
import com.obnorex.merge.manager.AdOperateManager;

/**
 * 开屏activity
 */
public class SplashActivity extends Activity {

    //开屏广告加载超时时间
    private static final int AD_TIME_OUT = 4000;
    private static final String TAG = "SplashActivity";
    private static final int MSG_GO_MAIN = 1;
    //页面停止后再回到前台时直接关闭开屏页
    private boolean mForceGoMain;

    /**
     * Stays null until onCreate reads the intent; loadSplashAd treats null as "no ad to load".
     */
    private String mAdUnitId = null;
    private FrameLayout mSplashContainer;
    private boolean mHasLoaded;

    /**
     * Created in loadSplashAd, shown on a successful load and released in onDestroy; null if no
     * load ever started.
     */
    private GMSplashAd mTTSplashAd;

    /**
     * Passed with mAdSid to the click and show counters; the fill counter gets only mAdSid.
     */
    String mPositionName;
    String mAdSid;

    /**
     * These two extras go straight into PangleNetworkRequestInfo and may be null.
     */
    String csjAppId;
    String csjPlacementId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitycm_splash);
        // The container must be found before loading, since both showAd and goToMainActivity use
        // it.
        mSplashContainer = (FrameLayout) findViewById(R.id.splash_container);

        // Without an intent no extras are read and no load starts.
        if (getIntent() == null) {
            return;
        }
        // Any extra may be null; a missing pos_id loads nothing and closes the page.
        mAdUnitId = getIntent().getStringExtra("pos_id");
        mPositionName = getIntent().getStringExtra("positionName");
        mAdSid = getIntent().getStringExtra("adSid");
        csjAppId =  getIntent().getStringExtra("csjAppId");
        csjPlacementId =  getIntent().getStringExtra("csjPlacementId");
        loadSplashAd();
    }

    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        if (mAdUnitId == null){
            goToMainActivity();
            return;
        }

        // The listener is attached before loadAd so show, skip and dismiss events from this ad are
        // delivered.
        mTTSplashAd = new GMSplashAd(this, mAdUnitId);
        mTTSplashAd.setAdSplashListener(mSplashAdListener);
        // Sized to the full screen in pixels; the 4000 ms timeout is what makes the SDK call
        // onAdLoadTimeout.
        GMAdSlotSplash adSlot = new GMAdSlotSplash.Builder()
                .setImageAdSize(UIUtils.getScreenWidth(this), UIUtils.getScreenHeight(this))
                .setSplashPreLoad(true)
                .setMuted(false)
                .setVolume(1.0f)
                .setTimeOut(AD_TIME_OUT) //单位ms
                .build();
        PangleNetworkRequestInfo pangleNetworkRequestInfo = new PangleNetworkRequestInfo(csjAppId, csjPlacementId);
        mTTSplashAd.loadAd(adSlot, pangleNetworkRequestInfo, new GMSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadFail(AdError adError) {
                Log.d(TAG, adError.message);
                mHasLoaded = true;
                Log.e(TAG, "load splash ad error : " + adError.code + ", " + adError.message);
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoadSuccess() {
                // A fill is counted on every successful load, even before the ad is actually
                // shown.
                AdOperateManager.getInstance().countFill(mAdSid);
                if (mTTSplashAd != null) {
                    mTTSplashAd.showAd(mSplashContainer);
                }
                Log.e(TAG, "load splash ad success ");
            }

            @Override
            public void onAdLoadTimeout() {
                mHasLoaded = true;
                showToast("开屏广告加载超时");
                Log.i(TAG, "开屏广告加载超时.......");
                goToMainActivity();
            }
        });

    }


    /**
     * Show, click and fill callbacks only record statistics; show failure, skip and dismiss close
     * the page.
     */
    GMSplashAdListener mSplashAdListener = new GMSplashAdListener() {
        @Override
        public void onAdClicked() {
            showToast("开屏广告被点击");
            Log.d(TAG, "onAdClicked");
            AdOperateManager.getInstance().countClick(mPositionName,mAdSid);
        }

        @Override
        public void onAdShow() {
            showToast("开屏广告展示");
            Log.d(TAG, "onAdShow");
            AdOperateManager.getInstance().countShow(mPositionName,mAdSid);
            // A shown splash resets the try-show state for the CSJMSDK splash in AgentBridge.
            AgentBridge.resetTryShow("CSJMSDK", "Splash");
        }

        @Override
        public void onAdShowFail(AdError adError) {
            showToast("开屏广告展示失败");
            Log.d(TAG, "onAdShowFail");
            goToMainActivity();
        }

        @Override
        public void onAdSkip() {
            showToast("开屏广告点击跳过按钮");
            Log.d(TAG, "onAdSkip");
            goToMainActivity();
        }

        @Override
        public void onAdDismiss() {
            showToast("开屏广告倒计时结束关闭");
            Log.d(TAG, "onAdDismiss");
            goToMainActivity();
        }
    };

    @Override
    protected void onResume() {
        //判断是否该跳转到主页面
        if (mForceGoMain) {
            // Example: the user taps the ad, an external page opens and onStop sets the flag; on
            // returning, the splash closes instead of staying on screen.
            goToMainActivity();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Set on every stop, so any later resume closes the page.
        mForceGoMain = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the SDK ad; skipped when a missing pos_id meant no ad was created.
        if (mTTSplashAd != null) {
            mTTSplashAd.destroy();
        }
    }

    /**
     * 跳转到主页面
     */
    private void goToMainActivity() {
        // Reached from a missing pos_id, load failure, timeout, show failure, skip, dismiss and
        // onResume; once the page is finishing, repeat calls report no second adClose.
        if (isFinishing()) {
            return;
        }
        // The close is reported before finish so the caller learns the splash is over.
        AgentBridge.adClose("Splash");
        // Detaches the ad view before the activity finishes.
        mSplashContainer.removeAllViews();
        this.finish();
    }

    //不显示提示
    private void showToast(String msg) {
    }
}
