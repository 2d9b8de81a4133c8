/*
 * Feedback screen: the top bar gets a title and a back button, and the submit button shows a
 * thank-you toast and then closes the activity. Views are fetched through the same lazy id-to-view
 * cache the about screen uses.
 */
package com.pelvelor.six.jieya.activity;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.supter.dqhg.yasuo.R;
import com.pelvelor.six.jieya.ViewIds;
import com.pelvelor.six.jieya.base.BaseActivity;

import java.util.HashMap;

public final class FeedbackActivity extends BaseActivity {

    private HashMap<Integer, View> viewCache;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout)this.getCachedView(ViewIds.topBar)).setTitle("问题反馈");
        ((QMUITopBarLayout)this.getCachedView(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                FeedbackActivity.this.onBackPressed();
            }
        });
        ((Button)this.getCachedView(ViewIds.btnSubmit)).setOnClickListener(new View.OnClickListener() {
            // The handler only shows the toast and finishes; it reads no input from the layout and
            // sends nothing.
            @Override
            public final void onClick(View v) {
                Toast.makeText(FeedbackActivity.this, "谢谢您的反馈", Toast.LENGTH_SHORT).show();
                FeedbackActivity.this.finish();
            }
        });

    }

    /**
     * Lazily creates the cache, then returns the cached view for the id, or looks it up with
     * findViewById and stores the result, including null.
     */
    public View getCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view;
        // 根据ID读取控件
        view = this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;

    }


}
