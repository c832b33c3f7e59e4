package com.obnorex.merge;

/**
 * The game's listener for one interstitial show.
 */
public interface InterstitialCallback {
    void onAdShow(double ecpm);

    void onAdClicked();

    void onAdClosed();

    void onFail(String message);
}
