/*
 * Binds MediaModel items to item_media rows. For each row it chooses between a fixed icon and an
 * image loaded from the item's path, then fills in the name and the size text.
 */
package com.pelvelor.six.jieya.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelvelor.six.jieya.entity.MediaModel;
import com.supter.dqhg.yasuo.R;

import java.util.List;

/** A media list row: the item's icon, or a thumbnail when it has none, its name and size. */
public class MediaAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {
    public MediaAdapter(List<MediaModel> list) {
        super(R.layout.item_media, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, MediaModel item) {
        ImageView icon = holder.getView(R.id.iv_media_icon);
        // A nonzero icon, as MediaLoader sets for audio, takes priority. Zero means no icon, so
        // Glide decodes the path itself.
        if (item.getIcon() != 0) {
            icon.setImageResource(item.getIcon());
        } else {
            Glide.with(icon).load(item.getPath()).into(icon);
        }
        holder.setText(R.id.tv_media_name, item.getName());
        holder.setText(R.id.tv_media_size, item.getSize());
    }
}
