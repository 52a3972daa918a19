/*
 * Drives the editor end to end under Robolectric. It asks MagicShowManager to open a photo from a
 * plain host activity, starts AlbumActivity from the intent that call produced, lays the window
 * out at a fixed size and applies a filter. It then draws the window into a bitmap, taps save,
 * waits for the work and main threads, and prints what the save callback recorded.
 */
package com.elnorex.magicshow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Environment;
import android.view.View;

import com.elnorex.magicshow.activity.AlbumActivity;
import com.zero.zerolib.handler.MainWorkHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host app's part, run by hand (README): opens the editor on a photo (-Dphoto=path, else one it
 * draws), picks the GRAY filter, writes a screenshot to target/editor.png, taps save and prints the
 * path that the callback got.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleEditor {

    @Test
    public void run() throws Exception {
        // An empty property counts as unset.
        String photo = System.getProperty("photo");
        if (photo == null || photo.isEmpty()) {
            photo = drawPhoto();
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda store the path, because locals it captures must be
        // effectively final; the entry stays null if no save is delivered.
        final String[] result = new String[1];
        MagicShowManager.getInstance().openAlbum(host, photo, imageInfo -> result[0] = imageInfo.getPath());

        Intent intent = shadowOf(host).getNextStartedActivity();
        // No started activity means openAlbum refused the photo, so the run stops here.
        if (intent == null) {
            System.out.println("The editor did not open for " + photo);
            return;
        }
        ActivityController<AlbumActivity> controller = Robolectric.buildActivity(AlbumActivity.class, intent).setup();
        AlbumActivity editor = controller.get();
        View root = editor.getWindow().getDecorView();
        // An exact 720x1280 measure and layout give every view a size, which drawing needs.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        clickText(root, "GRAY");
        // Lets any filter work queued on the work thread land before the screenshot is taken.
        settle(editor);

        Bitmap shot = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        // Draws the laid-out window, including the filtered image, into the bitmap.
        root.draw(new Canvas(shot));
        File png = new File("target/editor.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot of the editor: " + png.getAbsolutePath());

        editor.findViewById(R.id.save).performClick();
        settle(editor);
        // Prints null when the save failed or nothing was delivered.
        System.out.println("Saved image path: " + result[0]);
    }

    private static void clickText(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first match and throws if no view has the text.
        found.get(0).performClick();
    }

    /** Lets the work thread finish what is queued, then runs what it handed to the main thread. */
    private static void settle(Activity activity) throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        MainWorkHandler.getInstance().postToWorkDelayed(latch::countDown, 0);
        // A timeout is not reported; the run simply goes on after 10 seconds.
        latch.await(10, TimeUnit.SECONDS);
        shadowOf(activity.getMainLooper()).idle();
    }

    private static String drawPhoto() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // A diagonal gradient, so the filtered result visibly differs from the input.
        paint.setShader(new LinearGradient(0, 0, 320, 240, Color.rgb(255, 140, 0), Color.rgb(30, 120, 255), Shader.TileMode.CLAMP));
        new Canvas(bitmap).drawRect(0, 0, 320, 240, paint);
        File file = new File(Environment.getExternalStorageDirectory(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file.getAbsolutePath();
    }
}
