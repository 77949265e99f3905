// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): MultiItemEntity, written from the app's callers.
package com.chad.library.adapter.base.entity;

/** An item that says which of a multi-type adapter's layouts shows it. */
public interface MultiItemEntity {
    int getItemType();
}
