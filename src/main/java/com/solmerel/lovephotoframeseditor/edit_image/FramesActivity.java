package com.solmerel.lovephotoframeseditor.edit_image;

import android.graphics.Bitmap;

import com.solmerel.lovephotoframeseditor.R;

/**
 * Draws a frame image, opaque at its edges and clear inside, over the picture.
 */
public class FramesActivity extends ToolActivity {
    static final int[] FRAMES = {R.drawable.tool_frame1, R.drawable.tool_frame2, R.drawable.tool_frame3};

    public FramesActivity() {
        super(R.string.tool_frames, R.array.tool_frames_options);
    }

    @Override
    Bitmap apply(int option) {
        return drawOver(FRAMES[option], 255);
    }
}
