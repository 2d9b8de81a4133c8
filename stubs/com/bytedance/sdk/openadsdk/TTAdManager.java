package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for the ad SDK (a plain one): makes the loader of ads for a page. */
public final class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
