/*
 * Scales dp by display density and adds 0.5 to round: 10dp at density 2.75 gives 28px.
 */
package com.pelvelor.six.jieya.utils;

import android.content.Context;

/** Converts dp to pixels. */
public final class DimenUtils {
    private DimenUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
