/*
 * Binds follower rows. Each FensiItem supplies an avatar URL that Glide loads, plus a name and
 * intro shown as text.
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
import com.meltabex.app.my.data.FensiItem;
import com.meltabex.app.utils.UIUtils;

import java.util.List;

/**
 * 粉丝
 */

public class FensiAdapter extends BaseQuickAdapter<FensiItem, BaseViewHolder> {
    public FensiAdapter(int layoutResId, @Nullable List<FensiItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FensiItem item) {
        // The avatar is center-cropped into fensi_avatar, with a light-gray placeholder while it
        // loads. The shared UIUtils.requestListener observes the request.
        GlideApp.with(mContext)
                .load(item.getAvatar())
                .listener(UIUtils.requestListener)
                .centerCrop()
                .placeholder(new ColorDrawable(Color.LTGRAY))
                .into((ImageView) helper.getView(R.id.fensi_avatar));
        // Name and intro are set exactly as the item holds them, with no formatting. A null value
        // shows as empty text.
        helper.setText(R.id.fensi_title, item.getName())
                .setText(R.id.fensi_intro, item.getIntro());
    }
}
