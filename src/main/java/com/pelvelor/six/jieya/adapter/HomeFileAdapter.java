/*
 * Binds HomeFileModel items to item_home_file rows and sends taps either to an OnItemListener or,
 * in check mode, into a local list of checked rows. convert sets each row's icon, texts and check
 * box from the model and from checkModels. It also installs click handlers that read checkMode at
 * tap time, so calling setCheckMode and rebinding keeps the rows and the list in step.
 */
package com.pelvelor.six.jieya.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelvelor.six.jieya.entity.HomeFileModel;
import com.supter.dqhg.yasuo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The all-files list: a row per file or folder with its icon (a thumbnail for pictures), name,
 * day or item count, and an option button. In check mode a tap checks the row instead of opening.
 */
public class HomeFileAdapter extends BaseQuickAdapter<HomeFileModel, BaseViewHolder> {
    public interface OnItemListener {
        void onOptionClick(HomeFileModel model, int adapterPosition);

        void onItemClick(HomeFileModel model, int adapterPosition);
    }

    /**
     * Compares models by equals, so one model appears at most once; setCheckMode always empties
     * the list.
     */
    private final List<HomeFileModel> checkModels = new ArrayList<>();
    private boolean checkMode;
    private OnItemListener listener;

    public HomeFileAdapter(List<HomeFileModel> list) {
        super(R.layout.item_home_file, list);
    }

    public void setOnItemListener(OnItemListener listener) {
        this.listener = listener;
    }

    /** The checked rows, in the order they were checked. */
    public List<HomeFileModel> getCheckModels() {
        // Returns a copy, so callers can iterate it or change it without touching the adapter's
        // own selection.
        return new ArrayList<>(checkModels);
    }

    /** Turns check mode on or off; either way no row stays checked. */
    public void setCheckMode(boolean checkMode) {
        this.checkMode = checkMode;
        checkModels.clear();
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeFileModel model) {
        ImageView icon = holder.getView(R.id.iv_file_icon);
        // Flag 9 rows have Glide load the file itself as a thumbnail; every other flag shows the
        // model's icon resource.
        if (model.getFlag() == 9) {
            Glide.with(icon).load(model.getFile()).into(icon);
        } else {
            icon.setImageResource(model.getIcon());
        }
        holder.setText(R.id.tv_file_name, model.getFileName());
        // Only flag 0 rows append the count after two spaces; for example, time T with count 3
        // shows as "T  3". Other flags show the time alone.
        holder.setText(R.id.tv_file_info, model.getFlag() == 0 ? model.getTime() + "  " + model.getCount() : model.getTime());
        holder.setGone(R.id.tv_file_option, checkMode);
        CheckBox check = holder.getView(R.id.cb_file_check);
        check.setVisibility(checkMode ? CheckBox.VISIBLE : CheckBox.GONE);
        // The box state comes from checkModels on every bind, so a recycled row never keeps
        // another model's check.
        check.setChecked(checkModels.contains(model));
        holder.getView(R.id.tv_file_option).setOnClickListener(v -> {
            if (listener != null) {
                listener.onOptionClick(model, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (checkMode) {
                // remove returns false when the model was not checked, so one tap adds it and the
                // next removes it. The box is then set from the list rather than toggled, so it
                // cannot drift from checkModels.
                if (!checkModels.remove(model)) {
                    checkModels.add(model);
                }
                check.setChecked(checkModels.contains(model));
            } else if (listener != null) {
                listener.onItemClick(model, holder.getAdapterPosition());
            }
        });
    }
}
