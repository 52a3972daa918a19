/*
 * Spot-checks small utility classes under Robolectric with native graphics. It covers unit
 * conversion, unique names and dates, toasts, file appends, drawable tinting, a click-rate guard,
 * file-name encoding, popup placement, view animations and a scroller with a fixed duration. Each
 * test reads only public results, such as pixels, returned arrays or animation transformations at
 * chosen times.
 */
package com.zero.zerolib.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.*;
import android.graphics.drawable.ColorDrawable;
import android.view.*;
import android.view.animation.*;
import android.widget.ImageView;
import com.elnorex.magicshow.anim.ImageRotateAnimUtil;
import com.elnorex.magicshow.util.*;
import java.nio.file.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpersTest {
  Context c = RuntimeEnvironment.getApplication();

  @Test public void helpers() throws Exception {
    // At density 1, 10.6 rounds to 11 in both helpers.
    assertEquals(11, CommonUtil.dp2px(c, 10.6f));
    assertEquals(11, DensityUtil.dp2px(10.6f));
    assertTrue(CommonUtil.getStackTraceString(new Exception("boom")).contains("boom\n\tat "));
    assertTrue(CommonUtil.generateUniqueName().matches("20\\d{12}[1-9]\\d{4}"));
    assertTrue(DateUtil.getFormattedTime().toString().matches("[\\d.]{10} [\\d:]{8}"));
    CommonUtil.showToast(c, "hi");
    assertEquals("hi", ShadowToast.getTextOfLatestToast());
    var f = FileUtil.getOrCreateDir(c.getCacheDir() + "/a/b") + "/x";
    FileUtil.appendToFile("one", f);
    FileUtil.appendToFile("2", f);
    // Each append writes the text followed by a newline and then a carriage return.
    assertEquals("one\n\r2\n\r", Files.readString(Paths.get(f)));
    assertTrue(ArrayUtil.isAllZero(new int[2]));
    // An empty array does not count as all zero.
    assertFalse(ArrayUtil.isAllZero(new int[]{0, 1}) || ArrayUtil.isAllZero(new int[0]));
    var b = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    var d = DrawableUtil.tintDrawable(new ColorDrawable(-1), Color.RED);
    d.setBounds(0, 0, 1, 1);
    d.draw(new Canvas(b));
    // Tinting a white ColorDrawable red must draw a pure red pixel.
    assertEquals(Color.RED, b.getPixel(0, 0));
  }

  @Test public void fastClickWindow() throws Exception {
    // Timing traced: a click counts as fast if it falls more than 300 ms and less than 550 ms
    // after the last click that was not fast. A fast click does not move that mark, so the call at
    // 550 ms is measured from the first one.
    assertFalse(CommonUtil.isFastClick());
    Thread.sleep(300);
    assertTrue(CommonUtil.isFastClick());
    Thread.sleep(250);
    assertFalse(CommonUtil.isFastClick());
    assertTrue(CommonUtil.isFastClick());
  }

  @Test public void encodeFileName() {
    // Only the last path segment is percent-encoded as UTF-8, including the space, ü and plus; the
    // directory part keeps its space.
    assertEquals("/s/my dir/a%20b%C3%BC%2B", FileUtil.encodeFileName("/s/my dir/a bü+"));
  }

  /**
   * The popup goes below the anchor when its 200 px fit under it, otherwise above. x is pulled
   * left so the 100-wide popup stays on screen: an anchor at x w-50 places it at w-100, and a
   * bottom of h+1 puts it at top h-19 minus 200.
   */
  @Test public void popupBelowOrAboveAndClampedRight() {
    var a = Robolectric.buildActivity(Activity.class).setup().get();
    var v = new View(a);
    var p = new View(a);
    p.setMinimumWidth(100);
    p.setMinimumHeight(200);
    ((ViewGroup) a.getWindow().getDecorView()).addView(v);
    int w = ScreenUtil.getScreenWidth(a), h = ScreenUtil.getScreenHeight(a) - 200;
    v.layout(10, h - 20, 60, h);
    assertArrayEquals(new int[]{10, h}, PopupPositionUtil.calculatePosition(v, p));
    v.layout(w - 50, h - 19, w, h + 1);
    assertArrayEquals(new int[]{w - 100, h - 219}, PopupPositionUtil.calculatePosition(v, p));
  }

  /**
   * Initialises the view's current animation at a 1x1 size, starts it at time 0 and returns its
   * transformation at ms.
   */
  static Transformation at(View v, long ms) {
    var t = new Transformation();
    var a = v.getAnimation();
    a.initialize(1, 1, 1, 1);
    a.setStartTime(0);
    a.getTransformation(ms, t);
    return t;
  }

  @Test public void animations() {
    var v = new View(c);
    ViewAnimationUtil.fadeIn(v);
    // Half alpha at 150 ms fits a linear 300 ms fade from 0 to 1.
    assertEquals(0.5f, at(v, 150).getAlpha(), 0.01);
    ViewAnimationUtil.fadeOut(v, null);
    assertEquals(0f, at(v, 300).getAlpha(), 0);
    ViewAnimationUtil.translateToY(v, 40, true, null);
    float[] p = {0, 0};
    at(v, 300).getMatrix().mapPoints(p);
    assertEquals(40f, p[1], 0);
    // A null view must not throw.
    ViewAnimationUtil.fadeIn(null);
    var iv = new ImageView(c);
    var r = ImageRotateAnimUtil.createRotateAnimator(iv);
    r.setCurrentFraction(0.5f);
    // Half way through, the rotation is 180 degrees, so one turn runs from 0 to 360; a repeat
    // count of -1 is ValueAnimator's infinite repeat.
    assertEquals(180f, iv.getRotation(), 0);
    assertEquals(-1, Shadows.shadowOf(r).getActualRepeatCount());
  }

  @Test public void scrollerKeepsItsDuration() {
    var s = new FixedDurationScroller(c, null);
    // The duration argument of 10 is ignored in favour of the scroller's own 1500, and setDuration
    // changes what both forms of startScroll use.
    s.startScroll(0, 0, 9, 0, 10);
    assertEquals(1500, s.getDuration());
    s.setDuration(700);
    s.startScroll(0, 0, 9, 0);
    assertEquals(700, s.getDuration());
  }
}
