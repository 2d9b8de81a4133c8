/*
 * Picker that lists either all videos or all images in a three-column grid and hands one checked
 * item on to a compress screen. The "type" extra, written by Companion.start, selects the mode.
 * Type 0 loads videos and leads to CompressVidActivity; any other value loads images, and type 1
 * leads to PicCompressActivity. MediaLoader delivers the list through a callback that fills
 * MediaAdapter2 and shows or hides the empty view. The right top-bar button reads the adapter's
 * checkedMap to decide whether to move on.
 */
package com.pelvelor.six.jieya.activity;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.supter.dqhg.yasuo.R;
import com.pelvelor.six.jieya.ViewIds;
import com.pelvelor.six.jieya.adapter.MediaAdapter2;
import com.pelvelor.six.jieya.base.BaseActivity;
import com.pelvelor.six.jieya.entity.MediaModel;
import com.pelvelor.six.jieya.util.MediaLoader;
import com.pelvelor.six.jieya.grid.GridSpacingItemDecoration;

import kotlin.Pair;
import kotlin.TuplesKt;
import com.pelvelor.six.jieya.utils.DimenUtils;
import org.jetbrains.anko.internals.AnkoInternals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class PickerMediaActivity extends BaseActivity {

    public static final Companion Companion = new Companion();

    /**
     * Created in initViews before loadMedia runs, so the loader callbacks find it already set.
     */
    private MediaAdapter2 adapter;

    /**
     * 0 means videos; any other value loads images, but only 1 is routed to picture compression.
     */
    private int mediaType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picker_video;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findCachedViewById(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(
                (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                PickerMediaActivity.this.finish();
            }
        }));
        ((QMUITopBarLayout) findCachedViewById(ViewIds.topBar)).addRightTextButton("完成", R.id
                .qmui_dialog_edit_right_icon).setOnClickListener(
                (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                submitSelection();
            }
        }));
        // When the extra is missing it defaults to 0, the video mode.
        this.mediaType = this.getIntent().getIntExtra("type", 0);
        this.adapter = new MediaAdapter2();
        RecyclerView recyclerView = (RecyclerView) this
                .findCachedViewById(ViewIds.recycler_picker_video);
        recyclerView.setLayoutManager((new GridLayoutManager(this, 3)));
        // The spacing values of 12 and 22 dp are converted to pixels before they reach the
        // decoration.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DimenUtils.dp2px(hostActivity, 12), DimenUtils.dp2px(hostActivity, 22)));
        // The adapter is attached before loadMedia, so setList in the callback updates the visible
        // grid.
        recyclerView.setAdapter(this.adapter);
        this.loadMedia();
        showBannerAd((FrameLayout) this.findCachedViewById(ViewIds.bannerView), (FrameLayout) this.findCachedViewById(ViewIds.bannerView2));
    }

    private final void loadMedia() {
        if ((this.mediaType == 0)) {
            ((QMUITopBarLayout) this
                    .findCachedViewById(ViewIds.topBar)).setTitle("所有视频");
            MediaLoader.
                    loadVideos(this, new MediaLoader.Callback
                            () {
                @Override
                public void onLoaded(ArrayList<MediaModel> list) {
                    // After the list is replaced, the item count decides what shows: an empty list
                    // shows the empty view with the video message, otherwise the view is hidden.
                    adapter.setList(list);
                    if ((adapter.getItemCount() > 0)) {
                        ((QMUIEmptyView) PickerMediaActivity.this
                                .findCachedViewById(ViewIds.emptyView)).hide();
                    } else {
                        ((QMUIEmptyView) PickerMediaActivity.this.findCachedViewById(ViewIds.emptyView)).show(false, "暂无视频", null, null,
                                null);
                    }
                }
            });

        } else {
            ((QMUITopBarLayout) this.findCachedViewById(ViewIds.topBar)).setTitle("所有图片");
            MediaLoader.
                    loadImages(this, new MediaLoader.Callback()
                            {
                @Override
                public void onLoaded(ArrayList<MediaModel> list) {
                    // Same flow as the video branch, with the image message when the list is
                    // empty.
                    adapter.setList(list);
                    if (adapter.getItemCount() > 0) {
                        ((QMUIEmptyView) PickerMediaActivity.this
                                .findCachedViewById(ViewIds.emptyView)).hide();
                    } else {
                        ((QMUIEmptyView) PickerMediaActivity.this.findCachedViewById(ViewIds.emptyView)).show(false, "暂无图片", null, null,
                                null);
                    }
                }
            });
        }
    }

    private final void submitSelection() {
        // Both modes require exactly one checked item; zero or several show a tip under the top
        // bar and keep the picker open.
        if (((this.mediaType == 0)
                && adapter.checkedMap.size() != 1)) {
            this.showNormalTip(((QMUITopBarLayout) this
                    .findCachedViewById(ViewIds.topBar)), "请选择1个视频进行压缩");
        } else if ((this.mediaType == 1)
                && adapter.checkedMap.size() != 1) {
            this.showNormalTip((QMUITopBarLayout) this.findCachedViewById(ViewIds.topBar), "请选择1张图片进行压缩");
        } else {
            MediaModel checkMedia = null;

            // With a single entry, the loop leaves checkMedia set to that entry; the map's keys
            // are not used.
            Iterator<MediaModel> iterator = this.adapter.checkedMap.values().iterator();

            while (iterator.hasNext()) {
                checkMedia = iterator.next();
            }

            // Type 0 passes the whole MediaModel to the video screen, while type 1 passes only its
            // path to the picture screen.
            if (this.mediaType != 0) {
                if (this.mediaType == 1) {
                    PicCompressActivity.Companion.start(hostActivity, checkMedia.getPath());
                }

            } else {
                CompressVidActivity.Companion.start(hostActivity, checkMedia);
            }

            // Finishing removes the picker, so going back from the compress screen returns to the
            // screen that opened the picker.
            this.finish();
        }
    }

    private HashMap<Integer, View> viewCache;

    /**
     * Lazily creates the map and caches each lookup by id; a null result is stored but searched
     * again on the next call.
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

    public static final class Companion {
        private Companion() {
        }

        public final void start(Context context, int type) {
            // Stores the mode under the "type" key that initViews reads back.
            AnkoInternals.internalStartActivity(context, PickerMediaActivity.class, new Pair[]{TuplesKt.to("type", type)});
        }

    }

}
