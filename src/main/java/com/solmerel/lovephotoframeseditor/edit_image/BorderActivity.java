/*
 * Border tool: draws the unchanged source into a new, larger bitmap that is first filled with the
 * chosen colour.
 */
package com.solmerel.lovephotoframeseditor.edit_image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.solmerel.lovephotoframeseditor.R;

/**
 * Surrounds the picture with a plain border of one of the COLORS, making it that much larger.
 */
public class BorderActivity extends ToolActivity {
    static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED};

    public BorderActivity() {
        super(R.string.tool_border, R.array.tool_border_options);
    }

    @Override
    Bitmap apply(int option) {
        // The border is 1/20 of the shorter side plus one, so it is never zero. A 100x80 picture
        // gets 5 px and becomes 110x90. The option must index COLORS, so the options array may
        // hold at most three entries.
        int border = Math.min(source.getWidth(), source.getHeight()) / 20 + 1;
        Bitmap bitmap = Bitmap.createBitmap(source.getWidth() + 2 * border,
                source.getHeight() + 2 * border, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(COLORS[option]);
        canvas.drawBitmap(source, border, border, null);
        return bitmap;
    }
}
