/*
 * Orientation tool: builds a rotate or mirror matrix from the option and applies it to the current
 * result.
 */
package com.solmerel.lovephotoframeseditor.edit_image;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.solmerel.lovephotoframeseditor.R;

/**
 * Rotates or flips the picture; each option turns the current result, so they add up.
 */
public class OrientationActivity extends ToolActivity {

    public OrientationActivity() {
        super(R.string.tool_orientation, R.array.tool_orientation_options);
    }

    @Override
    Bitmap apply(int option) {
        Matrix matrix = new Matrix();
        // Options 0 and 1 turn 90 degrees one way and the other, 2 mirrors left to right, and any
        // other index mirrors top to bottom.
        switch (option) {
            case 0:
                matrix.postRotate(-90);
                break;
            case 1:
                matrix.postRotate(90);
                break;
            case 2:
                matrix.postScale(-1, 1);
                break;
            default:
                matrix.postScale(1, -1);
        }
        // Working on result rather than source makes choices compound. Option 1 on a 100x80
        // picture gives 80x100; choosing it twice turns the picture upside down at 100x80.
        return Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), matrix, true);
    }
}
