/*
 * String constants used as log tags: a prefix and one shared ad tag.
 */
package com.obnorex.merge.agent.csjmsdk.adapter.gdt;

public class AppConst {
    public static final String TAG_PRE = "QM_";

    //广告统一TAG
    public static final String TAG = "TTMediationSDK";
}
