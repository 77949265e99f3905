/*
 * ORMLite row class for the content_black_list table, holding a content's id and title, each with
 * a plain getter and setter and no logic of its own.
 */
package com.meltabex.app.model.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A content the user marked "not interested"; lists leave it out.
 */
@DatabaseTable(tableName = "content_black_list")
public class ContentBlackList {
    /**
     * This is the primary key taken from the data rather than generated (id = true, not
     * generatedId), so the table holds at most one row per content id.
     */
    @DatabaseField(id = true)
    Integer id;
    @DatabaseField
    String title;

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
}
