/*
 * Builds the DCIM path on external storage once, when the class loads, and returns that cached
 * string.
 */
package com.elnorex.magicshow.data.config;

import android.os.Environment;

public class StoragePaths {
    private static String dirName = "/DCIM";
    private static String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + dirName;
    public static String getRootPath(){
        return rootPath;
    }
}
