/*
 * init builds the SDK config from the fixed app id in AppConfig and the app's display name, then
 * starts the SDK with the given callback. get returns the SDK's manager, which BaseActivity and
 * AdManager use to create per-Activity ad loaders.
 */
package com.pelvelor.six.jieya.common;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.pelvelor.six.jieya.App;
import com.supter.dqhg.yasuo.R;

/** Starts the ad SDK with the app's account and hands out its manager. */
public final class AdSdkManager {
    private AdSdkManager() {
    }

    public static void init(TTAdSdk.InitCallback callback) {
        App app = App.getContext();
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(AppConfig.adAppId)
                .appName(app.getString(R.string.app_name))
                .build();
        TTAdSdk.init(app, config, callback);
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
