/*
 * Wraps a list of SubTab given at construction, which the setter can later replace.
 */
package com.meltabex.app.model.data;

import com.meltabex.app.main.tab.SubTab;

import java.util.List;

public class ListTabEntity{
    private List<SubTab> tabs;

    public ListTabEntity(List<SubTab> tabs) {
        this.tabs = tabs;
    }

    public List<SubTab> getTabs() {
        return tabs;
    }

    public void setTabs(List<SubTab> tabs) {
        this.tabs = tabs;
    }
}
