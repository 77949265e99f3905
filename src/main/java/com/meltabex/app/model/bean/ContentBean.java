/*
 * ORMLite entity for the content table, one row per content id, holding what is needed to show an
 * opened content again: text, author, images, video and counts. Fields without a columnName take
 * their field name as the column name, so renaming a field changes its column and leaves stored
 * rows under the old name.
 */
package com.meltabex.app.model.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A content the user has opened (history); shoucang 1 marks a favourite.
 */
@DatabaseTable(tableName = "content")
public class ContentBean {
    /**
     * The id comes from the server and is not generated; it must be set before the row is created,
     * and a second row with the same id cannot be stored.
     */
    @DatabaseField(id = true)
    Integer id;
    /**
     * A primitive int, so an unset type is stored as 0, unlike the Integer fields, which store
     * null.
     */
    @DatabaseField
    int itemType;
    @DatabaseField
    String title;
    @DatabaseField
    String author;
    @DatabaseField
    String avatar;
    @DatabaseField
    String comment;
    @DatabaseField
    String content;
    @DatabaseField
    String tag;
    @DatabaseField
    String time;
    @DatabaseField
    String thumb;
    /**
     * Up to three images, each in a column of its own; pics and title_pics are kept as single
     * strings.
     */
    @DatabaseField
    String img_1;
    @DatabaseField
    String img_2;
    @DatabaseField
    String img_3;
    @DatabaseField
    String pics;
    @DatabaseField
    String title_pics;
    @DatabaseField
    String video_url;
    @DatabaseField
    String video_thumb;
    @DatabaseField
    Integer user_id;
    /**
     * An Integer, so a missing count is null rather than zero; callers that read it as a number
     * must allow for that.
     */
    @DatabaseField
    Integer zan;
    /**
     * The explicit column name keeps the favourite flag in its column if the field is renamed. The
     * initial 0 means a bean built in code is not a favourite until set to 1. ORMLite builds
     * loaded rows through the implicit no-argument constructor and then sets fields from the
     * columns, so a stored value replaces that 0.
     */
    @DatabaseField(columnName = "shoucang")
    Integer shoucang = 0;
    @DatabaseField
    Integer shoucang_user;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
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

    public Integer getUser_id() {
        return user_id;
    }

    public void setUser_id(Integer user_id) {
        this.user_id = user_id;
    }

    public Integer getZan() {
        return zan;
    }

    public void setZan(Integer zan) {
        this.zan = zan;
    }

    public Integer getShoucang() {
        return shoucang;
    }

    public void setShoucang(Integer shoucang) {
        this.shoucang = shoucang;
    }

    public Integer getShoucang_user() {
        return shoucang_user;
    }

    public void setShoucang_user(Integer shoucang_user) {
        this.shoucang_user = shoucang_user;
    }
}
