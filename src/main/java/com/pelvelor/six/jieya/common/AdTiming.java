/*
 * Static fields shared with AdManager: its gate reads them, and its load callback updates
 * coldStart and lastTimestamp.
 */
package com.pelvelor.six.jieya.common;

/**
 * When interstitial ads may show: the first one of a cold start at once, later ones only once
 * intervalMillis has passed since the last (the remote config sets the interval).
 */
public final class AdTiming {
    /** When this launch's ad session started; 0 until the first interstitial. */
    public static long startTimestamp = 0L;
    /** When the last interstitial showed; 0 if none has. */
    public static long lastTimestamp = 0L;
    /** True from launch until the first interstitial has shown. */
    public static boolean coldStart = true;
    /**
     * Three minutes, 3 × 60 × 1000 = 180000 ms, until something assigns a new value.
     */
    public static long intervalMillis = 3 * 60 * 1000;

    private AdTiming() {
    }
}
