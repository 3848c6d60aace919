/*
 * Crop tool: takes the largest centred rectangle of the chosen ratio that fits inside the source
 * and returns it as a bitmap.
 */
package com.solmerel.lovephotoframeseditor.edit_image;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.solmerel.lovephotoframeseditor.R;

/**
 * Crops the picture around its centre to one of the RATIOS (width, height).
 */
public class CropActivity extends ToolActivity {
    static final int[][] RATIOS = {{1, 1}, {4, 3}, {3, 4}, {16, 9}};

    public CropActivity() {
        super(R.string.tool_crop, R.array.tool_crop_options);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preview takes the height of PhotoEditor's picture area.
        preview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getIntent().getIntExtra("forcal", 0)));
    }

    @Override
    Bitmap apply(int option) {
        int[] ratio = RATIOS[option];
        int width = source.getWidth();
        int height = source.getHeight();
        // Cross-multiplying compares aspect ratios without floats; the side that is too long is
        // cut, and integer division rounds down. For 100x80 at 16:9, 900 < 1280, so height becomes
        // 56 and the crop starts 12 px down.
        if (width * ratio[1] > height * ratio[0]) {
            width = height * ratio[0] / ratio[1];
        } else {
            height = width * ratio[1] / ratio[0];
        }
        return Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                (source.getHeight() - height) / 2, width, height);
    }
}
