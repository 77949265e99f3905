/*
 * Shows a two-level expandable list. TYPE_LEVEL_0 rows are group headers that expand or collapse
 * their children in place, and TYPE_LEVEL_1 rows are NianjiItem entries that open CourseActivity.
 * The base adapter picks each row's layout from the item's type, using the addItemType
 * registrations in the constructor. convert then casts the item to the class that matches that
 * type, so an item's reported type must agree with its class.
 */
package com.meltabex.app.im.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meltabex.app.R;
import com.meltabex.app.im.activity.CourseActivity;
import com.meltabex.app.model.data.NianjiItem;
import com.meltabex.app.utils.UIUtils;

import java.util.List;

public class NianjiAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * 一级分类
     */
    public static final int TYPE_LEVEL_0 = 0;
    /**
     * 具体年级
     */
    public static final int TYPE_LEVEL_1 = 1;

    public NianjiAdapter(List<MultiItemEntity> data) {
        super(data);
        // Only these two types have layouts registered, and convert binds nothing for a row of any
        // other type.
        addItemType(TYPE_LEVEL_0, R.layout.item_nianji_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.item_nianji_lv1);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                final Level0Item lv0 = (Level0Item) item;
                helper.setText(R.id.title, lv0.getName());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than bind time because
                        // expanding or collapsing an earlier group shifts every row below it.
                        int pos = helper.getAdapterPosition();
                        if (lv0.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case TYPE_LEVEL_1:
                final NianjiItem lv1 = (NianjiItem) item;
                helper.setText(R.id.tv, lv1.getName() );
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(UIUtils.getContext(), CourseActivity.class);
                        // kemu, the nianji id and its name reach CourseActivity under these extra
                        // keys, which it must read back by the same names.
                        intent.putExtra("kemu",lv1.getKemu());
                        intent.putExtra("nianji", lv1.getId());
                        intent.putExtra("nianji_name",lv1.getName());
                        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a
                        // context that is not an Activity, so this launch works whatever kind of
                        // context UIUtils.getContext() returns.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        UIUtils.getContext().startActivity(intent);
                    }
                });

                break;
        }
    }


}
