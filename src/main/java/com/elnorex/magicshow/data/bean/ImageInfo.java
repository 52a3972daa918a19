/*
 * Mutable holder for an image file path, delivered through ImageCallback.
 */
package com.elnorex.magicshow.data.bean;

public class ImageInfo {
    private String path;
    public void setStatus(int status) {

    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
