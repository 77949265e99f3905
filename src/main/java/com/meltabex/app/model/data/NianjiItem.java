/*
 * Tree node for a list: each NianjiItem carries name, id, kemu, parent_id and level_number, plus a
 * children list of the same type, so items can nest to any depth.
 */
package com.meltabex.app.model.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class NianjiItem implements MultiItemEntity {
    String name;
    Integer id;
    Integer kemu;
    Integer parent_id;
    Integer level_number;
    List<NianjiItem> children;

    /**
     * Every instance reports type 1 under the MultiItemEntity contract, so a multi-type adapter
     * treats each one as the same kind of row regardless of depth.
     */
    @Override
    public int getItemType() {
        return 1;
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

    public Integer getKemu() {
        return kemu;
    }

    public void setKemu(Integer kemu) {
        this.kemu = kemu;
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

    public List<NianjiItem> getChildren() {
        return children;
    }

    public void setChildren(List<NianjiItem> children) {
        this.children = children;
    }
}
