/*
 * Top-level row of an expandable list. getItemType returns NianjiAdapter.TYPE_LEVEL_0 so the
 * adapter picks the stage layout, and getLevel returns 0 so the row counts as the outermost level
 * when expanding. AbstractExpandableItem holds its NianjiItem children; the other fields are plain
 * data.
 */
package com.meltabex.app.im.adapter;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meltabex.app.model.data.NianjiItem;

/**
 * A stage (小学, 初中, ...) in the grade list, holding its grades as sub items.
 */
public class Level0Item extends AbstractExpandableItem<NianjiItem> implements MultiItemEntity {
    String name;
    Integer id;
    Integer parent_id;
    Integer level_number;

    @Override
    public int getItemType() {
        return NianjiAdapter.TYPE_LEVEL_0;
    }

    @Override
    public int getLevel() {
        // Level 0 means the row has no parent row.
        return 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getParent_id() {
        return parent_id;
    }

    public void setParent_id(Integer parent_id) {
        this.parent_id = parent_id;
    }

    public Integer getLevel_number() {
        return level_number;
    }

    public void setLevel_number(Integer level_number) {
        this.level_number = level_number;
    }
}
