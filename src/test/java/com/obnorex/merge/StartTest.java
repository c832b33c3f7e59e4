/*
 * Checks that starting with two configs initialises the mediation SDK exactly once and sends no ad
 * request until the mediation config has loaded. It then checks that every configured slot is
 * cached and filled exactly once.
 */
package com.obnorex.merge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.obnorex.merge.agent.csjmsdk.util.GMAdManagerHolder;

import org.junit.Test;

/**
 * Alone in its class, so that it starts the mediation SDK in a new process.
 */
public class StartTest extends AdTestBase {

    @Test
    public void registeringInitsOnceAndCachesWhenTheConfigHasLoaded() throws Exception {
        start(CSJ_CONFIG, HALF_CONFIG);
        assertTrue(GMAdManagerHolder.hasInit());
        assertEquals(1, logged("SdkManager init appId:5001234"));
        assertFalse(GMMediationAdSdk.configLoadSuccess());
        assertEquals(0, logged("AdOperateManager request"));

        idle();
        assertTrue(csj.hasInterstitialCache());
        assertTrue(csj.hasRewardVideoCache());
        assertTrue(csj.hasMessageCache());
        assertTrue(half.hasInterstitialCache());
        assertTrue(half.hasMessageCache());
        // Five fills in all, one for each cache checked above. With exactly one fill per sid in
        // the loop below, no slot was filled twice while another was skipped.
        assertEquals(5, logged("AdOperateManager fill "));
        for (String sid : new String[] {"sid_i:", "sid_r:", "sid_m:", "sid_hi:", "sid_hm:"}) {
            // The sid is the assertion message, so a failure names the slot that was filled the
            // wrong number of times.
            assertEquals(sid, 1, logged("AdOperateManager fill " + sid));
        }
    }
}
