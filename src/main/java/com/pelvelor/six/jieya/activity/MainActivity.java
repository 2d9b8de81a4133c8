/*
 * Home screen that shows file categories as a three-column icon grid plus four shortcut buttons,
 * and sends each choice to a browser or picker screen. Every tap stores an entry code in
 * selectedIndex and then calls showVideoAd. The navigation itself happens in
 * requestStoragePermission, which reads that code once the storage permission is granted. Views
 * are fetched through findCachedViewById, so repeated lookups hit a map instead of searching the
 * view hierarchy.
 */
package com.pelvelor.six.jieya.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.supter.dqhg.yasuo.R;
import com.pelvelor.six.jieya.ViewIds;
import com.pelvelor.six.jieya.adapter.IconAdapter;
import com.pelvelor.six.jieya.base.AdManager;
import com.pelvelor.six.jieya.common.AppConfig;
import com.pelvelor.six.jieya.base.BaseActivity;
import com.pelvelor.six.jieya.fragment.MineActivity;
import com.pelvelor.six.jieya.util.PermissionHelper;
import com.pelvelor.six.jieya.grid.GridSpacingItemDecoration;

import kotlin.Pair;
import com.pelvelor.six.jieya.utils.DimenUtils;
import org.jetbrains.anko.internals.AnkoInternals;

import java.util.ArrayList;
import java.util.HashMap;

public final class MainActivity extends BaseActivity {

    /**
     * Entry code from the last tap: 0 to 4 are grid positions, 5 to 8 are the shortcut buttons,
     * and -1 means nothing has been chosen, which the permission callback ignores.
     */
    private int selectedIndex = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        // Applies the fade pair to the transition into this screen.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        setupBanner();
        ((QMUITopBarLayout) findCachedViewById(
                ViewIds.topBar)).addLeftTextButton("首页", R.id.qmui_topbar_item_left_back);
        ((QMUITopBarLayout) findCachedViewById(ViewIds.topBar)).addRightImageButton(R
                        .mipmap.ic_setting, R.id.qmui_dialog_edit_right_icon)
                .setOnClickListener(new View.OnClickListener() {
                    // The settings button opens MineActivity directly, without setting
                    // selectedIndex or going through the permission step.
                    @Override
                    public void onClick(View view) {
                        // 进入个人中心页面
                        AnkoInternals.internalStartActivity(MainActivity.this, MineActivity.class, new Pair[0]);
                    }
                });
        setupContent();
    }

    private final void setupBanner() {
        // When ads are switched off, nothing is loaded: neither the interstitial nor the banner.
        if (AppConfig.closeAd) {
            return;
        }
        // Only a vacation value of 2 preloads an interstitial, and the shared AdManager must be
        // given this activity before it loads.
        if (AppConfig.vacation == 2) {
            AdManager adManager = AdManager.getInstance();
            adManager.setActivity(this);
            adManager.loadInterstitial(false);
        }
        // The banner request gets both the cached main container and the second container.
        showBannerAd((FrameLayout) findCachedViewById(ViewIds.bannerView),
                findViewById(R.id.bannerView2));
    }

    private final void setupContent() {
        // The order of this list fixes the grid positions that requestStoragePermission maps: 0
        // pictures, 1 video, 2 music, 3 zip, 4 all files.
        ArrayList<Integer> iconList = new ArrayList<>();
        iconList.add(R.mipmap.ic_pic);
        iconList.add(R.mipmap.ic_video);
        iconList.add(R.mipmap.ic_music);
        iconList.add(R.mipmap.ic_zip);
        iconList.add(R.mipmap.ic_all_file);
        final BaseQuickAdapter<Integer, BaseViewHolder> adapter = new IconAdapter(iconList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> baseAdapter, View view, int position) {
                // The adapter position is stored unchanged as the entry code, so positions 0 to 4
                // must stay aligned with the switch in requestStoragePermission.
                selectedIndex = position;
                showVideoAd();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(ViewIds.rvFileManage);
        // With three columns, the five icons fill one full row and two cells of a second row.
        recyclerView.setLayoutManager(new GridLayoutManager(hostActivity, 3));
        // Both spacing values are 12 dp, converted to pixels for the device density.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DimenUtils.dp2px(hostActivity, 12), DimenUtils.dp2px(hostActivity, 12)));
        recyclerView.setAdapter(adapter);
        ((QMUIAlphaImageButton) findCachedViewById(ViewIds.btnAllFile)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // Codes 5 to 8 continue after the grid positions, so a button code never
                        // collides with an icon position.
                        selectedIndex = 5;
                        showVideoAd();
                    }
                });
        ((QMUIAlphaImageButton) findCachedViewById(ViewIds.btnZip)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        selectedIndex = 6;
                        showVideoAd();
                    }
                });
        ((QMUIAlphaImageButton) findCachedViewById(ViewIds.btnCompressVideo)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        selectedIndex = 7;
                        showVideoAd();
                    }
                });
        ((QMUIAlphaImageButton) findCachedViewById(ViewIds.btnCompressPic)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        selectedIndex = 8;
                        showVideoAd();
                    }
                });
    }

    @Override
    protected void requestStoragePermission() {
        super.requestStoragePermission();
        // Navigation runs only inside onGranted. The permission name passed last is the one
        // PermissionHelper is asked to request.
        PermissionHelper.request(hostActivity, new PermissionHelper.PermissionCallback() {
            @Override
            public final void onGranted() {
                // 按所选入口打开对应页面
                switch (selectedIndex) {
                    // Some entries share a target. Zip icon (3) and zip button (6) both open
                    // AllMediaActivity with type 4. All-files icon (4) and button (5) both open
                    // AllFileActivity. Codes 7 and 8 open the picker in video mode (0) or image
                    // mode (1).
                    case 0:
                        AllMediaActivity.Companion.start(hostActivity, 1);
                        break;
                    case 1:
                        AllMediaActivity.Companion.start(hostActivity, 2);
                        break;
                    case 2:
                        AllMediaActivity.Companion.start(hostActivity, 3);
                        break;
                    case 3:
                    case 6:
                        AllMediaActivity.Companion.start(hostActivity, 4);
                        break;
                    case 4:
                    case 5:
                        AnkoInternals.internalStartActivity(MainActivity.this, AllFileActivity.class, new Pair[0]);
                        break;
                    case 7:
                        PickerMediaActivity.Companion.start(hostActivity, 0);
                        break;
                    case 8:
                        PickerMediaActivity.Companion.start(hostActivity, 1);
                        break;
                    // The initial -1, or any other code, opens nothing.
                    default:
                        break;
                }
            }
        }, "android.permission.MANAGE_EXTERNAL_STORAGE");
    }

    private HashMap<Integer, View> viewCache;

    /**
     * Creates the cache on first use and stores each result by id. A null from findViewById is
     * stored too, but because get then returns null, that id is searched again on every call.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }


}
