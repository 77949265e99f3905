/*
 * Content record that also serves as a row of a multi-type list adapter: getItemType hands back
 * itemType, which picks the row layout. There is no setter for itemType, so outside this package
 * it is set only through the constructor and stays fixed for the object's life. Every other field
 * has a getter and setter and no logic.
 */
package com.meltabex.app.model.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A content of a list or detail; itemType 0-5 picks its row layout.
 */
public class HomeItem implements MultiItemEntity {
    /**
     * A primitive int, so the no-argument constructor leaves it at 0.
     */
    int itemType;
    /**
     * This defaults to 0 rather than null, so a fresh item reads 0 until an id is set; setId(null)
     * can still clear it.
     */
    Integer id = 0;
    String title;
    String author;
    String avatar;
    String comment;
    String time;
    /**
     * tuijian, hot and zhiding are nullable Integers, and unboxing one that was never set throws
     * NullPointerException, so check for null before using it as a number or flag.
     */
    Integer tuijian;
    Integer hot;
    Integer zhiding;
    String thumb;
    /**
     * These are three separate image slots, and any that are unset stay null.
     */
    String img_1;
    String img_2;
    String img_3;
    String video_url;
    String video_thumb;
    String content;
    /**
     * The zan count is a nullable Integer, so it is null, not 0, until set.
     */
    Integer zan;
    String pics;
    String title_pics;
    String tag;
    Integer user_id;

    /**
     * Leaves itemType at 0, id at 0 and every other field null.
     */
    public HomeItem() {
    }

    /**
     * Fixes the row type; for example, new HomeItem(3) makes getItemType return 3. No check keeps
     * the value within a range.
     */
    public HomeItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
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

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Integer getTuijian() {
        return tuijian;
    }

    public void setTuijian(Integer tuijian) {
        this.tuijian = tuijian;
    }

    public Integer getHot() {
        return hot;
    }

    public void setHot(Integer hot) {
        this.hot = hot;
    }

    public Integer getZhiding() {
        return zhiding;
    }

    public void setZhiding(Integer zhiding) {
        this.zhiding = zhiding;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getImg_1() {
        return img_1;
    }

    public void setImg_1(String img_1) {
        this.img_1 = img_1;
    }

    public String getImg_2() {
        return img_2;
    }

    public void setImg_2(String img_2) {
        this.img_2 = img_2;
    }

    public String getImg_3() {
        return img_3;
    }

    public void setImg_3(String img_3) {
        this.img_3 = img_3;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getVideo_thumb() {
        return video_thumb;
    }

    public void setVideo_thumb(String video_thumb) {
        this.video_thumb = video_thumb;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getZan() {
        return zan;
    }

    public void setZan(Integer zan) {
        this.zan = zan;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public String getTitle_pics() {
        return title_pics;
    }

    public void setTitle_pics(String title_pics) {
        this.title_pics = title_pics;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Integer getUser_id() {
        return user_id;
    }

    public void setUser_id(Integer user_id) {
        this.user_id = user_id;
    }
}
