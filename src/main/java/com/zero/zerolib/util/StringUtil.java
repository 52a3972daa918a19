/*
 * Returns true for null or the empty string; whitespace-only strings count as non-empty.
 */
package com.zero.zerolib.util;

public class StringUtil {
    public static boolean isEmpty(String info) {
        if (info == null || "".equals(info)) {
            return true;
        }
        return false;
    }
}
