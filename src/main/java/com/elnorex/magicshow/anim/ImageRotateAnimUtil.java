/*
 * Builds an animator that spins an ImageView a full turn every 500 ms and repeats indefinitely.
 * The caller must start it and cancel it when the spin should stop.
 */
package com.elnorex.magicshow.anim;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.widget.ImageView;

public class ImageRotateAnimUtil {

    /**
     * 图片旋转动画
     */
    public static ObjectAnimator createRotateAnimator(ImageView imageView) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 0F, 360F);
        objectAnimator.setDuration(500);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        return objectAnimator;
    }

}
