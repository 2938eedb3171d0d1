/*
 * Stand-in for the Phoenix picker (not served by any registry): the media kinds and their codes.
 */
package com.guoxiaoxing.phoenix.core.model;

public class MimeType {

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    /**
     * 1 for an image, 2 for a video, 0 for anything else.
     */
    public static int getFileType(String mimeType) {
        if (mimeType != null && mimeType.startsWith("image")) {
            return ofImage();
        }
        if (mimeType != null && mimeType.startsWith("video")) {
            return ofVideo();
        }
        return 0;
    }
}
