/*
 * Shows a loading dialog whose progress bar displays a tinted loading drawable spinning at a
 * constant speed. The back key and outside touches do not close it.
 */
package com.elnorex.magicshow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ProgressBar;

import com.elnorex.magicshow.R;
import com.elnorex.magicshow.util.DrawableUtil;

public class LoadingDialog extends Dialog {
    private ProgressBar progressBar;

    public LoadingDialog(Context context) {
        super(context, R.style.myDialogTheme4);
        initView();
        blockBackKey();
        startSpinner();
    }

    private void initView() {
        setContentView(R.layout.dialog_loading);
        progressBar = findViewById(R.id.pb_loading);
        blockBackKey();
        startSpinner();
    }

    // 实现菊花旋转
    private void startSpinner() {
        // 定义旋转动画
        RotateAnimation rotateAnimation = new RotateAnimation(
                0, 360, // 旋转角度：0→360度（转一圈）
                Animation.RELATIVE_TO_SELF, 0.5f, // 旋转中心X（自身中心）
                Animation.RELATIVE_TO_SELF, 0.5f  // 旋转中心Y
        );
        rotateAnimation.setInterpolator(new LinearInterpolator()); // 线性旋转（匀速）
        // At 3000 ms per full turn the bar rotates 120 degrees per second. With a linear
        // interpolator and INFINITE repeats, the speed stays the same across turns.
        rotateAnimation.setDuration(3000); // 3秒转一圈
        rotateAnimation.setRepeatCount(Animation.INFINITE); // 无限循环
        rotateAnimation.setFillAfter(true); // 动画结束后保持最后状态

        //设置 loading 图标
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.ic_loading);
        // 用上面的颜色为 Drawable 着色
        Drawable coloredDrawable = DrawableUtil.tintDrawable(drawable, Color.parseColor("#FF52A1"));

        // The tinted drawable becomes the bar's indeterminate drawable. The rotation is attached
        // to the bar itself, so the whole bar turns around its own centre.
        progressBar.setIndeterminateDrawable(coloredDrawable);

        progressBar.setAnimation(rotateAnimation);
    }

    private void blockBackKey() {
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
                // Returning true consumes the back key, so the dialog stays up. Any other key
                // returns false and gets normal handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;

                } else {
                    return false;
                }
            }
        });
    }
}
