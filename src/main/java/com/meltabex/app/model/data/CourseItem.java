/*
 * Plain course record with an id, title, thumbnail and the two numeric codes kemu and nianji,
 * exposed through getters and setters.
 */
package com.meltabex.app.model.data;

/**
 * A course of a subject (kemu) and grade (nianji).
 */
public class CourseItem {
    Integer id;
    String title;
    String thumb;
    /**
     * kemu and nianji are nullable Integers: unboxing an absent one throws NullPointerException,
     * and == compares references, so use equals or check for null first.
     */
    Integer kemu;
    Integer nianji;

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

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public Integer getKemu() {
        return kemu;
    }

    public void setKemu(Integer kemu) {
        this.kemu = kemu;
    }

    public Integer getNianji() {
        return nianji;
    }

    public void setNianji(Integer nianji) {
        this.nianji = nianji;
    }
}
