/*
 * Both methods post to the UI thread, so any thread may call them. updateProgress skips an
 * activity that is finishing, while dismiss always posts; progress 42 shows the tip ending in 42%.
 */
package com.pelvelor.six.jieya.utils;

import com.pelvelor.six.jieya.base.BaseActivity;

/** Shows a running compression's progress in the activity's loading tip. */
public final class ProgressHelper {
    private ProgressHelper() {
    }

    public static void updateProgress(BaseActivity activity, int progress) {
        activity.runOnUiThread(() -> {
            if (!activity.isFinishing()) {
                activity.showLoading("正在压缩 " + progress + "%");
            }
        });
    }

    public static void dismiss(BaseActivity activity) {
        activity.runOnUiThread(activity::hideLoading);
    }
}
