/*
 * Binds TaoxueItem rows for a multi-type adapter that registers only type 0, with the item_taoxue
 * layout. Every row gets its title and a subtitle joining the kemu and nianji names, whatever its
 * type, but only type-0 rows also load a thumbnail.
 */
package com.meltabex.app.im.adapter;

import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltabex.app.GlideApp;
import com.meltabex.app.R;
import com.meltabex.app.global.RoundedCornersTransformation;
import com.meltabex.app.model.data.TaoxueItem;
import com.meltabex.app.utils.UIUtils;

import java.util.List;

public class TaoxueAdapter extends  BaseMultiItemQuickAdapter<TaoxueItem, BaseViewHolder> {

    public TaoxueAdapter(List data) {
        super(data);
        // 普通item
        addItemType(0, R.layout.item_taoxue);
    }


    @Override
    protected void convert(BaseViewHolder helper, TaoxueItem item) {

        // The subtitle is the two names joined by a spaced bar, so kemu_name "X" and nianji_name
        // "Y" give "X | Y".
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.type, item.getKemu_name() + " | " + item.getNianji_name());
        switch (helper.getItemViewType()) {
            case 0:
                // The thumbnail is centre-cropped, cross-faded in, kept in both the memory and
                // disk caches, and passed to RoundedCornersTransformation with 6dp converted to
                // pixels and 0. A failed load shows default_video_img, and no placeholder is set
                // while loading.
                GlideApp.with(mContext)
                        .load(item.getThumb())
                        .centerCrop()
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.default_video_img)
                        .transform(new RoundedCornersTransformation(UIUtils.dip2px(6),0))
                        .into((ImageView) helper.getView(R.id.iv_img));
                break;
            default:
                break;
        }
    }
}
