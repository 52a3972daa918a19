/*
 * Wraps the single android.hardware.Camera in static state so any screen can drive it. openCamera
 * picks the first camera with the stored facing, then applies the remembered preview size and
 * display orientation, so settings made while no camera is open take effect on the next open. Each
 * parameter read or change goes through a fresh getParameters and setParameters. releaseCamera
 * clears the handle, and setCameraFacing chains a release and an open.
 */
package com.elnorex.magicshow.engine.camera;

import android.graphics.Rect;
import android.hardware.Camera;
import android.view.MotionEvent;

import com.elnorex.magicshow.data.config.StoragePaths;
import com.zero.zerolib.util.CommonUtil;
import com.zero.zerolib.util.LogUtil;

import java.util.Collections;
import java.util.List;

/**
 * Static holder of the one open android.hardware.Camera. Every call made with no camera open
 * returns 0, false or null, or does nothing.
 */
@SuppressWarnings("deprecation")
public class CameraEngine {
    private static final String[] FLASH_MODES = {
            Camera.Parameters.FLASH_MODE_OFF,
            Camera.Parameters.FLASH_MODE_ON,
            Camera.Parameters.FLASH_MODE_AUTO,
            Camera.Parameters.FLASH_MODE_TORCH
    };
    /**
     * Half the side of the touch-focus square in the driver's -1000 to 1000 focus coordinates, so
     * the square spans 200 units.
     */
    private static final int FOCUS_AREA_HALF_SIZE = 100;

    private static Camera camera;
    /**
     * Stays -1 while no camera is open; getCameraOrientation reads it only when one is open.
     */
    private static int cameraId = -1;
    private static int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Zero or below means no size was requested, and opening a camera then keeps the driver's
     * default.
     */
    private static int requestedPreviewWidth;
    private static int requestedPreviewHeight;
    // -1 until set, so opening a camera leaves its default alone
    private static int displayOrientation = -1;
    private static String resourcePath;

