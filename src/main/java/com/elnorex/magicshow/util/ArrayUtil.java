/*
 * Returns true only for a non-empty array whose every element is zero; an empty array yields
 * false.
 */
package com.elnorex.magicshow.util;

public class ArrayUtil {
    public static boolean isAllZero(int[] array) {
        if(array.length < 1){
            return false;
        }
        for (int value : array) {
            if (value != 0) {
                return false;
            }
        }
        return true;
    }
}
