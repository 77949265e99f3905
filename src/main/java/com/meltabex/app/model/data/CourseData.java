/*
 * Plain holder for one page of CourseItem entries plus the total page count, with getters and
 * setters only.
 */
package com.meltabex.app.model.data;

import java.util.List;

/**
 * A page of courses of one subject and grade.
 */
public class CourseData {
    List<CourseItem> itemList;
    /**
     * An int, so it reads 0 when never set. itemList has no default and stays null.
     */
    int totalPage;

    public List<CourseItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<CourseItem> itemList) {
        this.itemList = itemList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
