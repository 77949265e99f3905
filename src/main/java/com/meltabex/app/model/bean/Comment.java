/*
 * ORMLite entity for the comment table, keyed by the server's comment id. Each field without a
 * columnName is stored under its own field name, so renaming a field changes its column.
 */
package com.meltabex.app.model.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A comment on a content, stored per content_id.
 */
@DatabaseTable(tableName = "comment")
public class Comment {
    /**
     * With id = true the key is not generated: the id must be set before the row is created, and
     * two comments with the same id cannot both be stored.
     */
    @DatabaseField(id = true)
    Integer id;
    /**
     * The column name is set explicitly, so renaming the field does not move this column.
     */
    @DatabaseField(columnName = "content_id")
    Integer content_id;
    @DatabaseField
    Integer member_id;
    @DatabaseField
    String content;
    @DatabaseField
    String create_time;
    @DatabaseField
    String nickname;
    @DatabaseField
    String avatar;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getContent_id() {
        return content_id;
    }

    public void setContent_id(Integer content_id) {
        this.content_id = content_id;
    }

    public Integer getMember_id() {
        return member_id;
    }

    public void setMember_id(Integer member_id) {
        this.member_id = member_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
