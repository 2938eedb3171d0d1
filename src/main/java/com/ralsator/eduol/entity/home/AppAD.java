/*
 * Home ad entry: an image address plus the related course id, both read only.
 */
package com.ralsator.eduol.entity.home;

public class AppAD {
    private String adImage;
    private Integer courseId;

    public String getAdImage() {
        return adImage;
    }

    public Integer getCourseId() {
        return courseId;
    }
}
