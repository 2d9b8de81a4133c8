/*
 * Drives a selectable grid of MediaModel items. The constructor registers a click handler that
 * toggles the clicked item in checkedMap and redraws only that cell. convert shows each cell's
 * thumbnail and sets its box from the map, and callers read checkedMap to get the selection in the
 * order items were checked.
 */
package com.pelvelor.six.jieya.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelvelor.six.jieya.entity.MediaModel;
import com.supter.dqhg.yasuo.R;

import java.util.LinkedHashMap;

/** The picker's grid: a thumbnail per item; a tap checks or unchecks it. */
public class MediaAdapter2 extends BaseQuickAdapter<MediaModel, BaseViewHolder> {
    /** The checked items by path. */
    public final LinkedHashMap<String, MediaModel> checkedMap = new LinkedHashMap<>();

    public MediaAdapter2() {
        super(R.layout.item_media_grid);
        setOnItemClickListener((adapter, view, position) -> {
            MediaModel item = getItem(position);
            // The map is keyed by path, so two models with the same path count as one selection. A
            // non-null result from remove means the item was checked and is now unchecked;
            // otherwise it is added.
            if (checkedMap.remove(item.getPath()) == null) {
                checkedMap.put(item.getPath(), item);
            }
            notifyItemChanged(position);
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, MediaModel item) {
        ImageView thumb = holder.getView(R.id.iv_media_thumb);
        Glide.with(thumb).load(item.getPath()).into(thumb);
        CheckBox check = holder.getView(R.id.cb_media_check);
        // Reading the box from the map on every bind keeps recycled cells from showing a stale
        // check.
        check.setChecked(checkedMap.containsKey(item.getPath()));
    }
}
