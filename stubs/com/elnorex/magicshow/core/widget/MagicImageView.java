// Plain stand-in for the GL renderer view: shows the image drawn through a ColorMatrix for the
// current filter, strength and beauty values, so that an edit shows in the pixels.
package com.elnorex.magicshow.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.AttributeSet;

import com.elnorex.magicshow.common.base.MagicBaseView;
import com.elnorex.magicshow.common.utils.PhotoSaveTask;
import com.elnorex.magicshow.core.filter.utils.MagicFilterType;
import com.elnorex.magicshow.data.config.StoragePaths;
import com.zero.zerolib.handler.MainWorkHandler;
import com.zero.zerolib.util.CommonUtil;

import java.io.File;

public class MagicImageView extends MagicBaseView {
    private Bitmap original;
    private volatile Bitmap rendered;
    private float strength = 1f;
    private float skinSmooth;
    private float whiteSkin;

    public MagicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps the bitmap as the original and shows its render.
     */
    @Override
    public synchronized void setImageBitmap(Bitmap bitmap) {
        original = bitmap;
        update();
    }

    @Override
    public synchronized void setFilter(MagicFilterType type) {
        super.setFilter(type);
        strength = 1f;
        update();
    }

    public synchronized void setFilterWithStrength(float progress, MagicFilterType type) {
        super.setFilter(type);
        strength = progress;
        update();
    }

    public synchronized void setSkinSmooth(float skinSmooth) {
        this.skinSmooth = skinSmooth;
        update();
    }

    public synchronized void setWhiteSkin(float whiteSkin) {
        this.whiteSkin = whiteSkin;
        update();
    }

    /**
     * Back to the original: no filter, no beauty.
     */
    public synchronized void resetImage() {
        super.setFilter(MagicFilterType.NONE);
        strength = 1f;
        skinSmooth = 0f;
        whiteSkin = 0f;
        update();
    }

    /**
     * Drops the cached render; it is drawn again when next needed, so the output does not change.
     */
    public synchronized void clearImageCache() {
        rendered = null;
    }

    public synchronized void releaseImage() {
        original = null;
        rendered = null;
        show();
    }

    public void takePhoto() {
        File file = new File(StoragePaths.getRootPath() + "/" + CommonUtil.generateUniqueName() + ".jpg");
        savePicture(new PhotoSaveTask(file, null));
    }

    /**
     * Runs on the work thread, after the edits already queued there.
     */
    @Override
    public void savePicture(final PhotoSaveTask task) {
        MainWorkHandler.getInstance().postToWorkDelayed(new Runnable() {
            @Override
            public void run() {
                task.execute(currentRender());
            }
        }, 0L);
    }

    private synchronized Bitmap currentRender() {
        if (rendered == null && original != null) {
            rendered = render(original, filterType, strength, skinSmooth, whiteSkin);
        }
        return rendered;
    }

    private void update() {
        rendered = null;
        currentRender();
        show();
    }

    /**
     * Shows the latest render, on the main thread.
     */
    private void show() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.setImageBitmap(rendered);
            return;
        }
        MainWorkHandler.getInstance().postToMainDelayed(new Runnable() {
            @Override
            public void run() {
                MagicImageView.super.setImageBitmap(rendered);
            }
        }, 0L);
    }
}
