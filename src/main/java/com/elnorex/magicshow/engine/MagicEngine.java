/*
 * Acts as a facade over one camera or image view and the static CameraEngine. Builder.build must
 * run before getInstance, which otherwise throws NullPointerException; each build replaces the
 * shared instance and stores the view's context in CameraConfig. Camera queries and settings pass
 * straight to CameraEngine. Filter, photo, recording and beauty calls go to the current view, and
 * most of them act only when it is a MagicImageView or a MagicCameraView. Beauty values and some
 * image operations are posted to the MainWorkHandler work queue rather than run on the caller's
 * thread.
 */
package com.elnorex.magicshow.engine;

import android.hardware.Camera;
import android.view.MotionEvent;

import com.elnorex.magicshow.common.base.MagicBaseView;
import com.elnorex.magicshow.common.utils.CameraConfig;
import com.elnorex.magicshow.common.utils.PhotoSaveTask;
import com.elnorex.magicshow.core.filter.utils.MagicFilterType;
import com.elnorex.magicshow.core.widget.MagicCameraView;
import com.elnorex.magicshow.core.widget.MagicImageView;
import com.elnorex.magicshow.engine.camera.CameraEngine;
import com.zero.zerolib.handler.MainWorkHandler;

import java.io.File;
import java.util.List;
import java.util.Objects;

public class MagicEngine {

    private MagicBaseView view;

    /**
     * Null until Builder.build assigns it; a later build overwrites it, and references taken
     * earlier keep the old engine and view.
     */
    private static MagicEngine instance;

    public static MagicEngine getInstance() {
        Objects.requireNonNull(instance, "MagicEngine must be built first");
        return instance;
    }

    /**
     * Latest requested beauty strengths; the posted runnables read these fields when they run, not
     * when they were posted.
     */
    private float skinSmooth;
    private float whiteSkin;


    public static class Builder {
        public MagicEngine build(MagicBaseView view) {
            // The view's context goes into static CameraConfig before the shared instance is
            // replaced.
            CameraConfig.context = view.getContext();
            instance = new MagicEngine(this);
            instance.setView(view);
            return instance;
        }
    }

    /**
     * Builder carries no settings, so the constructor stores nothing and setView supplies the only
     * state.
     */
    private MagicEngine(Builder builder) {
    }

    public MagicEngine setView(MagicBaseView view) {
        this.view = view;
        return this;
    }

    /**
     * This getter and the camera methods like it forward to static CameraEngine state and never
     * touch the current view.
     */
    public int getCameraFacing() {
        return CameraEngine.getCameraFacing();
    }

    public void setCameraFacing(int cameraFacing) {
        CameraEngine.setCameraFacing(cameraFacing);
    }

    public void setResourcePath(String path) {
        CameraEngine.setResourcePath(path);
    }

    public void setPreviewSize(int width, int height) {
        CameraEngine.setPreviewSize(width, height);
    }

    public boolean isFrontCamera() {
        return CameraEngine.isFrontCamera();
    }

    public boolean isFlashSupported() {
        return CameraEngine.isFlashSupported();
    }

    public List<Camera.Size> getSupportedPreviewSizes() {
        return CameraEngine.getSupportedPreviewSizes();
    }

    public int getCameraOrientation() {
        return CameraEngine.getCameraOrientation();
    }

    public void setFilter(MagicFilterType type) {
        view.setFilter(type);
    }

    public MagicFilterType getFilterType() {
        return view.getFilterType();
    }

    public int getPreviewWidth() {
        return CameraEngine.getPreviewWidth();
    }

    public int getPreviewHeight() {
        return CameraEngine.getPreviewHeight();
    }

    public Camera.Size getPreviewSize() {
        return CameraEngine.getPreviewSize();
    }

    public int getPictureWidth() {
        return CameraEngine.getPictureWidth();
    }

    public int getPictureHeight() {
        return CameraEngine.getPictureHeight();
    }

    public void focusOnTouch(MotionEvent event) {
        CameraEngine.focusOnTouch(event);
    }

    public void setFlashLight(boolean on) {
        CameraEngine.setFlashLight(on);
    }

    public int getCameraRotation() {
        return CameraEngine.getCameraRotation();
    }

