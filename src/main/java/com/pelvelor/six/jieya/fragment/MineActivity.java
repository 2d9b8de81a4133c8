/*
 * Builds the Mine screen in initViews: a titled top bar whose back button calls onBackPressed, and
 * two rows that each start their own screen with an explicit Intent.
 */
package com.pelvelor.six.jieya.fragment;

import android.content.Intent;

import com.pelvelor.six.jieya.ViewIds;
import com.pelvelor.six.jieya.activity.AboutUsActivity;
import com.pelvelor.six.jieya.activity.FeedbackActivity;
import com.pelvelor.six.jieya.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.supter.dqhg.yasuo.R;

/** The Mine page, reached from the main screen's settings icon: feedback and about. */
public final class MineActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine;
    }

    @Override
    protected void initViews() {
        QMUITopBarLayout topBar = findViewById(ViewIds.topBar);
        topBar.setTitle("我的");
        // Going through onBackPressed routes back through BaseActivity's doOnBackPressed.
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackPressed());
        findViewById(R.id.tvFeedback).setOnClickListener(v -> startActivity(new Intent(this, FeedbackActivity.class)));
        findViewById(R.id.tvAboutUs).setOnClickListener(v -> startActivity(new Intent(this, AboutUsActivity.class)));
    }
}
