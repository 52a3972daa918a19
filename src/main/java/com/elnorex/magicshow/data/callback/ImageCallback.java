/*
 * Receives an ImageInfo; openAlbum uses it to return the edited image.
 */
package com.elnorex.magicshow.data.callback;

import com.elnorex.magicshow.data.bean.ImageInfo;

public interface ImageCallback {
    void onImage(ImageInfo imageInfo);
}
