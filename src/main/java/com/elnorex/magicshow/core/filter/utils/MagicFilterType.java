/*
 * Four filters; the filter panel shows one button for each, in this order.
 */
package com.elnorex.magicshow.core.filter.utils;

public enum MagicFilterType {
    NONE,
    GRAY,
    WARM,
    COOL
}
