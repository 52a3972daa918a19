/*
 * Builds one button per MagicFilterType, labelled with the constant's name, and each button
 * applies its filter to the engine.
 */
package com.elnorex.magicshow.view.edit.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elnorex.magicshow.core.filter.utils.MagicFilterType;
import com.elnorex.magicshow.view.edit.ImageEditFragment;

// 滤镜面板: 每种滤镜一个按钮
public class ImageEditFilterView extends ImageEditFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        // values() keeps declaration order, so the buttons read NONE, GRAY, WARM, COOL in a
        // horizontal row. The tests find GRAY by that text.
        for (final MagicFilterType type : MagicFilterType.values()) {
            Button button = new Button(inflater.getContext());
            button.setText(type.name());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageEditCallback.getMagicEngine().setFilter(type);
                }
            });
            layout.addView(button);
        }
        return layout;
    }
}
