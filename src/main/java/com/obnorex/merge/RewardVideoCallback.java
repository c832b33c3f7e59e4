package com.obnorex.merge;

/**
 * The game's listener for one reward-video show.
 */
public interface RewardVideoCallback {
    void onAdShow(double ecpm);

    void onAdClick();

    void onVideoComplete();

    void onReward(String positionName, String transId, double ecpm);

    void onAdClose();

    void onVideoError(int code, String message);
}
