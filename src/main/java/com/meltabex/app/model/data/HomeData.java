/*
 * Holder for one page of HomeItem entries along with the total page and row counts, through
 * getters and setters.
 */
package com.meltabex.app.model.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of contents.
 */
public class HomeData {
    /**
     * The list starts empty, so reading it on a fresh instance gives an empty list rather than
     * null. setItemList can still put null here.
     */
    List<HomeItem> itemList = new ArrayList<>();
    int totalPage;
    int totalRow;

    public List<HomeItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<HomeItem> itemList) {
        this.itemList = itemList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalRow() {
        return totalRow;
    }

    public void setTotalRow(int totalRow) {
        this.totalRow = totalRow;
    }
}
