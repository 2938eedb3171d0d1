/*
 * Stand-in for the Phoenix picker (not served by any registry): one picked file. The stand-in
 * compresses nothing, so the compressed path stays null.
 */
package com.guoxiaoxing.phoenix.core.model;

public class MediaEntity {

    private String localPath;
    private String mimeType;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getCompressPath() {
        return null;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
