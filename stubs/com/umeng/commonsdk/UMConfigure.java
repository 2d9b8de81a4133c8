package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for the Umeng SDK (not served): a plain one with no network; it only keeps the values
 * it is given.
 */
public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static String appKey;
    private static String channel;

    private UMConfigure() {
    }

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
    }

    /**
     * deviceType and pushSecret are dropped and nothing is reported here.
     */
    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        preInit(context, key, channelName);
    }
}
