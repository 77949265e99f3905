/*
 * Binds each CourseItem to a list row: the thumbnail is loaded through Glide with a centre crop, a
 * placeholder and UIUtils.requestListener, and the title is set as text. The video and xiti
 * buttons are registered as child click targets, so the item-child click listener set by the host
 * decides what each button does.
 */
package com.meltabex.app.im.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltabex.app.GlideApp;
import com.meltabex.app.R;
import com.meltabex.app.model.data.CourseItem;
import com.meltabex.app.utils.UIUtils;

import java.util.List;

public class CourseAdapter extends BaseQuickAdapter<CourseItem, BaseViewHolder> {

    public CourseAdapter(int layoutResId, List<CourseItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseItem item) {
        GlideApp.with(mContext)
                .load(item.getThumb())
                .listener(UIUtils.requestListener)
                .centerCrop()
                .placeholder(R.drawable.default_img)
                .into((ImageView) helper.getView(R.id.course_thumb));
        helper.setText(R.id.course_title, item.getTitle());
        helper.addOnClickListener(R.id.course_video);
        helper.addOnClickListener(R.id.course_xiti);
    }
}
