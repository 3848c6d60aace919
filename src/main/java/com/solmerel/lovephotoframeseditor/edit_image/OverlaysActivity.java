package com.solmerel.lovephotoframeseditor.edit_image;

import android.graphics.Bitmap;

import com.solmerel.lovephotoframeseditor.R;

/**
 * Lays an overlay image over the whole picture at half opacity.
 */
public class OverlaysActivity extends ToolActivity {
    static final int[] OVERLAYS = {R.drawable.tool_overlay1, R.drawable.tool_overlay2, R.drawable.tool_overlay3};

    public OverlaysActivity() {
        super(R.string.tool_overlays, R.array.tool_overlays_options);
    }

    @Override
    Bitmap apply(int option) {
        return drawOver(OVERLAYS[option], 128);
    }
}
