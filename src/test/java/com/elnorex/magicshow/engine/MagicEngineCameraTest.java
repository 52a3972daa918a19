/*
 * Tests MagicEngine's camera calls against Robolectric's ShadowCamera, with two cameras registered
 * per test and id 0's Parameters kept for inspection. The camera opens when the MagicCameraView
 * becomes content and is released when the view is replaced. Facing, preview size and display
 * orientation live in static CameraEngine state, so tearDown releases the camera and resets them.
 */
package com.elnorex.magicshow.engine;

import android.app.Activity;
import android.hardware.Camera;
import android.view.*;
import com.elnorex.magicshow.core.widget.MagicCameraView;
import com.elnorex.magicshow.engine.camera.CameraEngine;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MagicEngineCameraTest {
    Activity a = Robolectric.buildActivity(Activity.class).setup().get();
    MagicCameraView v = new MagicCameraView(a, null);
    MagicEngine e = new MagicEngine.Builder().build(v);
    Camera.Parameters p;

    @Before
    public void setUp() {
        for (int i = 0; i < 2; i++) { // 0: back at 180 degrees, 1: front at 90
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = i; info.orientation = 180 - 90 * i;
            ShadowCamera.addCameraInfo(i, info);
        }
        p = Camera.open(0).getParameters(); // ShadowCamera keeps them for id 0
    }

    @After
    public void tearDown() { // static state
        CameraEngine.releaseCamera();
        e.setCameraFacing(0);
        e.setPreviewSize(0, 0);
        e.setDisplayOrientation(-1); // ShadowCamera copies it to CameraInfo
    }

    /**
     * Returns the shadow of the camera that attaching opened, so tests can check release,
     * orientation and focus requests.
     */
    ShadowCamera attach() {
        a.setContentView(v);
        return shadowOf(CameraEngine.getCamera());
    }

    @Test
    public void facingSwitchReopensWhileAttached() {
        ShadowCamera back = attach();
        // The back camera's rotation is its own 180; switching facing while attached must release
        // it and open the front camera at once.
        assertEquals(180, e.getCameraRotation());
        e.setCameraFacing(1);
        assertTrue(back.isReleased() && e.isCameraOpened());
        assertEquals(90, e.getCameraOrientation());
        assertEquals(270, e.getCameraRotation()); // front: mirrored
        a.setContentView(new View(a)); assertFalse(e.isCameraOpened());
    }

    @Test
    public void sizes() {
        e.setPreviewSize(300, 250); // kept till the camera opens
        // Of the two supported sizes, a request of 300x250 ends at height 240 and 600x500 at width
        // 640, so the engine picks a listed size instead of the request.
        attach(); assertEquals(240, e.getPreviewHeight());
        e.setPreviewSize(600, 500); assertEquals(640, e.getPreviewWidth());
        assertEquals(2, e.getSupportedPreviewSizes().size());
        assertEquals("1280x960", e.getPictureWidth() + "x" + e.getPictureHeight());
    }

    @Test
    public void flash() {
        attach();
        shadowOf(p).setSupportedFlashModes("off");
        // isFlashSupported follows the supported list: with only off, mode 1 cannot turn flash on;
        // once on and torch are listed it can, and setFlashLight switches torch.
        e.setFlashMode(1); assertFalse(e.isFlashOn() || e.isFlashSupported());
        shadowOf(p).setSupportedFlashModes("on", "off", "torch");
        e.setFlashMode(1); assertTrue(e.isFlashOn() && e.isFlashSupported());
        e.setFlashLight(true); assertEquals("torch", p.getFlashMode());
        e.setFlashLight(false); assertFalse(e.isFlashOn());
    }

    @Test
    public void displayOrientationAndFocusOnTouch() {
        // Set before attaching, so it must be applied when the camera opens.
        e.setDisplayOrientation(90);
        ShadowCamera c = attach(); assertEquals(90, c.getDisplayOrientation());
        // On the -1000..1000 camera scale, x 480 of 640 maps to 500 and y 240 of 480 maps to 0;
        // the area spans 100 each way with weight 1000.
        e.focusOnTouch(MotionEvent.obtain(0, 0, 0, 480, 240, 0)); // preview 640x480
        assertEquals("(400,-100,600,100,1000)", p.get("focus-areas"));
        assertTrue(c.hasRequestedAutoFocus());
    }

    @Test
    public void recordingUnderResourcePath() {
        attach(); e.startRecording();
        // The recorder is read from the view's private field recorder by reflection.
        ShadowMediaRecorder r = shadowOf((android.media.MediaRecorder) ReflectionHelpers.getField(v, "recorder"));
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, r.getState());
        assertTrue(r.getOutputPath().startsWith(CameraEngine.getResourcePath() + "/"));
        // Stopping must release the recorder, not merely stop it.
        e.stopRecording(); assertEquals(ShadowMediaRecorder.STATE_RELEASED, r.getState());
    }
}
