/*
 * Holder for one page of FensiItem entries and the total page count, with getters and setters.
 */
package com.meltabex.app.my.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of fans.
 */
public class FensiData {
    /**
     * This starts as an empty list, so a fresh instance gives an empty list rather than null.
     */
    List<FensiItem> itemList = new ArrayList<>();
    int totalPage;

    public List<FensiItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<FensiItem> itemList) {
        this.itemList = itemList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
