// Plain stand-in for the GL renderer view: an ImageView that keeps the chosen filter and draws
// through an android.graphics.ColorMatrix instead of GL shaders.
package com.elnorex.magicshow.common.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.elnorex.magicshow.common.utils.PhotoSaveTask;
import com.elnorex.magicshow.core.filter.utils.MagicFilterType;

public abstract class MagicBaseView extends ImageView {
    protected volatile MagicFilterType filterType = MagicFilterType.NONE;

    public MagicBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFilter(MagicFilterType type) {
        filterType = type == null ? MagicFilterType.NONE : type;
    }

    public MagicFilterType getFilterType() {
        return filterType;
    }

    public abstract void savePicture(PhotoSaveTask task);

    /**
     * Draws the source into a new bitmap through the filter at the given strength, then the skin
     * smoothing (a little less contrast) and the whitening (a brightness offset); all are 0..1.
     */
    protected static Bitmap render(Bitmap source, MagicFilterType type, float strength, float smooth, float white) {
        strength = clamp(strength);
        ColorMatrix matrix = new ColorMatrix();
        if (type == MagicFilterType.GRAY) {
            matrix.setSaturation(1 - strength);
        } else if (type == MagicFilterType.WARM) {
            matrix.set(offsets(50 * strength, 0, -50 * strength));
        } else if (type == MagicFilterType.COOL) {
            matrix.set(offsets(-50 * strength, 0, 50 * strength));
        }
        float contrast = 1 - 0.2f * clamp(smooth);
        float shift = 128 * (1 - contrast);
        matrix.postConcat(new ColorMatrix(new float[]{
                contrast, 0, 0, 0, shift,
                0, contrast, 0, 0, shift,
                0, 0, contrast, 0, shift,
                0, 0, 0, 1, 0}));
        float brightness = 60 * clamp(white);
        matrix.postConcat(new ColorMatrix(offsets(brightness, brightness, brightness)));

        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }

    private static float[] offsets(float red, float green, float blue) {
        return new float[]{
                1, 0, 0, 0, red,
                0, 1, 0, 0, green,
                0, 0, 1, 0, blue,
                0, 0, 0, 1, 0};
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }
}
