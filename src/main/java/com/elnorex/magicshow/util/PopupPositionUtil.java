/*
 * Works out where a popup's top-left corner goes on screen. It goes below the anchor when there is
 * room, otherwise above it, and x is kept inside the right screen edge.
 */
package com.elnorex.magicshow.util;

import android.view.View;

public class PopupPositionUtil {

    /**
     * 计算锚点View上方或下方弹窗展示的开始坐标
     */
    public static int[] calculatePosition(View anchorView, View content) {
        int[] position = new int[2];
        int[] anchorViewLocation = new int[2];
        anchorView.getLocationOnScreen(anchorViewLocation);
        int anchorViewHeight = anchorView.getHeight();
        int screenHeight = ScreenUtil.getScreenHeight(anchorView.getContext());
        int screenWidth = ScreenUtil.getScreenWidth(anchorView.getContext());

        //测量弹窗view的高度和宽度
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int measuredHeight = content.getMeasuredHeight();
        int measuredWidth = content.getMeasuredWidth();

        //在锚点View上方还是下方展示, 由距锚点底部的距离是否小于弹窗view的高度确定
        boolean isBottom = screenHeight - anchorViewLocation[1] - anchorViewHeight < measuredHeight;
        //计算出x坐标, 当弹窗超过屏幕右边距时, 改变x坐标
        int x = anchorViewLocation[0];
        // Example: screen width 1080, popup width 216 and anchor x 1000. x is moved left to 864,
        // so the popup ends at the right edge.
        if (x > screenWidth - measuredWidth) {
            x = screenWidth - measuredWidth;
        }

        if (isBottom) {
            //在上方展示
            position[0] = x;
            position[1] = anchorViewLocation[1] - measuredHeight;
        } else {
            //在下方展示
            position[0] = x;
            position[1] = anchorViewLocation[1] + anchorViewHeight;
        }

        return position;
    }
}
