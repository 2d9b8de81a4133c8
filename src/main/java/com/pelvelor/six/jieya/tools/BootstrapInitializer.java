/*
 * Installs a process-wide RxJava error handler that logs at warn level under the tag Bootstrap.
 */
package com.pelvelor.six.jieya.tools;

import android.app.Application;
import android.util.Log;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * Start-up work of the app: an error that reaches RxJava after its subscriber is gone (a request
 * that fails after its page closed) is logged instead of ending the app.
 */
public final class BootstrapInitializer {
    private BootstrapInitializer() {
    }

    public static void init(Application application) {
        // Calling init again replaces this handler rather than adding a second one.
        RxJavaPlugins.setErrorHandler(e -> Log.w("Bootstrap", "undelivered error", e));
    }
}
