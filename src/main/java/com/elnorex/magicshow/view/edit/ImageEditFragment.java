/*
 * Base class for editor panels, which reach the shared MagicEngine through the callback set by the
 * hosting activity.
 */
package com.elnorex.magicshow.view.edit;

import androidx.fragment.app.Fragment;

import com.elnorex.magicshow.engine.MagicEngine;

/**
 * A panel of the image editor. It edits the image through the engine its callback hands out.
 */
public abstract class ImageEditFragment extends Fragment {
    /**
     * Must be set before the panel's controls are used, because subclasses call it without a null
     * check.
     */
    protected ImageEditCallback imageEditCallback;

    public void setImageEditCallback(ImageEditCallback imageEditCallback) {
        this.imageEditCallback = imageEditCallback;
    }

    public interface ImageEditCallback {
        MagicEngine getMagicEngine();
    }
}
