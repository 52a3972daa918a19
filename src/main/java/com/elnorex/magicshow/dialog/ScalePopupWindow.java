/*
 * Shows a full-width popup with a SeekBar and two step buttons that drive a MagicEngine. The bar's
 * maximum and starting position come from the engine, and every progress change goes back to the
 * engine through setFlashMode. The step buttons only move the SeekBar, so they reach the engine
 * through the same change listener. Callers set an anchor view and then call showAtAnchor; with no
 * anchor, nothing is shown.
 */
package com.elnorex.magicshow.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.elnorex.magicshow.R;
import com.elnorex.magicshow.engine.MagicEngine;
import com.elnorex.magicshow.util.PopupPositionUtil;

// 自定义缩放弹出框 Popup
public class ScalePopupWindow extends PopupWindow implements View.OnClickListener {

    private Context context;
    // 业务控制类
    private MagicEngine scaleController;


    private AppCompatSeekBar seekBar;
    private View popupView;
    private View anchorView; // 锚定视图

    public ScalePopupWindow(Context context, MagicEngine scaleController) {
        super(context);
        this.context = context;
        this.scaleController = scaleController;
        initView();
    }

    // 初始化Popup基础配置
    private void initView() {
        // 1. 加载Popup布局
        popupView = LayoutInflater.from(context).inflate(R.layout.popup_scale, null);
        setContentView(popupView);
        popupView.setFocusable(true);//这个确定view获取焦点
        popupView.setFocusableInTouchMode(true);//这个确定view是否进入触摸模式

        // 2. 设置Popup尺寸
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置Popup宽度为屏幕宽度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 3. 设置Popup可交互
        setFocusable(true); // 允许Popup获取焦点（确保接收点击/触摸事件）
        setOutsideTouchable(false); // 点击外部不关闭Popup
        // 设置透明背景
        setBackgroundDrawable(new ColorDrawable());

        // 4. 初始化按钮和SeekBar
        popupView.findViewById(R.id.zoomOut).setOnClickListener(this);
        popupView.findViewById(R.id.zoomIn).setOnClickListener(this);
        popupView.findViewById(R.id.tvClose).setOnClickListener(this);
        seekBar = popupView.findViewById(R.id.seekBar);
        // The maximum is set before the progress, so the bar clamps the starting value into [0,
        // max]. The listener is attached afterwards, so this initial value does not call
        // setFlashMode.
        seekBar.setMax(scaleController.getCameraRotation());
        seekBar.setProgress(scaleController.getPictureHeight());
        // SeekBar拖动监听
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
               // This fires for user drags and also for the button-driven setProgress calls, since
               // fromUser is not checked.
               scaleController.setFlashMode(progress);
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The final position is sent to the engine once more when the drag ends.
                scaleController.setFlashMode(seekBar.getProgress());
            }
        });
    }




    // 关联锚定视图
    public ScalePopupWindow setAnchorView(View anchorView) {
        this.anchorView = anchorView;
        return this;
    }

    // 在锚定视图处显示Popup
    public void showAtAnchor() {
        if (null == anchorView) return;

        // After the position is calculated, x is moved 20 px left: a computed x of 300 becomes
        // 280. Both values are offsets from the top-start corner.
        int[] position = PopupPositionUtil.calculatePosition(anchorView, popupView);
        // Popup整体向左移动20像素
        position[0] = position[0] - 20;

        if (anchorView != null) {
            showAtLocation(anchorView, Gravity.TOP | Gravity.START, position[0], position[1]);
        } else {
            showAtLocation(getContentView(), Gravity.TOP | Gravity.START, position[0], position[1]);
        }
    }



    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvClose) {
            dismiss();
        } else if (v.getId() == R.id.zoomOut) {
            if (!scaleController.isCameraOpened()) return;
            // Moves up in steps of 5 and is ignored while isCameraOpened is false. The bar clamps
            // at its maximum, so with a maximum of 100, a press at 98 gives 100. At the maximum
            // the progress does not change, so the listener is not called.
            seekBar.setProgress(seekBar.getProgress() + 5);
        } else if (v.getId() == R.id.zoomIn) {
            if (!scaleController.isFlashOn()) return;
            // This step is gated on isFlashOn instead and clamps at 0.
            seekBar.setProgress(seekBar.getProgress() - 5);
        }
    }

}
