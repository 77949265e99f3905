/*
 * ORMLite entity for the message table, holding one message's title, content, icon, creation time
 * and read flag, with a plain getter and setter per column.
 */
package com.meltabex.app.model.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A message from the server; read is 1 once it was opened.
 */
@DatabaseTable(tableName = "message")
public class MessageBean {
    @DatabaseField(id = true)
    Integer id;
    @DatabaseField
    String title;
    @DatabaseField
    String content;
    @DatabaseField
    String icon;
    /**
     * The creation time is stored as the text it arrives in, so ordering or comparing by it
     * depends on that text's format.
     */
    @DatabaseField
    String create_time;
    /**
     * This is an int rather than a boolean, so a message whose flag was never set holds 0, the
     * same as unread.
     */
    @DatabaseField
    int read;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }
}
