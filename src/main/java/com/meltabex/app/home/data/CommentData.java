/*
 * One page of comments with the total page count. itemList starts as an empty list, so a fresh
 * instance reports no items rather than null, and totalPage starts at zero.
 */
package com.meltabex.app.home.data;

import com.meltabex.app.model.bean.Comment;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of comments.
 */
public class CommentData {
    List<Comment> itemList = new ArrayList<>();
    int totalPage;

    public List<Comment> getItemList() {
        return itemList;
    }

    public void setItemList(List<Comment> itemList) {
        this.itemList = itemList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