    public void takePhoto() {
        // Does nothing unless the current view is a MagicImageView.
        if (view instanceof MagicImageView) {
            ((MagicImageView) view).takePhoto();
        }
    }

    public void setDisplayOrientation(int displayOrientation) {
        if (view instanceof MagicCameraView) {
            // Only a real change updates the shared orientation and notifies the view, so
            // repeating the same value triggers no callback.
            if (CameraConfig.displayOrientation != displayOrientation) {
                CameraConfig.displayOrientation = displayOrientation;
                ((MagicCameraView) view).onDisplayOrientationChanged();
            }
        }
    }

    public void savePhoto(File file, PhotoSaveTask.SaveCallback callback) {
        PhotoSaveTask task = new PhotoSaveTask(file, callback);
        // The view receives the task whatever its type, unlike most view calls here.
        view.savePicture(task);
    }

    /**
     * Reads skinSmooth when it runs, so one run applies whatever value was set last.
     */
    private Runnable skinSmoothRunnable = new Runnable() {
        @Override
        public void run() {
            if (view instanceof MagicImageView) {
                ((MagicImageView) view).setSkinSmooth(skinSmooth);
            }
        }
    };

    public void setSkinSmooth2(float skinSmooth) {
        this.skinSmooth = skinSmooth;
        // a pending update is dropped so only the latest value gets applied
        MainWorkHandler.getInstance().removeWorkCallbacks(skinSmoothRunnable);
        // A zero delay still hands the work to the work queue, so the caller returns before the
        // view updates. Example: if 0.2 and then 0.5 are set before the first post runs, that post
        // is removed and the view receives only 0.5.
        MainWorkHandler.getInstance().postToWorkDelayed(skinSmoothRunnable, 0L);
    }

    private Runnable whiteSkinRunnable = new Runnable() {
        @Override
        public void run() {
            if (view instanceof MagicImageView) {
                ((MagicImageView) view).setWhiteSkin(whiteSkin);
            }
        }
    };

    public void setWhiteSkin2(float whiteSkin) {
        this.whiteSkin = whiteSkin;
        // The same remove-then-post step merges rapid whiteSkin changes into one update that uses
        // the newest value.
        MainWorkHandler.getInstance().removeWorkCallbacks(whiteSkinRunnable);
        MainWorkHandler.getInstance().postToWorkDelayed(whiteSkinRunnable, 0L);
    }

    public void startRecording() {
        // Recording state changes only on a MagicCameraView; for other views, start and stop do
        // nothing.
        if (view instanceof MagicCameraView) {
            ((MagicCameraView) view).changeRecordingState(true);
        }
    }

    public void stopRecording() {
        if (view instanceof MagicCameraView) {
            ((MagicCameraView) view).changeRecordingState(false);
        }
    }

    public void resetImage() {
        if (view instanceof MagicImageView) {
            // A new runnable is posted on each call, so repeated resets are not merged the way the
            // beauty setters are; each one runs.
            MainWorkHandler.getInstance().postToWorkDelayed(new Runnable() {
                @Override
                public void run() {
                    ((MagicImageView) view).resetImage();
                }
            }, 0L);
        }
    }

    public void setFlashMode(int mode) {
        CameraEngine.setFlashMode(mode);
    }

    public boolean isFlashOn() {
        return CameraEngine.isFlashOn();
    }

    public boolean isCameraOpened() {
        return CameraEngine.isCameraOpened();
    }

    public void setFilterWithStrength(float progress, MagicFilterType type) {
        // The strength and the filter type reach the image view together; for other views the call
        // does nothing.
        if (view instanceof MagicImageView) {
            ((MagicImageView) view).setFilterWithStrength(progress, type);
        }
    }

    public void clearImageCache() {
        if (view instanceof MagicImageView) {
            // Cache clearing is queued rather than run inline, and each call posts its own
            // runnable.
            MainWorkHandler.getInstance().postToWorkDelayed(new Runnable() {
                @Override
                public void run() {
                    ((MagicImageView) view).clearImageCache();
                }
            }, 0L);
        }
    }

    public void releaseImage() {
        // Release runs on the calling thread, not through the work queue.
        if (view instanceof MagicImageView) {
            ((MagicImageView) view).releaseImage();
        }
    }
}
