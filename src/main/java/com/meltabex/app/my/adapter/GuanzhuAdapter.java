/*
 * Binds followed-account rows. Each GuanzhuItem gives an avatar URL that Glide loads and a name
 * and intro shown as plain text.
 */
package com.meltabex.app.my.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltabex.app.GlideApp;
import com.meltabex.app.R;
import com.meltabex.app.my.data.GuanzhuItem;
import com.meltabex.app.utils.UIUtils;

import java.util.List;

/**
 * 关注
 */

public class GuanzhuAdapter extends BaseQuickAdapter<GuanzhuItem, BaseViewHolder> {
    public GuanzhuAdapter(int layoutResId, @Nullable List<GuanzhuItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuanzhuItem item) {
        // Same load as the follower rows but into guanzhu_avatar: center-cropped, light-gray
        // placeholder until the image arrives, observed by UIUtils.requestListener.
        GlideApp.with(mContext)
                .load(item.getAvatar())
                .listener(UIUtils.requestListener)
                .centerCrop()
                .placeholder(new ColorDrawable(Color.LTGRAY))
                .into((ImageView) helper.getView(R.id.guanzhu_avatar));
        // Title and intro text come straight from the item without formatting.
        helper.setText(R.id.guanzhu_title, item.getName())
                .setText(R.id.guanzhu_intro, item.getIntro());
    }
}
