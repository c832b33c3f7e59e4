/*
 * Keeps one process-wide tally per event key and logs the new count on each call. The four public
 * methods only build the key, so shows and clicks at the same position and sid are counted apart,
 * and counts never reset.
 */
package com.obnorex.merge.manager;

import com.obnorex.merge.util.LogInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts requests and fills per ad sid, and shows and clicks per position and ad sid.
 */
public class AdOperateManager {
    private static final AdOperateManager INSTANCE = new AdOperateManager();
    private final Map<String, Integer> mCounts = new HashMap<>();

    public static AdOperateManager getInstance() {
        return INSTANCE;
    }

    public void countRequest(String adSid) {
        count("request " + adSid);
    }

    public void countFill(String adSid) {
        count("fill " + adSid);
    }

    public void countShow(String positionName, String adSid) {
        count("show " + positionName + " " + adSid);
    }

    public void countClick(String positionName, String adSid) {
        count("click " + positionName + " " + adSid);
    }

    /**
     * Synchronized so that increments from different threads on the shared map are not lost; a key
     * not yet seen starts at 1, so a second fill for sid_m logs "fill sid_m: 2".
     */
    private synchronized void count(String key) {
        Integer count = mCounts.get(key);
        count = count == null ? 1 : count + 1;
        mCounts.put(key, count);
        LogInfo.info("AdOperateManager " + key + ": " + count);
    }
}
