/*
 * Robolectric tests of the editor opened through MagicShowManager. open starts AlbumActivity from
 * the host's intent and collects every delivered ImageInfo in got. The helpers tap views by text,
 * wait for the work and main threads, and sample pixel (5, 5). The tests check that a save
 * delivers one edited JPEG and closes the page, that tabs swap panels whose controls change the
 * image, and that bad paths open nothing and back delivers nothing.
 */
package com.elnorex.magicshow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.*;
import android.widget.*;

import com.elnorex.magicshow.activity.AlbumActivity;
import com.elnorex.magicshow.common.utils.EventBus;
import com.elnorex.magicshow.data.bean.ImageInfo;
import com.zero.zerolib.handler.MainWorkHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.*;
import java.util.*;
import java.util.concurrent.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MagicShowManagerTest {
    final List<ImageInfo> got = new ArrayList<>();

    AlbumActivity open(String path) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MagicShowManager.getInstance().openAlbum(host, path, got::add);
        Intent i = shadowOf(host).getNextStartedActivity();
        // Returns null when openAlbum started no activity.
        return i == null ? null : Robolectric.buildActivity(AlbumActivity.class, i).setup().get();
    }

    static String photo() throws IOException {
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // A single flat color, so every sampled pixel has the same value: red 200, green 60, blue
        // 20, far from gray.
        b.eraseColor(Color.rgb(200, 60, 20));
        File f = new File(Environment.getExternalStorageDirectory(), "p.jpg");
        try (OutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 95, o);
        }
        return f.getPath();
    }

    static void settle() throws InterruptedException {
        CountDownLatch l = new CountDownLatch(1);
        MainWorkHandler.getInstance().postToWorkDelayed(l::countDown, 0);
        // Fails the test if the work thread does not drain within 10 seconds.
        assertTrue(l.await(10, TimeUnit.SECONDS));
        ShadowLooper.idleMainLooper();
    }

    static void tap(Activity a, String text) {
        ArrayList<View> v = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(v, text, View.FIND_VIEWS_WITH_TEXT);
        v.get(0).performClick();
    }

    static int shown(Activity a) {
        ImageView v = a.findViewById(R.id.image);
        // Assumes the view holds a BitmapDrawable; pixel (5, 5) lies inside the 40x30 photo.
        return ((BitmapDrawable) v.getDrawable()).getBitmap().getPixel(5, 5);
    }

    static SeekBar bar(Activity a, int i) {
        ViewGroup p = a.findViewById(R.id.edit_panel);
        return (SeekBar) ((ViewGroup) p.getChildAt(0)).getChildAt(i);
    }

    static boolean gray(int c) {
        // Gray means neighbouring channels differ by less than 8; the photo's red and green differ
        // by 140.
        return Math.abs(Color.red(c) - Color.green(c)) < 8 && Math.abs(Color.green(c) - Color.blue(c)) < 8;
    }

    @Test
    public void saveHandsBackEditedJpegOnce() throws Exception {
        AlbumActivity a = open(photo());
        assertFalse(gray(shown(a)));
        tap(a, "GRAY");
        tap(a, "保存");
        settle();
        assertEquals(1, got.size());
        assertTrue(a.isFinishing());
        // The saved file itself, not just the screen, must carry the filter.
        assertTrue(gray(BitmapFactory.decodeFile(got.get(0).getPath()).getPixel(5, 5)));
        // A second save after closing must not reach the callback again.
        tap(a, "保存");
        settle();
        assertEquals(1, got.size());
    }

    @Test
    public void tabsSwapPanelsAndEachPanelEditsImage() throws Exception {
        AlbumActivity a = open(photo());
        ViewGroup tabs = a.findViewById(R.id.tab_bar);
        assertEquals(3, tabs.getChildCount());
        assertTrue(tabs.getChildAt(0).isSelected());
        tap(a, "GRAY");
        assertTrue(gray(shown(a)));
        tabs.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(tabs.getChildAt(1).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
        // Child 0 of the adjust panel is the strength bar; 10 weakens the gray filter to 0.1, so
        // the color returns.
        bar(a, 0).setProgress(10);
        assertFalse(gray(shown(a)));
        tabs.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        int before = shown(a);
        // Child 3 of the beauty panel is the whitening bar; full whitening must raise green by
        // more than 30.
        bar(a, 3).setProgress(100);
        settle();
        assertTrue(Color.green(shown(a)) > Color.green(before) + 30);
    }

    @Test
    public void badInputOpensNothingAndBackGivesNoResult() throws Exception {
        // A null host must not throw, and it must not start anything.
        MagicShowManager.getInstance().openAlbum(null, photo(), got::add);
        // An empty path and a path to no file are both expected to open nothing.
        assertNull(open(""));
        assertNull(open(photo() + "x"));
        // A stray post on 10001 must not reach got, which shows that no refused call left a
        // listener.
        EventBus.getInstance().post(10001, new ImageInfo());
        assertTrue(got.isEmpty());
        AlbumActivity a = open(photo());
        tap(a, "返回");
        settle();
        assertTrue(a.isFinishing());
        assertTrue(got.isEmpty());
    }
}
