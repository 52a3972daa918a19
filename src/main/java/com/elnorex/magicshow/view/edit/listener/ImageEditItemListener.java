/*
 * Reports a tab click with the tapped view and its tab type string.
 */
package com.elnorex.magicshow.view.edit.listener;

import android.view.View;

public interface ImageEditItemListener {
    void onItemClick(View v, String tabType);
}
