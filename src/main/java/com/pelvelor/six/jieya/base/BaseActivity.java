/*
 * Gives every screen one setup order in onCreate: the layout from getLayoutId, view binding,
 * initViews, then initData, so both hooks can rely on bound views. Both video ad entry points go
 * through one private method that always continues with a given step, whether ads are off, the
 * load fails, or the ad closes. Banners fill two containers independently. Permission results from
 * both system callbacks go to PermissionHelper, which requestPermission gave loadData to run.
 */
package com.pelvelor.six.jieya.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.pelvelor.six.jieya.common.AdSdkManager;
import com.pelvelor.six.jieya.common.AppConfig;
import com.pelvelor.six.jieya.util.PermissionHelper;
import com.qmuiteam.qmui.R;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;

import java.util.List;

import butterknife.ButterKnife;

/**
 * Base of every screen: sets the layout from getLayoutId, binds ButterKnife views, then runs
 * initViews and initData. It also holds the shared loading tip, the ads (banner and video) and
 * the permission request that leads to loadData.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** This screen, for the code that needs it as a Context or an Activity. */
    protected BaseActivity hostActivity;
    /**
     * At most one tip dialog exists per screen; showLoading reuses or replaces it, and hideLoading
     * clears it to null.
     */
    private QMUITipDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = this;
        setContentView(getLayoutId());
        // Binding must come after setContentView, because the views it looks up come from that
        // layout, and before initViews, which uses them.
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    protected abstract int getLayoutId();

    protected void initViews() {
    }

    protected void initData() {
    }

    /** Runs once the permission asked by requestPermission is held. */
    protected void loadData() {
    }

    protected void requestPermission(String permission) {
        // loadData is passed as the step to run once the permission is held, so a subclass starts
        // its work only by overriding loadData.
        PermissionHelper.request(this, this::loadData, permission);
    }

    /** Runs after the video ad that showVideoAd shows; subclasses ask for storage here. */
    protected void requestStoragePermission() {
    }

    /** Runs after the video ad that prepareCompressing shows. */
    protected void startCompressing() {
    }

    public void showVideoAd() {
        playVideoAd(this::requestStoragePermission);
    }

    public void prepareCompressing() {
        playVideoAd(this::startCompressing);
    }

    /** Shows the full-screen video ad when ads are on, then runs next once it closes. */
    private void playVideoAd(Runnable next) {
        // With ads off, the next step runs at once on the calling thread, so the flow never waits
        // on the SDK.
        if (AppConfig.closeAd) {
            next.run();
            return;
        }
        AdSlot slot = new AdSlot.Builder().setCodeId(AppConfig.videoCodeId).build();
        AdSdkManager.get().createAdNative(this).loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load still continues, so a missing ad does not block the storage
                // request or compression.
                next.run();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdClose() {
                        // The next step runs only when the user closes the ad, not when it first
                        // shows.
                        next.run();
                    }
                });
                ad.showFullScreenVideoAd(BaseActivity.this);
            }
        });
    }

    /** Fills each frame with a banner ad when ads are on. */
    public void showBannerAd(FrameLayout first, ViewGroup second) {
        if (AppConfig.closeAd) {
            return;
        }
        TTAdNative adNative = AdSdkManager.get().createAdNative(this);
        AdSlot slot = new AdSlot.Builder().setCodeId(AppConfig.bannerCodeId).build();
        // Both containers share one slot, but each gets its own request and callback, so one may
        // fill while the other stays empty.
        for (ViewGroup frame : new ViewGroup[]{first, second}) {
            adNative.loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // An empty result or a closing screen leaves the container as it is. Otherwise
                    // the first ad replaces whatever the container held.
                    if (ads.isEmpty() || isFinishing()) {
                        return;
                    }
                    TTNativeExpressAd ad = ads.get(0);
                    ad.render();
                    frame.removeAllViews();
                    frame.addView(ad.getExpressAdView());
                }
            });
        }
    }

    public void showLoading(String message) {
        // A tip that shows takes the new word in place, so it stays below any dialog raised since.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            ((TextView) loadingDialog.findViewById(R.id.qmui_tip_content_id)).setText(message);
            return;
        }
        // A tip that exists but no longer shows is dismissed and dropped before a new one is
        // built.
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(message)
                .create(false);
        // The tip takes the keys while it shows: back still goes to the screen's own handling.
        loadingDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                onBackPressed();
            }
            // Returning true for both the down and up events of the back key consumes it, so back
            // does not close the tip itself. Only the up event calls onBackPressed, once per
            // press.
            return keyCode == KeyEvent.KEYCODE_BACK;
        });
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /** A short tip below the given view. */
    public void showNormalTip(View anchor, String text) {
        TextView tip = new TextView(this);
        tip.setText(text);
        tip.setPadding(32, 24, 32, 24);
        QMUIPopups.popup(this).view(tip).show(anchor);
    }

    @Override
    public void onBackPressed() {
        // Subclasses override doOnBackPressed to change back handling, and call super there to
        // keep the default.
        doOnBackPressed();
    }

    protected void doOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the activity-result and permission-result paths report the request code, so
        // PermissionHelper can finish a request however the system answered.
        PermissionHelper.onResult(this, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onResult(this, requestCode);
    }

    @Override
    protected void onDestroy() {
        // Dismissing before the window goes away keeps the tip from outliving its screen.
        hideLoading();
        super.onDestroy();
    }
}
