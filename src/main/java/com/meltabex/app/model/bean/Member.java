/*
 * ORMLite entity mapped to the member table. It holds a member's profile: names, avatar, mobile,
 * gender, age, a region given as names plus ids for province, city and area, the qianming and
 * intro texts, a login flag and a needSave flag. Every field has a plain getter and setter and no
 * logic, so what the values mean is settled by the code that writes and reads them.
 */
package com.meltabex.app.model.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A member as the server sends it; the row with is_login 1 is the one signed in on this device.
 */
@DatabaseTable(tableName = "member")
public class Member {
    /**
     * This is the primary key taken from the data rather than generated by the database (id =
     * true, not generatedId). Being an Integer, it stays null until set.
     */
    @DatabaseField(id = true)
    Integer id;
    @DatabaseField
    String name;
    @DatabaseField
    String nickname;
    @DatabaseField
    String avatar;
    @DatabaseField
    String mobile;
    @DatabaseField
    String gender;
    /**
     * Age is kept as text, so any arithmetic on it needs parsing first.
     */
    @DatabaseField
    String age;
    @DatabaseField
    String province;
    /**
     * The region ids are primitive ints, so a missing id reads as 0 rather than null. Each id is
     * set apart from its name column, and nothing here keeps the two matched.
     */
    @DatabaseField
    int province_id;
    @DatabaseField
    String city;
    @DatabaseField
    int city_id;
    @DatabaseField
    String area;
    @DatabaseField
    int area_id;
    @DatabaseField
    String qianming;
    @DatabaseField
    String intro;
    /**
     * The Java field is isLogin but the column is is_login, so a query on this flag must use the
     * column name. As an int, an unset flag is 0.
     */
    @DatabaseField(columnName = "is_login")
    int isLogin;
    /**
     * No columnName is given, so the column takes the field name needSave. As a boolean, it is
     * false unless set.
     */
    @DatabaseField
    boolean needSave;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getProvince_id() {
        return province_id;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getQianming() {
        return qianming;
    }

    public void setQianming(String qianming) {
        this.qianming = qianming;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(int isLogin) {
        this.isLogin = isLogin;
    }

    /**
     * The getter is named getNeedSave rather than isNeedSave, so tools that look for the is- form
     * of a boolean getter will not find it.
     */
    public boolean getNeedSave() {
        return needSave;
    }

    public void setNeedSave(boolean needSave) {
        this.needSave = needSave;
    }
}
