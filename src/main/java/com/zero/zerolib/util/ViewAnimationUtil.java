/*
 * Starts simple tween animations on a view: fades in or out, and slides along x or y. Every helper
 * ignores a null view and cancels the view's current animation before starting its own. The fade
 * and slide shortcuts use 300 ms.
 */
package com.zero.zerolib.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class ViewAnimationUtil {
    public static void fadeIn(View view) {
        fadeInWithDuration(view, 300);
    }

    public static void fadeInWithDuration(View view, int duration) {
        if (view == null) {
            return;
        }

        Animation preAnim = view.getAnimation();
        if (preAnim != null) {
            preAnim.cancel();
        }

        // Alpha runs from fully transparent to fully opaque. Visibility is not changed, so a
        // hidden view stays hidden.
        Animation anim = new AlphaAnimation(0f, 1f);
        anim.setDuration(duration);
        view.startAnimation(anim);
    }

    public static void fadeOutWithDuration(View view, int duration, Animation.AnimationListener animationListener) {
        if (view == null) {
            return;
        }

        Animation preAnim = view.getAnimation();
        if (preAnim != null) {
            preAnim.cancel();
        }

        // Without fillAfter, the view is drawn at full opacity again once this ends, unless the
        // listener changes it.
        Animation anim = new AlphaAnimation(1f, 0f);
        anim.setDuration(duration);
        if (animationListener != null) {
            anim.setAnimationListener(animationListener);
        }

        view.startAnimation(anim);
    }

    public static void fadeOut(View view, Animation.AnimationListener animationListener) {
        fadeOutWithDuration(view, 300, animationListener);
    }

    public static void translateAnimate(View view,
                                        float fromXDelta,
                                        float toXDelta,
                                        float fromYDelta,
                                        float toYDelta,
                                        int duration,
                                        boolean fillAfter,
                                        int startOffset,
                                        Animation.AnimationListener animationListener) {
        if (view == null) {
            return;
        }

        Animation preAnim = view.getAnimation();
        if (preAnim != null) {
            preAnim.cancel();
        }

        // Deltas are pixel offsets from the view's laid-out position. A tween animation moves only
        // the drawing, not the view's bounds or touch area.
        Animation anim = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
        anim.setDuration(duration);
        // With fillAfter true, the view stays drawn at the end offset; otherwise it jumps back.
        anim.setFillAfter(fillAfter);
        if (animationListener != null) {
            anim.setAnimationListener(animationListener);
        }
        // startOffset delays the start by that many milliseconds.
        anim.setStartOffset(startOffset);
        view.startAnimation(anim);
    }

    public static void translateFromY(View view, float fromYDelta, boolean fillAfter) {
        // Slides from fromYDelta back to the laid-out position, e.g. 200 makes the view rise from
        // 200 px below.
        translateAnimate(view, 0, 0, fromYDelta, 0, 300, fillAfter, 0, null);
    }

    public static void translateToY(View view, float toYDelta, boolean fillAfter, Animation.AnimationListener animationListener) {
        // Slides from the laid-out position to toYDelta; fillAfter decides whether it stays drawn
        // there.
        translateAnimate(view, 0, 0, 0, toYDelta, 300, fillAfter, 0, animationListener);
    }
}
