/*
 * Serializable holder for two lists of SubTab, itemList and cateList, each exposed through a plain
 * getter and setter; either stays null until set.
 */
package com.meltabex.app.main.tab;

import java.io.Serializable;
import java.util.List;

public class SubTabData implements Serializable {
    List<SubTab> itemList;
    List<SubTab> cateList;

    public List<SubTab> getItemList() {
        return itemList;
    }

    public void setItemList(List<SubTab> itemList) {
        this.itemList = itemList;
    }

    public List<SubTab> getCateList() {
        return cateList;
    }

    public void setCateList(List<SubTab> cateList) {
        this.cateList = cateList;
    }
}
