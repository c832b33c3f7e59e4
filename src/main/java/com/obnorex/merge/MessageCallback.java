package com.obnorex.merge;

/**
 * The game's listener for a native message ad.
 */
public interface MessageCallback {
    void onAdShow();

    void onAdClicked();

    void onAdClosed();

    void onFail(String message);
}
