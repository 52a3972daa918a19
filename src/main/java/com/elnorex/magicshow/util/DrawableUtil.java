/*
 * Tints a drawable through DrawableCompat, so the tint also works on older platform levels.
 */
package com.elnorex.magicshow.util;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableUtil {

    /**
     *  刷新一下Drawable的颜色
     * @param drawable
     * @param color
     */
    public static Drawable tintDrawable(@NonNull Drawable drawable, int color) {
        // wrap may return a different object, so callers must use the returned drawable, not the
        // one passed in.
        Drawable tintDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(tintDrawable, color);
        return tintDrawable;
    }
}