    /**
     * Opens the first camera with the current facing, unless one is open.
     */
    public static void openCamera() {
        if (camera != null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        // If no camera has the stored facing, camera stays null and the call ends without error.
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing != cameraFacing) {
                continue;
            }
            try {
                camera = Camera.open(id);
            } catch (RuntimeException e) {
                LogUtil.logError("CameraEngine", CommonUtil.getStackTraceString(e));
                return;
            }
            // The id is recorded so that later orientation lookups query this camera.
            cameraId = id;
            applyPreviewSize();
            if (displayOrientation >= 0) {
                camera.setDisplayOrientation(displayOrientation);
            }
            return;
        }
    }

    public static void releaseCamera() {
        if (camera == null) {
            return;
        }
        // The preview stops before release, and both fields reset so that open checks and a facing
        // change see no camera.
        camera.stopPreview();
        camera.release();
        camera = null;
        cameraId = -1;
    }

    public static boolean isCameraOpened() {
        return camera != null;
    }

    /**
     * The camera opened last, for the view that records from it; null when none is open.
     */
    public static Camera getCamera() {
        return camera;
    }

    public static int getCameraFacing() {
        return cameraFacing;
    }

    /**
     * An open camera is reopened with the new facing.
     */
    public static void setCameraFacing(int facing) {
        if (facing == cameraFacing) {
            return;
        }
        cameraFacing = facing;
        // With no camera open, only the facing is stored for the next openCamera. If reopening
        // fails, camera is left null.
        if (camera != null) {
            releaseCamera();
            openCamera();
        }
    }

    public static boolean isFrontCamera() {
        // False with no camera open, even when the stored facing is front.
        return camera != null && cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public static void setResourcePath(String path) {
        resourcePath = path;
    }

    public static String getResourcePath() {
        // Falls back to the storage root until a path is set.
        return resourcePath != null ? resourcePath : StoragePaths.getRootPath();
    }

    /**
     * Remembered and applied, as the closest supported size, whenever a camera opens.
     */
    public static void setPreviewSize(int width, int height) {
        requestedPreviewWidth = width;
        requestedPreviewHeight = height;
        // Applied at once when a camera is already open.
        applyPreviewSize();
    }

    private static void applyPreviewSize() {
        if (camera == null || requestedPreviewWidth <= 0 || requestedPreviewHeight <= 0) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            return;
        }
        // Picks the size with the smallest sum of width and height differences, and the first size
        // wins ties. For a 1280x720 request, 1920x1080 scores 1000, 1280x960 scores 240 and
        // 960x720 scores 320, so 1280x960 is chosen.
        Camera.Size best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int distance = Math.abs(size.width - requestedPreviewWidth) + Math.abs(size.height - requestedPreviewHeight);
            if (distance < bestDistance) {
                best = size;
                bestDistance = distance;
            }
        }
        // best is non-null here because the list is non-empty and every distance is below
        // Integer.MAX_VALUE.
        parameters.setPreviewSize(best.width, best.height);
        camera.setParameters(parameters);
    }

    public static Camera.Size getPreviewSize() {
        // Read from the camera on every call, so it shows what the driver accepted rather than
        // what was requested.
        return camera == null ? null : camera.getParameters().getPreviewSize();
    }

    public static int getPreviewWidth() {
        Camera.Size size = getPreviewSize();
        return size == null ? 0 : size.width;
    }

    public static int getPreviewHeight() {
        Camera.Size size = getPreviewSize();
        return size == null ? 0 : size.height;
    }

    public static List<Camera.Size> getSupportedPreviewSizes() {
        return camera == null ? null : camera.getParameters().getSupportedPreviewSizes();
    }

    public static int getPictureWidth() {
        return camera == null ? 0 : camera.getParameters().getPictureSize().width;
    }

    public static int getPictureHeight() {
        return camera == null ? 0 : camera.getParameters().getPictureSize().height;
    }

    /**
     * The sensor orientation of the open camera.
     */
    public static int getCameraOrientation() {
        if (camera == null) {
            return 0;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info.orientation;
    }

    /**
     * The sensor orientation, mirrored for the front camera.
     */
    public static int getCameraRotation() {
        int orientation = getCameraOrientation();
        // Mirrored for the front camera: 270 becomes 90, and 0 stays 0 because of the modulo.
        return isFrontCamera() ? (360 - orientation) % 360 : orientation;
    }

    public static void setDisplayOrientation(int degrees) {
        // Remembered so that openCamera applies it to cameras opened later.
        displayOrientation = degrees;
        if (camera != null) {
            camera.setDisplayOrientation(degrees);
        }
    }

    /**
     * 0 off, 1 on, 2 auto, 3 torch; a mode the camera does not support is ignored.
     */
    public static void setFlashMode(int mode) {
        if (camera == null || mode < 0 || mode >= FLASH_MODES.length) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> supported = parameters.getSupportedFlashModes();
        // A null list means the camera reports no flash modes, so nothing changes.
        if (supported == null || !supported.contains(FLASH_MODES[mode])) {
            return;
        }
        parameters.setFlashMode(FLASH_MODES[mode]);
        camera.setParameters(parameters);
    }

    public static void setFlashLight(boolean on) {
        // On uses torch, which keeps the light lit, rather than flash-on.
        setFlashMode(on ? 3 : 0);
    }

    public static boolean isFlashOn() {
        if (camera == null) {
            return false;
        }
        String mode = camera.getParameters().getFlashMode();
        return Camera.Parameters.FLASH_MODE_ON.equals(mode) || Camera.Parameters.FLASH_MODE_TORCH.equals(mode);
    }

    public static boolean isFlashSupported() {
        if (camera == null) {
            return false;
        }
        List<String> supported = camera.getParameters().getSupportedFlashModes();
        // Support for either on or torch counts, matching the two modes isFlashOn reports as on.
        return supported != null && (supported.contains(Camera.Parameters.FLASH_MODE_ON)
                || supported.contains(Camera.Parameters.FLASH_MODE_TORCH));
    }

    /**
     * Focuses on a square around the touch point, the point taken relative to the preview size.
     */
    public static void focusOnTouch(MotionEvent event) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size preview = parameters.getPreviewSize();
        // Focus areas are set only when the preview size is known and the camera accepts areas;
        // otherwise the camera still refocuses in auto mode.
        if (preview != null && preview.width > 0 && preview.height > 0 && parameters.getMaxNumFocusAreas() > 0) {
            // Maps x from 0..preview width to -1000..1000: with a width of 1280, x = 960 gives
            // 960/1280*2000-1000 = 500.
            int x = clamp((int) (event.getX() / preview.width * 2000 - 1000));
            int y = clamp((int) (event.getY() / preview.height * 2000 - 1000));
            // Each edge is clamped, so near a border the square shrinks: x = 950 gives right =
            // 1000 instead of 1050.
            Rect rect = new Rect(clamp(x - FOCUS_AREA_HALF_SIZE), clamp(y - FOCUS_AREA_HALF_SIZE),
                    clamp(x + FOCUS_AREA_HALF_SIZE), clamp(y + FOCUS_AREA_HALF_SIZE));
            // Weight 1000 is the top of the 1 to 1000 area-weight range.
            parameters.setFocusAreas(Collections.singletonList(new Camera.Area(rect, 1000)));
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        camera.setParameters(parameters);
        // With a null callback, focusing starts but nothing is told when it ends.
        camera.autoFocus(null);
    }

    private static int clamp(int value) {
        return Math.max(-1000, Math.min(1000, value));
    }

    public static void takePicture(Camera.PictureCallback callback) {
        if (camera != null) {
            // Only the JPEG callback is given, so no shutter or raw data is requested.
            camera.takePicture(null, null, callback);
        }
    }
}
