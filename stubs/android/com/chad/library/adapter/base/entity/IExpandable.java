// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): IExpandable, written from the app's callers.
package com.chad.library.adapter.base.entity;

import java.util.List;

/** An item whose sub items the adapter can show under it (expand) or take away (collapse). */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    /** Depth of this item in the tree, 0 for the top. */
    int getLevel();
}
