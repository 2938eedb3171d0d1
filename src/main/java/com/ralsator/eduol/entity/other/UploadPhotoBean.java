/*
 * Carries a single read-only address for the large version of an uploaded photo.
 */
package com.ralsator.eduol.entity.other;

public class UploadPhotoBean {
    private String bigImageUrl;

    public String getBigImageUrl() {
        return bigImageUrl;
    }
}
