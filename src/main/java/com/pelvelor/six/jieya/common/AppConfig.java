/*
 * Holds every setting as a static field: final ids for ad places, public flags the ad code checks,
 * and private values behind plain getters and setters. The accessors only read or write their
 * field, with no checks or conversion.
 */
package com.pelvelor.six.jieya.common;

/**
 * The app's settings: the ad decisions that LauncherActivity takes from the remote config and the
 * rest of the app reads, the per-store values the channel config stores, and the fixed ids.
 */
public final class AppConfig {
    public static final String umengAppKey = "5fd326daca470e792ff1eec0";
    /** The ad account and the code ids of the app's ad places. */
    public static final String adAppId = "5123456";
    /**
     * Each code id selects one ad place: the video ad BaseActivity plays, the banners it loads,
     * and the interstitial AdManager loads.
     */
    public static final String videoCodeId = "945678901";
    public static final String bannerCodeId = "945678902";
    public static final String interstitialCodeId = "945678903";

    /** True when the config turned ads off (or the ad SDK could not start). */
    public static boolean closeAd = false;
    /** The config's ad mode; 2 shows the interstitial on the main screen. */
    public static int vacation = 0;

    /**
     * These defaults hold until a setter replaces them. Unlike the final ids above, they can
     * change while the app runs.
     */
    private static String configKey = "yasuo";
    private static String splashCodeId = "887654321";
    /**
     * The app name and channel values start null and stay null until their setters run, so readers
     * must expect null.
     */
    private static String appName;
    private static String huawei;
    private static String vivo;
    private static String xiaomi;
    private static String oppo;
    private static String three;

    private AppConfig() {
    }

    public static String getConfigKey() {
        return configKey;
    }

    public static void setConfigKey(String key) {
        configKey = key;
    }

    public static String getSplashCodeId() {
        return splashCodeId;
    }

    public static void setSplashCodeId(String codeId) {
        splashCodeId = codeId;
    }

    public static String getAppName() {
        return appName;
    }

    public static void setAppName(String value) {
        appName = value;
    }

    public static String getHuawei() {
        return huawei;
    }

    public static void setHuawei(String value) {
        huawei = value;
    }

    public static String getVivo() {
        return vivo;
    }

    public static void setVivo(String value) {
        vivo = value;
    }

    public static String getXiaomi() {
        return xiaomi;
    }

    public static void setXiaomi(String value) {
        xiaomi = value;
    }

    public static String getOppo() {
        return oppo;
    }

    public static void setOppo(String value) {
        oppo = value;
    }

    public static String getThree() {
        return three;
    }

    public static void setThree(String value) {
        three = value;
    }
}
