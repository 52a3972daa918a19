/*
 * Builds the adjust panel in code. It has a 0 to 100 strength bar that re-applies the engine's
 * current filter at that strength, and a button that resets the image.
 */
package com.elnorex.magicshow.view.edit.adjust;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.elnorex.magicshow.engine.MagicEngine;
import com.elnorex.magicshow.view.edit.ImageEditFragment;

// 调整面板: 滤镜强度和重置
public class ImageEditAdjustView extends ImageEditFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        SeekBar strength = new SeekBar(inflater.getContext());
        strength.setMax(100);
        strength.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This also runs when code calls setProgress, and the tests rely on that.
                MagicEngine engine = imageEditCallback.getMagicEngine();
                // Progress maps to 0..1, so 25 gives 0.25; passing getFilterType keeps the filter
                // and changes only its strength.
                engine.setFilterWithStrength(progress / 100f, engine.getFilterType());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        Button reset = new Button(inflater.getContext());
        reset.setText("重置");
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageEditCallback.getMagicEngine().resetImage();
            }
        });
        // The bar comes first and the button second, so the tests reach the bar as child 0.
        layout.addView(strength);
        layout.addView(reset);
        return layout;
    }
}
