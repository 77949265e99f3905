/*
 * Fills each row of a flat list with a TaoxueShipinItem's title; the caller passes the row layout,
 * which must contain a view with the id title.
 */
package com.meltabex.app.im.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltabex.app.R;
import com.meltabex.app.model.data.TaoxueShipinItem;

import java.util.List;

public class TaoxueMuluAdapter extends BaseQuickAdapter<TaoxueShipinItem, BaseViewHolder> {

    public TaoxueMuluAdapter(int layoutResId, List<TaoxueShipinItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaoxueShipinItem item) {
        helper.setText(R.id.title, item.getTitle());
    }
}
