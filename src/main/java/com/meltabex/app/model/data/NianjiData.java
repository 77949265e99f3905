/*
 * Holds a list of NianjiItem under itemList, null until set.
 */
package com.meltabex.app.model.data;

import java.util.List;

public class NianjiData {
    List<NianjiItem> itemList;

    public List<NianjiItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<NianjiItem> itemList) {
        this.itemList = itemList;
    }
}
