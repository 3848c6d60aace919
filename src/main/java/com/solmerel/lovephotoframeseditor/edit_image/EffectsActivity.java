/*
 * Effects tool: redraws the whole source into a new ARGB bitmap through the colour matrix picked
 * by the option.
 */
package com.solmerel.lovephotoframeseditor.edit_image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.solmerel.lovephotoframeseditor.R;

/**
 * Redraws the picture through a colour matrix: grey, sepia or negative.
 */
public class EffectsActivity extends ToolActivity {
    /**
     * Each entry is a 4x5 row-major matrix giving R, G, B and A as weighted input channels plus an
     * offset. The third entry computes 255 minus each channel, so red 255 becomes 0. All three
     * pass alpha through unchanged.
     */
    static final float[][] MATRICES = {
            {0.3f, 0.59f, 0.11f, 0, 0, 0.3f, 0.59f, 0.11f, 0, 0, 0.3f, 0.59f, 0.11f, 0, 0, 0, 0, 0, 1, 0},
            {0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0},
            {-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0}};

    public EffectsActivity() {
        super(R.string.tool_effects, R.array.tool_effects_options);
    }

    @Override
    Bitmap apply(int option) {
        Bitmap bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(MATRICES[option]));
        // Drawing from source rather than result means effects replace one another instead of
        // stacking.
        new Canvas(bitmap).drawBitmap(source, 0, 0, paint);
        return bitmap;
    }
}
