/*
 * Holds one answer-record row as plain fields with getters and setters. DatijiluAdapter reads
 * title, total, correct, paiming, finish and create_time to fill a row. Numeric fields are boxed
 * Integer, so each may be null when absent.
 */
package com.meltabex.app.my.data;

public class DatijiluItem {
    private String title;// 标题
    /**
     * Raw time string, formatted for display by StringUtils.formatDayTimeDot in the adapter.
     */
    private String create_time;// 时间
    private String kemu;// 科目
    /**
     * Boxed, so an absent total stays null. The adapter turns it into text and compares that with
     * finish.
     */
    private Integer total;// 总题目数
    private Integer city;// 地区
    private Integer member_id;// 用户ID
    private Integer nianji;// 年级
    private Integer course;// 科目
    /**
     * Shown as text in dati_right_number; a null value appears as "null".
     */
    private Integer correct;// 正确数量
    /**
     * Kept as a string. The adapter marks a record complete only when it equals total as text,
     * e.g. "20" with total 20.
     */
    private String finish;// 是否完成
    /**
     * Shown as text in dati_order; a null value appears as "null".
     */
    private Integer paiming;// 排名

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getKemu() {
        return kemu;
    }

    public void setKemu(String kemu) {
        this.kemu = kemu;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Integer getCity() {
        return city;
    }

    public void setCity(Integer city) {
        this.city = city;
    }

    public Integer getMember_id() {
        return member_id;
    }

    public void setMember_id(Integer member_id) {
        this.member_id = member_id;
    }

    public Integer getNianji() {
        return nianji;
    }

    public void setNianji(Integer nianji) {
        this.nianji = nianji;
    }

    public Integer getCourse() {
        return course;
    }

    public void setCourse(Integer course) {
        this.course = course;
    }

    public Integer getCorrect() {
        return correct;
    }

    public void setCorrect(Integer correct) {
        this.correct = correct;
    }

    public String getFinish() {
        return finish;
    }

    public void setFinish(String finish) {
        this.finish = finish;
    }

    public Integer getPaiming() {
        return paiming;
    }

    public void setPaiming(Integer paiming) {
        this.paiming = paiming;
    }
}
