/*
 * Pairs one CourseItem with its list of TimuItem entries under videos; both fields stay null until
 * set.
 */
package com.meltabex.app.model.data;

import java.util.List;

public class CourseDetailData {
    CourseItem course;
    List<TimuItem> videos;

    public CourseItem getCourse() {
        return course;
    }

    public void setCourse(CourseItem course) {
        this.course = course;
    }

    public List<TimuItem> getVideos() {
        return videos;
    }

    public void setVideos(List<TimuItem> videos) {
        this.videos = videos;
    }
}
