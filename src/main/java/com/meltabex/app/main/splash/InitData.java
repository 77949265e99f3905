/*
 * Holds a single string field, show, with a plain getter and setter.
 */
package com.meltabex.app.main.splash;

public class InitData {
    String show;

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }
}
