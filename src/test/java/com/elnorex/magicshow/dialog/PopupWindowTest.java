/*
 * Tests the duration and scale popup windows by clicking views in their content views. Neither
 * popup shows until an anchor view is set. DurationPopupWindow reports a value in milliseconds for
 * each choice and then closes. ScalePopupWindow steps a camera setting through a MagicEngine built
 * on a MagicCameraView, and its seek bar tracks the current value.
 */
package com.elnorex.magicshow.dialog;

import android.app.Activity;
import android.hardware.Camera;
import android.view.View;
import android.widget.*;
import com.elnorex.magicshow.R;
import com.elnorex.magicshow.core.widget.MagicCameraView;
import com.elnorex.magicshow.engine.MagicEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowCamera;

import java.util.*;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PopupWindowTest {
    Activity a = Robolectric.buildActivity(Activity.class).setup().get();

    static void click(PopupWindow w, int id) {
        w.getContentView().findViewById(id).performClick();
    }

    @Test
    public void durationChoicesReportAndClose() {
        List<Long> got = new ArrayList<>();
        DurationPopupWindow w = new DurationPopupWindow(a).setDurationListener(got::add);
        // Without an anchor view, show does nothing.
        w.show(); assertFalse(w.isShowing());
        w.setAnchorView(a.getWindow().getDecorView());
        for (int id : new int[]{R.id.tvThree, R.id.tvFive, R.id.tvTen, R.id.tvClose}) {
            w.show(); assertTrue(w.isShowing());
            click(w, id); assertFalse(w.isShowing());
        }
        // The choices report 4000, 6000 and 11000 ms in click order, and tvClose reports 0, so
        // every dismissal by click reaches the listener.
        assertEquals("[4000, 6000, 11000, 0]", got.toString());
    }

    @Test
    public void scaleStepsGatedAndHandedToEngine() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.orientation = 90; // the bar's max is the camera rotation
        ShadowCamera.addCameraInfo(0, info);
        // The asserts read p after the engine changes the flash mode, so these are the parameters
        // the engine's camera uses.
        Camera.Parameters p = Camera.open(0).getParameters();
        p.setPictureSize(9, 7); // the bar starts at the picture height
        p.setFlashMode("on");
        MagicCameraView v = new MagicCameraView(a, null);
        a.setContentView(v);
        ScalePopupWindow w = new ScalePopupWindow(a, new MagicEngine.Builder().build(v));
        w.showAtAnchor(); assertFalse(w.isShowing()); // no anchor
        w.setAnchorView(v).showAtAnchor(); assertTrue(w.isShowing());
        click(w, R.id.zoomIn); // 7 - 5: setFlashMode(2), auto
        assertEquals("auto", p.getFlashMode());
        click(w, R.id.zoomIn); // flash not on: no step
        click(w, R.id.zoomOut); // camera open: 2 + 5
        a.setContentView(new View(a)); // camera released: no step
        click(w, R.id.zoomOut);
        // Only two steps apply: 7 minus 5 gives 2, then 2 plus 5 gives 7; the zoomIn with flash
        // off and the zoomOut after release leave the value as it was.
        assertEquals(7, ((SeekBar) w.getContentView().findViewById(R.id.seekBar)).getProgress());
        click(w, R.id.tvClose); assertFalse(w.isShowing());
    }
}
