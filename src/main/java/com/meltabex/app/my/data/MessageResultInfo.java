/*
 * Wraps a list of MessageBean objects, the same rows XiaoxiAdapter binds, behind a getter and
 * setter.
 */
package com.meltabex.app.my.data;

import com.meltabex.app.model.bean.MessageBean;

import java.util.List;

public class MessageResultInfo {
    /**
     * Package-private and null until setItemList is called.
     */
    List<MessageBean> itemList;

    public List<MessageBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<MessageBean> itemList) {
        this.itemList = itemList;
    }
}
