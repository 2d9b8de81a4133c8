/*
 * Collects view ids from the generated R.id class into static fields of one holder. Screens such
 * as MineActivity can then call findViewById with ViewIds.topBar instead of using the resource
 * class directly. Nothing runs here beyond class initialization, and each field just holds the int
 * that the resource build assigned.
 */
package com.pelvelor.six.jieya;

import com.supter.dqhg.yasuo.R;

/**
 * Ids of the views that the screens look up, one name each, as the layouts give them.
 */
public final class ViewIds {
    /**
     * Each field is read once, when the class is first used, from the R.id entry of the same name.
     * If that id is renamed or removed in a layout, this line stops compiling, so the field must
     * be renamed or removed along with it.
     */
    public static final int bannerView = R.id.bannerView;
    public static final int bannerView2 = R.id.bannerView2;
    public static final int btnAllFile = R.id.btnAllFile;
    public static final int btnCompressPic = R.id.btnCompressPic;
    public static final int btnCompressVideo = R.id.btnCompressVideo;
    public static final int btnSubmit = R.id.btnSubmit;
    public static final int btnZip = R.id.btnZip;
    public static final int emptyView = R.id.emptyView;
    public static final int firstFrame = R.id.firstFrame;
    public static final int ivPic = R.id.ivPic;
    public static final int iv_home_back = R.id.iv_home_back;
    public static final int iv_home_compress = R.id.iv_home_compress;
    public static final int iv_home_delete = R.id.iv_home_delete;
    public static final int iv_home_sort = R.id.iv_home_sort;
    public static final int iv_item_delete = R.id.iv_item_delete;
    public static final int iv_item_rename = R.id.iv_item_rename;
    public static final int iv_item_share = R.id.iv_item_share;
    public static final int iv_item_suffix = R.id.iv_item_suffix;
    public static final int ll_home_file_op = R.id.ll_home_file_op;
    public static final int recyclerPickerMedia = R.id.recyclerPickerMedia;
    public static final int recycler_home = R.id.recycler_home;
    public static final int recycler_picker_video = R.id.recycler_picker_video;
    public static final int rg_home_sort = R.id.rg_home_sort;
    public static final int rl_home_root = R.id.rl_home_root;
    public static final int rl_home_sort = R.id.rl_home_sort;
    public static final int rvFileManage = R.id.rvFileManage;
    public static final int sbPixel = R.id.sbPixel;
    public static final int sbQuality = R.id.sbQuality;
    public static final int secondFrame = R.id.secondFrame;
    public static final int topBar = R.id.topBar;
    public static final int topBarCompress = R.id.topBarCompress;
    public static final int tvVersion = R.id.tvVersion;
    public static final int tv_home_check = R.id.tv_home_check;
    public static final int tv_home_empty = R.id.tv_home_empty;
    public static final int tv_home_folder = R.id.tv_home_folder;
    public static final int tv_pixel = R.id.tv_pixel;
    public static final int tv_quality = R.id.tv_quality;

    /**
     * Private and empty, so the holder is never instantiated and only its static fields are used.
     */
    private ViewIds() {
    }
}
