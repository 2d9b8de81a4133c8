package com.bytedance.sdk.openadsdk;

/** Stand-in for the ad SDK (a plain one): the interaction types of an ad. */
public final class TTAdConstant {
    public static final int INTERACTION_TYPE_BROWSER = 2;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    private TTAdConstant() {
    }
}
