/*
 * Plain record of three text fields, each with a getter and setter and no logic.
 */
package com.meltabex.app.my.data;

/**
 * One followed member: avatar, name and intro.
 */
public class GuanzhuItem {
    /**
     * There is no default for any field, so each is null until set.
     */
    String avatar;
    String name;
    String intro;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
