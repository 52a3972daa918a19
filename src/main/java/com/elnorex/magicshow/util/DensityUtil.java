/*
 * Converts dp to pixels with the system display density and rounds to nearest, e.g. 10 dp at
 * density 2.75 gives 27.5 + 0.5, so 28.
 */
package com.elnorex.magicshow.util;

import android.content.res.Resources;

public class DensityUtil {

    public static int dp2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
