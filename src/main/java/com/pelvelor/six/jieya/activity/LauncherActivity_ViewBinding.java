/*
 * Binds LauncherActivity's splash container from the given root view and throws if the id is
 * missing or is not a FrameLayout. unbind does nothing, so the field keeps its reference.
 */
package com.pelvelor.six.jieya.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.supter.dqhg.yasuo.R;

public class LauncherActivity_ViewBinding implements Unbinder {


    public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
        target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {

    }
}
