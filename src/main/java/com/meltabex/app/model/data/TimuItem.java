/*
 * Plain record that holds either a video entry or a question entry in one shared set of fields,
 * with getters and setters and no logic; which fields are filled decides which kind it is.
 */
package com.meltabex.app.model.data;

/**
 * A course entry: a video (video_url, thumb) or a question (options a-d, answer such as "A" or "A,C", single 1 for one answer, 2 for several).
 */
public class TimuItem {
    Integer id;
    String title;
    String video_url;
    String thumb;
    /**
     * This is a nullable Integer, so compare it null-safely:
     * Integer.valueOf(2).equals(getSingle()) is true only for a several-answer question and false
     * when unset.
     */
    Integer single;
    /**
     * The four options are separate fields, so a question holds at most four, and any unused ones
     * are null.
     */
    String item_a;
    String item_b;
    String item_c;
    String item_d;
    /**
     * The answer is a single string. For example, StringUtils.split("A,C", ",") gives {"A", "C"},
     * and split("A", ",") gives {"A"}.
     */
    String answer;
    String intro;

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

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public Integer getSingle() {
        return single;
    }

    public void setSingle(Integer single) {
        this.single = single;
    }

    public String getItem_a() {
        return item_a;
    }

    public void setItem_a(String item_a) {
        this.item_a = item_a;
    }

    public String getItem_b() {
        return item_b;
    }

    public void setItem_b(String item_b) {
        this.item_b = item_b;
    }

    public String getItem_c() {
        return item_c;
    }

    public void setItem_c(String item_c) {
        this.item_c = item_c;
    }

    public String getItem_d() {
        return item_d;
    }

    public void setItem_d(String item_d) {
        this.item_d = item_d;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
