/*
 * Holder for one page of DatijiluItem entries and the total page count, with getters and setters.
 */
package com.meltabex.app.my.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of answer records.
 */
public class DatijiluData {
    /**
     * This starts as an empty list, so a fresh instance gives an empty list rather than null.
     */
    List<DatijiluItem> itemList = new ArrayList<>();
    int totalPage;

    public List<DatijiluItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<DatijiluItem> itemList) {
        this.itemList = itemList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
