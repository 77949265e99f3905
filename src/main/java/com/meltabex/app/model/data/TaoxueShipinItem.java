/*
 * Plain video record with an id, title, video address and thumbnail, each through a getter and
 * setter.
 */
package com.meltabex.app.model.data;

/**
 * A video of a course.
 */
public class TaoxueShipinItem {
    Integer id;
    String title;
    /**
     * Kept as text, and null when the data has no video address.
     */
    String video_url;
    String thumb;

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

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
