/*
 * Compresses one picture chosen elsewhere, letting the user set a resize percentage and a quality
 * with two seek bars before saving a new file. The path arrives as the "picPath" extra set by
 * Companion.start, Glide loads the preview, and the right top-bar button runs compressImage. A
 * background thread reads the current scale, quality and format fields and writes into the app's
 * pictures folder. It then passes the file to the media scanner and switches back to the UI thread
 * to close the screen.
 */
package com.pelvelor.six.jieya.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.supter.dqhg.yasuo.R;
import com.pelvelor.six.jieya.App;
import com.pelvelor.six.jieya.ViewIds;
import com.pelvelor.six.jieya.base.BaseActivity;
import com.pelvelor.six.jieya.utils.FileUtils;
import com.pelvelor.six.jieya.util.ImageCompressor;
import com.pelvelor.six.jieya.util.MediaLoader;

import kotlin.Pair;
import kotlin.TuplesKt;
import org.jetbrains.anko.internals.AnkoInternals;

import java.util.HashMap;
import java.util.Objects;

/**
 * Pic compress
 */
public final class PicCompressActivity extends BaseActivity {

    public static final Companion Companion = new Companion();

    /**
     * Resize factor handed to the compressor; it stays 0.5 until the pixel seek bar moves.
     */
    private float scale = 0.5F;

    /**
     * Quality percentage handed to the compressor; it stays 50 until the quality seek bar moves.
     */
    private int quality = 50;

    /**
     * Output format, fixed at JPEG, which matches the .jpg extension given to the saved file.
     */
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

    private String picPath = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_compress;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findCachedViewById(ViewIds.topBarCompress)).setTitle
                ("图片压缩");
        ((QMUITopBarLayout) findCachedViewById(ViewIds.topBarCompress))
                .addLeftBackImageButton
                ().setOnClickListener((new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                PicCompressActivity.this.finish();
            }
        }));
        ((QMUITopBarLayout) findCachedViewById(ViewIds.topBarCompress)).addRightTextButton
                ("完成", R.id.qmui_dialog_edit_right_icon)
                .setOnClickListener((new
                                             View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                compressImage();
            }
        }));
        String path = this.getIntent().getStringExtra("picPath");
        // A missing extra throws NullPointerException here, so this screen must be opened with a
        // path, as Companion.start does.
        Objects.requireNonNull(path);
        this.picPath = path;
        Glide.with(this).load(this.picPath).into((ImageView) this.findCachedViewById(ViewIds.ivPic));
        showBannerAd((FrameLayout) this.findCachedViewById(ViewIds.bannerView), (FrameLayout) this.findCachedViewById(ViewIds.bannerView2));
        ((SeekBar) this.findCachedViewById(ViewIds.sbPixel)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 进度从 10% 起算
                int percent = progress + 10;
                // With the offset the scale never reaches zero; for example, progress 40 gives
                // percent 50 and scale 0.5, and progress 0 gives 0.1.
                scale = percent / 100.0F;
                TextView pixelView = (TextView) PicCompressActivity.this.
                        findCachedViewById(ViewIds.tv_pixel);
                pixelView.setText(percent + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        ((SeekBar) this.findCachedViewById(ViewIds.sbQuality)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same offset of 10 as the pixel bar: progress 0 gives quality 10, and progress 40
                // gives 50.
                quality = progress + 10;
                TextView qualityView = (TextView) PicCompressActivity.this.findCachedViewById(ViewIds.tv_quality);
                qualityView.setText(quality + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private final void compressImage() {
        // The loading indicator stays up until the UI-thread step below hides it.
        this.showLoading("压缩中...");
        (new Thread((new Runnable() {
            @Override
            public final void run() {
                // The new file goes under the app's pictures path, named by
                // FileUtils.generateFileName.
                String savePath = App.getContext().getPicturesPath()
                        + "/" + FileUtils.generateFileName() + ".jpg";
                ImageCompressor.compress(picPath, scale, format, quality, savePath);
                // The scan runs only after compress has returned, so it is given the finished
                // file.
                MediaLoader.scanFile(PicCompressActivity.this, savePath);
                // Views may only be touched on the UI thread, so hiding the loader, the toast and
                // finish are posted back to it.
                PicCompressActivity.this.runOnUiThread((new Runnable() {
                    @Override
                    public final void run() {
                        PicCompressActivity.this.hideLoading();
                        Toast.makeText(PicCompressActivity.this, "压缩完成~", Toast.LENGTH_SHORT).show();
                        PicCompressActivity.this.finish();
                    }
                }));
            }
        }))).start();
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

        public final void start(Context context, String picPath) {
            // Stores the path under the "picPath" key that initViews reads back.
            AnkoInternals.internalStartActivity(context, PicCompressActivity.class, new Pair[]{TuplesKt.to("picPath", picPath)});
        }

    }


}
