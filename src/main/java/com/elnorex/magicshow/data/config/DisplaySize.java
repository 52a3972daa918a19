/*
 * Process-wide default width and height, which stay zero until code assigns them.
 */
package com.elnorex.magicshow.data.config;

public class DisplaySize {

    public static int defaultWidth;
    public static int defaultHeight;
}
