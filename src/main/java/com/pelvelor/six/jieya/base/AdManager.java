/*
 * Keeps one shared instance that holds the last Activity passed to setActivity and, on
 * loadInterstitial, requests a full-screen ad for it. The gate reads the static timing in
 * AdTiming, and the load callback writes it, so each successful show pushes the next allowed time
 * forward.
 */
package com.pelvelor.six.jieya.base;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.pelvelor.six.jieya.common.AdSdkManager;
import com.pelvelor.six.jieya.common.AdTiming;
import com.pelvelor.six.jieya.common.AppConfig;

/**
 * The interstitial ad of the main screen. It shows at once on a cold start, later only once
 * AdTiming.intervalMillis has passed since the last one (or when forced).
 */
public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private Activity activity;

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void loadInterstitial(boolean force) {
        long now = System.currentTimeMillis();
        // With the default three-minute interval, a call made 100 s after the last show returns
        // here, unless it is forced or still on a cold start.
        if (!force && !AdTiming.coldStart && now - AdTiming.lastTimestamp < AdTiming.intervalMillis) {
            return;
        }
        // The start time is recorded once, by the first call that passes the gate, and never reset
        // here.
        if (AdTiming.startTimestamp == 0L) {
            AdTiming.startTimestamp = now;
        }
        // The Activity is captured now, so a later setActivity does not change where this ad
        // shows.
        Activity host = activity;
        AdSlot slot = new AdSlot.Builder().setCodeId(AppConfig.interstitialCodeId).build();
        AdSdkManager.get().createAdNative(host).loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // A screen that is closing is skipped, and the timing stays as it was, so the next
                // call may try again.
                if (host.isFinishing()) {
                    return;
                }
                AdTiming.coldStart = false;
                AdTiming.lastTimestamp = System.currentTimeMillis();
                ad.showFullScreenVideoAd(host);
            }
        });
    }
}
