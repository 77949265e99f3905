/*
 * Holder for a page of TaoxueItem entries, a list of NianjiItem grade entries and the total page
 * count, with getters and setters.
 */
package com.meltabex.app.model.data;

import java.util.List;

/**
 * A page of courses with the grades they cover.
 */
public class TaoxueData {
    List<TaoxueItem> itemList;
    /**
     * Neither list has a default, so each is null until set, and totalPage reads 0 when unset.
     */
    List<NianjiItem> nianjiList;
    int totalPage;

    public List<TaoxueItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<TaoxueItem> itemList) {
        this.itemList = itemList;
    }

    public List<NianjiItem> getNianjiList() {
        return nianjiList;
    }

    public void setNianjiList(List<NianjiItem> nianjiList) {
        this.nianjiList = nianjiList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
