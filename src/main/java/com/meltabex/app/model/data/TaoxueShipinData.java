/*
 * Holder for one page of TaoxueShipinItem entries and the total page count, with getters and
 * setters.
 */
package com.meltabex.app.model.data;

import java.util.List;

/**
 * A page of a course's videos.
 */
public class TaoxueShipinData {
    /**
     * There is no default, so this is null until set, and totalPage reads 0 when unset.
     */
    List<TaoxueShipinItem> itemList;
    int totalPage;

    public List<TaoxueShipinItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<TaoxueShipinItem> itemList) {
        this.itemList = itemList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
