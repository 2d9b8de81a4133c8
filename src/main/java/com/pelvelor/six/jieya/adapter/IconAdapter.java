/*
 * Shows a list of drawable resource ids, each bound into the iv_icon image of an item_icon cell,
 * in the list's order.
 */
package com.pelvelor.six.jieya.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.supter.dqhg.yasuo.R;

import java.util.List;

/** The main screen's grid: one icon per entry. */
public class IconAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public IconAdapter(List<Integer> icons) {
        super(R.layout.item_icon, icons);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer icon) {
        holder.setImageResource(R.id.iv_icon, icon);
    }
}
