/*
 * Holds a list of TimuItem under itemList, null until set.
 */
package com.meltabex.app.model.data;

import java.util.List;

public class TimuData {
    List<TimuItem> itemList;

    public List<TimuItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<TimuItem> itemList) {
        this.itemList = itemList;
    }
}
