/*
 * Tests MagicEngine's still-image calls with a MagicImageView holding a one-pixel bitmap of RGB
 * 200, 100, 50. Native graphics mode makes the files really encode and decode. Each edit is
 * checked by saving and measuring red minus blue in the written file. Engine work runs on
 * MainWorkHandler's work thread, so settle waits for that queue and then idles the main looper,
 * where the save callback lands. The view subclass only logs the skin values it receives.
 */
package com.elnorex.magicshow.engine;

import android.graphics.*;
import com.elnorex.magicshow.core.widget.MagicImageView;
import com.elnorex.magicshow.data.config.StoragePaths;
import com.zero.zerolib.handler.MainWorkHandler;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.*;
import java.util.*;
import java.util.concurrent.CountDownLatch;

import static com.elnorex.magicshow.core.filter.utils.MagicFilterType.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MagicEngineImageTest {
    List<String> log = new ArrayList<>();
    MagicImageView v = new MagicImageView(RuntimeEnvironment.getApplication(), null) {
        public void setSkinSmooth(float s) { log.add("s" + s); }
        public void setWhiteSkin(float w) { log.add("w" + w); }
    };
    MagicEngine e = new MagicEngine.Builder().build(v);
    File root = new File(StoragePaths.getRootPath());
    String saved;

    {
        v.setImageBitmap(Bitmap.createBitmap(new int[]{Color.rgb(200, 100, 50)}, 1, 1, Bitmap.Config.ARGB_8888));
    }

    /**
     * An interrupt is swallowed and simply ends the wait early.
     */
    static void await(CountDownLatch l) {
        try { l.await(); } catch (InterruptedException x) { }
    }

    /**
     * Queues an empty task on the work thread and waits for it; that thread runs its tasks in
     * order, so earlier engine work is done, and idling the main looper then runs the callbacks it
     * posted.
     */
    static void settle() {
        CountDownLatch l = new CountDownLatch(1);
        MainWorkHandler.getInstance().postToWorkDelayed(l::countDown, 0);
        await(l); ShadowLooper.idleMainLooper();
    }

    // red - blue in the file savePhoto reports (150 unedited), -99 for none
    int save() {
        saved = "";
        e.savePhoto(new File(root, "s/a.jpg"), p -> saved = p);
        settle();
        // A null path from savePhoto's callback is reported as -99.
        if (saved == null) return -99;
        int c = BitmapFactory.decodeFile(saved).getPixel(0, 0);
        return Color.red(c) - Color.blue(c);
    }

    @Test
    public void filtersInSavedFile() {
        // Half-strength gray keeps half the red-blue gap, so 150 becomes about 75; the tolerance
        // of 4 allows for rounding and JPEG loss.
        e.setFilterWithStrength(0.5f, GRAY); assertEquals(75, save(), 4);
        e.setFilter(GRAY); assertEquals(GRAY, e.getFilterType());
        // setFilter applies gray at full strength, so the saved pixel is gray and red minus blue
        // is 0.
        e.clearImageCache(); assertEquals(0, save(), 4);
    }

    @Test
    public void beautyCoalesced() {
        // The gate keeps the work thread busy until all four setter calls are queued. Only the
        // last value of each kind reaches the view, so the log shows s1.0 and w0.5 once each.
        CountDownLatch gate = new CountDownLatch(1);
        MainWorkHandler.getInstance().postToWorkDelayed(() -> await(gate), 0);
        e.setSkinSmooth2(0.2f); e.setSkinSmooth2(1);
        e.setWhiteSkin2(0.3f); e.setWhiteSkin2(0.5f);
        gate.countDown(); settle();
        assertEquals("[s1.0, w0.5]", log.toString());
    }

    @Test
    public void resetThenReleaseImage() {
        // resetImage drops the COOL filter: the save is back to the unedited 150 and the type to
        // NONE; after releaseImage, savePhoto reports null.
        e.setFilter(COOL); e.resetImage();
        assertEquals(150, save(), 4);
        assertEquals(NONE, e.getFilterType());
        e.releaseImage(); assertEquals(-99, save());
    }

    @Test
    public void takePhotoWritesJpeg() {
        FilenameFilter jpg = (d, n) -> n.endsWith(".jpg"); root.mkdirs();
        // Counting before and after means files left from earlier runs do not matter.
        int n = root.list(jpg).length;
        e.takePhoto(); settle();
        assertEquals(n + 1, root.list(jpg).length);
    }

    @Test
    public void getInstanceBeforeBuildThrows() {
        // Clears the static singleton so getInstance sees no built engine.
        ReflectionHelpers.setStaticField(MagicEngine.class, "instance", null);
        assertEquals("MagicEngine must be built first",
                assertThrows(NullPointerException.class, MagicEngine::getInstance).getMessage());
    }
}
