/*
 * Course record usable as a multi-type adapter row, carrying an id, a title, the kemu and nianji
 * as display names, a thumbnail and content, each with a getter and setter.
 */
package com.meltabex.app.model.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A course in the 淘学 grid; one row type (0).
 */
public class TaoxueItem implements MultiItemEntity {
    Integer id;
    String title;
    /**
     * These are names held as text, unlike the numeric kemu and nianji codes of CourseItem, so
     * they can be shown as they are.
     */
    String kemu_name;
    String nianji_name;
    String thumb;
    String content;

    /**
     * Always 0 whatever the item holds, so an adapter showing these items needs a layout
     * registered for type 0 and cannot vary the layout per item.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKemu_name() {
        return kemu_name;
    }

    public void setKemu_name(String kemu_name) {
        this.kemu_name = kemu_name;
    }

    public String getNianji_name() {
        return nianji_name;
    }

    public void setNianji_name(String nianji_name) {
        this.nianji_name = nianji_name;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
