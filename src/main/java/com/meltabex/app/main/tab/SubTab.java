/*
 * Name, type and category of one tab; Serializable so it can travel in a Bundle. Both ints default
 * to 0, so an unset category reads as the recommended tab.
 */
package com.meltabex.app.main.tab;

import java.io.Serializable;

/**
 * A category tab; category 0 is the recommended tab.
 */
public class SubTab implements Serializable {
    String name;
    int type;
    int category;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }
}
