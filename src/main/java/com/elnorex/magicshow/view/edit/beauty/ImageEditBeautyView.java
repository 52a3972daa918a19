/*
 * Builds the beauty panel in code as two labelled 0 to 100 bars, one for skin smoothing and one
 * for whitening. Each bar feeds the engine a 0 to 1 value.
 */
package com.elnorex.magicshow.view.edit.beauty;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elnorex.magicshow.engine.MagicEngine;
import com.elnorex.magicshow.view.edit.ImageEditFragment;

// 美颜面板: 磨皮和美白
public class ImageEditBeautyView extends ImageEditFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Each addBar adds a label and then a bar, so the children are smoothing label 0, bar 1,
        // whitening label 2 and bar 3; the tests reach the whitening bar as child 3.
        addBar(layout, "磨皮", false);
        addBar(layout, "美白", true);
        return layout;
    }

    private void addBar(LinearLayout layout, String title, final boolean whitening) {
        Context context = layout.getContext();
        TextView label = new TextView(context);
        label.setText(title);
        SeekBar seekBar = new SeekBar(context);
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                MagicEngine engine = imageEditCallback.getMagicEngine();
                // The flag is fixed per bar and picks which engine setter gets the value; a
                // progress of 60 becomes 0.6.
                if (whitening) {
                    engine.setWhiteSkin2(progress / 100f);
                } else {
                    engine.setSkinSmooth2(progress / 100f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        layout.addView(label);
        layout.addView(seekBar);
    }
}
