package com.umeng.analytics;

/** Stand-in for the Umeng SDK (not served): a plain one with no network. */
public final class MobclickAgent {
    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    private static PageMode pageMode = PageMode.AUTO;

    private MobclickAgent() {
    }

    /**
     * The mode is only stored here; nothing reads it.
     */
    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
