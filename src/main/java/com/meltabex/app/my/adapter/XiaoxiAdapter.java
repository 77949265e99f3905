/*
 * Binds message rows from MessageBean: an icon loaded by Glide, a title, HTML content rendered as
 * styled text and a formatted creation time.
 */
package com.meltabex.app.my.adapter;

import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltabex.app.GlideApp;
import com.meltabex.app.R;
import com.meltabex.app.model.bean.MessageBean;
import com.meltabex.app.utils.StringUtils;
import com.meltabex.app.utils.UIUtils;

import java.util.List;

/**
 * 消息通知
 */

public class XiaoxiAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {
    public XiaoxiAdapter(int layoutResId, @Nullable List<MessageBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        // The anonymous drawable is shown in xiaoxi_image while the icon loads, and the image is
        // center-cropped to the view.
        GlideApp.with(mContext)
                .load(item.getIcon())
                .listener(UIUtils.requestListener)
                .centerCrop()
                .placeholder(R.drawable.anonymous)
                .into((ImageView) helper.getView(R.id.xiaoxi_image));
        // Html.fromHtml turns the content markup into styled text, so tags are not shown raw. The
        // time uses formatDayTime, not the dot form used for answer records.
        helper.setText(R.id.xiaoxi_title,item.getTitle())
                .setText(R.id.xiaoxi_content, Html.fromHtml(item.getContent()))
                .setText(R.id.xiaoxi_time, StringUtils.formatDayTime(item.getCreate_time()));
    }
}
