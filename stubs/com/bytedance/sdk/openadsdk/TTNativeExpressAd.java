package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/** Stand-in for the ad SDK (a plain one): a banner whose view is a plain placeholder. */
public final class TTNativeExpressAd {
    private final View view;

    TTNativeExpressAd(Context context) {
        view = TTAdNative.placeholder(context, Color.parseColor("#90CAF9"), Color.BLACK);
    }

    /**
     * Here render only makes the placeholder visible, and no render callback follows.
     */
    public void render() {
        view.setVisibility(View.VISIBLE);
    }

    public View getExpressAdView() {
        return view;
    }
}
