/*
 * A popup that offers a few delay choices beside an anchor view and reports the chosen delay, in
 * milliseconds, to a listener. The caller constructs it, sets the anchor and listener with the
 * chainable setters, then calls show(). show() does nothing until an anchor is set.
 * PopupPositionUtil measures the inflated content and places it above or below the anchor. Any
 * item click dismisses the popup before the listener is told.
 */
package com.elnorex.magicshow.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.elnorex.magicshow.R;
import com.elnorex.magicshow.util.PopupPositionUtil;
import com.elnorex.magicshow.util.ScreenUtil;

public class DurationPopupWindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private View anchorView;
    private DurationListener listener;

    private View contentView;

    public DurationPopupWindow(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_yanshi, null);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        this.setContentView(contentView);
        // The popup is one fifth of the screen width, e.g. 216 px on a 1080 px wide screen, and
        // its height follows the content.
        setWidth(ScreenUtil.getScreenWidth(context) / 5);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(false);
        // A ColorDrawable with no color gives the popup a transparent background.
        setBackgroundDrawable(new ColorDrawable());
        contentView.findViewById(R.id.tvThree).setOnClickListener(this);
        contentView.findViewById(R.id.tvFive).setOnClickListener(this);
        contentView.findViewById(R.id.tvTen).setOnClickListener(this);
        contentView.findViewById(R.id.tvClose).setOnClickListener(this);
    }

    /**
     * 设置锚点View, 以该view所在位置展示弹窗位置
     *
     * @param view:
     * @return: DurationPopupWindow
     */
    public DurationPopupWindow setAnchorView(View view) {
        this.anchorView = view;
        return this;
    }

    /**
     * 设置回调
     *
     * @param listener:
     * @return: DurationPopupWindow
     */
    public DurationPopupWindow setDurationListener(DurationListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 展示
     *
     */
    public void show() {
        if (anchorView == null) {
            return;
        }
        // Returns absolute screen coordinates of the popup's top-left corner, which is why the
        // gravity below is TOP|START.
        int[] position = PopupPositionUtil.calculatePosition(anchorView, contentView);
        if (anchorView != null) {
            showAtLocation(anchorView, Gravity.TOP | Gravity.START, position[0], position[1]);
        } else {
            showAtLocation(getContentView(), Gravity.TOP | Gravity.START, position[0], position[1]);
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the popup is already closed when the listener runs, for every
        // item including the close item.
        dismiss();
        if (v.getId() == R.id.tvThree) {
            if (listener != null) {
                // Delays are passed in milliseconds: this item gives 4000, and the next two give
                // 6000 and 11000.
                listener.onDurationSelected(1000 * 4);
            }
        } else if (v.getId() == R.id.tvFive) {
            if (listener != null) {
                listener.onDurationSelected(1000 * 6);
            }
        } else if (v.getId() == R.id.tvTen) {
            if (listener != null) {
                listener.onDurationSelected(1000 * 11);
            }
        } else if (v.getId() == R.id.tvClose) {
            if (listener != null) {
                // The close item still calls the listener, with 0.
                listener.onDurationSelected(0);
            }
        }
    }


    public interface DurationListener {
        void onDurationSelected(long duration);
    }

}
