// Plain stand-in for the GL renderer view: opens the camera through CameraEngine while attached,
// records with a MediaRecorder and saves pictures drawn through the current filter's ColorMatrix.
package com.elnorex.magicshow.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.AttributeSet;

import com.elnorex.magicshow.common.base.MagicBaseView;
import com.elnorex.magicshow.common.utils.CameraConfig;
import com.elnorex.magicshow.common.utils.PhotoSaveTask;
import com.elnorex.magicshow.engine.camera.CameraEngine;
import com.zero.zerolib.handler.MainWorkHandler;
import com.zero.zerolib.util.CommonUtil;
import com.zero.zerolib.util.FileUtil;
import com.zero.zerolib.util.LogUtil;

import java.io.IOException;

@SuppressWarnings("deprecation")
public class MagicCameraView extends MagicBaseView {
    private MediaRecorder recorder;

    public MagicCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        CameraEngine.openCamera();
    }

    @Override
    protected void onDetachedFromWindow() {
        changeRecordingState(false);
        CameraEngine.releaseCamera();
        super.onDetachedFromWindow();
    }

    public void onDisplayOrientationChanged() {
        CameraEngine.setDisplayOrientation(CameraConfig.displayOrientation);
    }

    /**
     * Starts recording into the resource path, or stops and relocks the camera.
     */
    public void changeRecordingState(boolean on) {
        if (on) {
            startRecording();
        } else {
            stopRecording();
        }
    }

    private void startRecording() {
        Camera camera = CameraEngine.getCamera();
        if (recorder != null || camera == null) {
            return;
        }
        String dir = CameraEngine.getResourcePath();
        FileUtil.getOrCreateDir(dir);
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            camera.unlock();
            mediaRecorder.setCamera(camera);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(dir + "/" + CommonUtil.generateUniqueName() + ".mp4");
            mediaRecorder.prepare();
            mediaRecorder.start();
            recorder = mediaRecorder;
        } catch (IOException | RuntimeException e) {
            LogUtil.logError("MagicCameraView", CommonUtil.getStackTraceString(e));
            mediaRecorder.release();
            camera.lock();
        }
    }

    private void stopRecording() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stopped right after start: nothing was recorded
            LogUtil.logError("MagicCameraView", CommonUtil.getStackTraceString(e));
        }
        recorder.release();
        recorder = null;
        Camera camera = CameraEngine.getCamera();
        if (camera != null) {
            camera.lock();
        }
    }

    /**
     * Takes a picture and saves it drawn through the current filter; with no camera open, or no
     * picture data, the task gets null.
     */
    @Override
    public void savePicture(final PhotoSaveTask task) {
        if (!CameraEngine.isCameraOpened()) {
            task.execute(null);
            return;
        }
        CameraEngine.takePicture(new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(final byte[] data, Camera camera) {
                MainWorkHandler.getInstance().postToWorkDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap picture = data == null || data.length == 0
                                ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                        task.execute(picture == null ? null : render(picture, getFilterType(), 1f, 0f, 0f));
                    }
                }, 0L);
            }
        });
    }
}
