/*
 * About screen that sets the top bar title, wires its back button to onBackPressed and shows a
 * fixed version label, looking up each view through a small per-activity cache.
 */
package com.pelvelor.six.jieya.activity;

import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.supter.dqhg.yasuo.R;
import com.pelvelor.six.jieya.ViewIds;
import com.pelvelor.six.jieya.base.BaseActivity;

import java.util.HashMap;

public final class AboutUsActivity extends BaseActivity {

    /**
     * Created on first use by getCachedView; maps view ids to the views found in this activity's
     * layout.
     */
    private HashMap<Integer, View> viewCache;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout)this.getCachedView(ViewIds.topBar)).setTitle("关于我们");
        ((QMUITopBarLayout)this.getCachedView(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                AboutUsActivity.this.onBackPressed();
            }
        });
        TextView tvVersion = (TextView)this.getCachedView(ViewIds.tvVersion);
        tvVersion.setText("V1.1");
    }

    public View getCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view;
        // 根据ID读取控件
        view = this.viewCache.get(viewId);
        // A missing view is stored as null, so a later call for the same id runs findViewById
        // again.
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }
}
