/*
 * Renders one answer-record row by writing each DatijiluItem field into its text view. The
 * completed flag comes from comparing the total against the finish string.
 */
package com.meltabex.app.my.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltabex.app.R;
import com.meltabex.app.my.data.DatijiluItem;
import com.meltabex.app.utils.StringUtils;

import java.util.List;

/**
 * 答题记录
 */

public class DatijiluAdapter extends BaseQuickAdapter<DatijiluItem, BaseViewHolder> {
    public DatijiluAdapter(int layoutResId, @Nullable List<DatijiluItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DatijiluItem item) {
        // Counts go through + "" so setText receives text rather than an int resource id.
        // Completion is a plain string match. With total 10, finish "10" shows 已完成, while finish
        // "8" or null shows 未完成.
        helper.setText(R.id.dati_title,item.getTitle())
                .setText(R.id.dati_finish,("" + item.getTotal()).equals(item.getFinish()) ? "已完成" : "未完成")
                .setText(R.id.dati_total_number,(item.getTotal()) + "")
                .setText(R.id.dati_right_number,(item.getCorrect()) + "")
                .setText(R.id.dati_order,(item.getPaiming()) + "")
                .setText(R.id.dati_time, StringUtils.formatDayTimeDot(item.getCreate_time()));
    }
}
