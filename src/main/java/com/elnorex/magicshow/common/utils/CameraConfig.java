/*
 * Two static fields shared app-wide: a context and a display orientation.
 */
package com.elnorex.magicshow.common.utils;

import android.content.Context;

public class CameraConfig {
    public static Context context;
    public static int displayOrientation;
}
