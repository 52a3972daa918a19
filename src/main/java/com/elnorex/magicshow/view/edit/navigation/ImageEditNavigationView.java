/*
 * A vertical tab with an icon over a title, created only through newInstance. Callers set its
 * icon, title, tab type and listener, and a click on any part of it reports the view and its tab
 * type.
 */
package com.elnorex.magicshow.view.edit.navigation;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnorex.magicshow.view.edit.listener.ImageEditItemListener;

// 编辑页底部的一个tab: 图标和标题
public class ImageEditNavigationView extends LinearLayout implements View.OnClickListener {
    private final ImageView iconView;
    private final TextView titleView;
    private String tabType;
    private ImageEditItemListener itemListener;

    private ImageEditNavigationView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#212121"));
        titleView.setGravity(Gravity.CENTER);
        addView(iconView);
        addView(titleView);
        // A width of 0 with weight 1 makes the tabs share a horizontal bar equally.
        setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // The view listens to itself, so a tap anywhere on it counts.
        setOnClickListener(this);
    }

    public static ImageEditNavigationView newInstance(Context context) {
        return new ImageEditNavigationView(context);
    }

    public void setIconRes(int resId) {
        iconView.setImageResource(resId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    public void setItemListener(ImageEditItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void onClick(View v) {
        if (itemListener != null) {
            // Passes this view, which the activity compares against to mark the selection; tabType
            // is null if it was never set.
            itemListener.onItemClick(this, tabType);
        }
    }
}
