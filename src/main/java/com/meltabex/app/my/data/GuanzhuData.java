/*
 * Holder for one page of GuanzhuItem entries and the total page count, with getters and setters.
 */
package com.meltabex.app.my.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of followed members.
 */
public class GuanzhuData {
    /**
     * This starts as an empty list, so a fresh instance gives an empty list rather than null.
     */
    List<GuanzhuItem> itemList = new ArrayList<>();
    int totalPage;

    public List<GuanzhuItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<GuanzhuItem> itemList) {
        this.itemList = itemList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
