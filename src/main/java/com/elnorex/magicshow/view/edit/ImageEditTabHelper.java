/*
 * Builds the tabs of the image editor. Each add method creates one editing fragment and one
 * navigation view for the same tab. The fragment gets the edit callback and is stored in the
 * caller's map. The navigation view gets an icon, title, tab type and click listener and is
 * appended to the container. Tabs appear in the container in the order the add methods are called.
 * The map key is the same string passed as the tab type, so a tab type reported to the listener
 * can be used to fetch the matching fragment.
 */
package com.elnorex.magicshow.view.edit;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.elnorex.magicshow.R;
import com.elnorex.magicshow.view.edit.adjust.ImageEditAdjustView;
import com.elnorex.magicshow.view.edit.beauty.ImageEditBeautyView;
import com.elnorex.magicshow.view.edit.listener.ImageEditItemListener;
import com.elnorex.magicshow.view.edit.filter.ImageEditFilterView;
import com.elnorex.magicshow.view.edit.navigation.ImageEditNavigationView;

import java.util.HashMap;

public class ImageEditTabHelper {

    /**
     * 添加 滤镜tab
     *
     * @param context
     * @param maps
     * @param linearLayout
     * @param callback
     * @param listener
     * @return: void
     */
    public static void addFilterTab(Context context, HashMap<String, Fragment> maps, ViewGroup linearLayout,
                                    ImageEditFragment.ImageEditCallback callback, ImageEditItemListener listener) {
        // Only the fragment receives the edit callback; the navigation view only reports clicks
        // through the item listener.
        ImageEditFragment imageFragment = new ImageEditFilterView();
        imageFragment.setImageEditCallback(callback);
        ImageEditNavigationView navigationView = ImageEditNavigationView.newInstance(context);
        navigationView.setIconRes(R.drawable.selector_image_filter);
        navigationView.setTitle(context.getResources().getString(R.string.edit_filter));
        navigationView.setTabType("filter");
        navigationView.setItemListener(listener);
        // put replaces any fragment already stored under this key, while addView below appends
        // another navigation view. Calling the method twice therefore leaves two views but one
        // fragment.
        maps.put("filter", imageFragment);
        linearLayout.addView(navigationView);
    }

    /**
     * 添加 调整tab
     *
     * @param context
     * @param maps
     * @param linearLayout
     * @param callback
     * @param listener
     * @return: void
     */
    public static void addAdjustTab(Context context, HashMap<String, Fragment> maps, ViewGroup linearLayout,
                                    ImageEditFragment.ImageEditCallback callback, ImageEditItemListener listener) {
        ImageEditFragment imageFragment = new ImageEditAdjustView();
        imageFragment.setImageEditCallback(callback);
        ImageEditNavigationView navigationView = ImageEditNavigationView.newInstance(context);
        navigationView.setIconRes(R.drawable.selector_image_edit);
        navigationView.setTitle(context.getResources().getString(R.string.edit_edit));
        navigationView.setTabType("adjust");
        navigationView.setItemListener(listener);
        // This key must stay equal to the tab type set above, as "filter" and "beauty" must in the
        // other methods; otherwise a clicked tab type will not match a map entry.
        maps.put("adjust", imageFragment);
        linearLayout.addView(navigationView);
    }

    /**
     * 添加 美容tab
     *
     * @param context
     * @param maps
     * @param linearLayout
     * @param callback
     * @param listener
     * @return: void
     */
    public static void addBeautyTab(Context context, HashMap<String, Fragment> maps, ViewGroup linearLayout,
                                    ImageEditFragment.ImageEditCallback callback, ImageEditItemListener listener) {
        ImageEditFragment imageFragment = new ImageEditBeautyView();
        imageFragment.setImageEditCallback(callback);
        ImageEditNavigationView navigationView = ImageEditNavigationView.newInstance(context);
        navigationView.setIconRes(R.drawable.selector_image_beauty);
        navigationView.setTitle(context.getResources().getString(R.string.edit_beauty));
        navigationView.setTabType("beauty");
        navigationView.setItemListener(listener);
        maps.put("beauty", imageFragment);
        linearLayout.addView(navigationView);
    }
}
