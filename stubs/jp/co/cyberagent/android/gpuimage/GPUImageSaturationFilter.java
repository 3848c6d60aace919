// Stands in for jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter: saturation 0 (grey)
// to 2, 1 leaves the picture unchanged.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

/**
 * Saturation runs on the CPU via ColorMatrix, not the library's OpenGL shader.
 */
public class GPUImageSaturationFilter extends GPUImageFilter {
    private float mSaturation;

    public GPUImageSaturationFilter() {
        this(1.0f);
    }

    public GPUImageSaturationFilter(float saturation) {
        mSaturation = saturation;
    }

    public void setSaturation(float saturation) {
        mSaturation = saturation;
    }

    @Override
    public Bitmap apply(Bitmap bitmap) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(mSaturation);
        return applyColorMatrix(bitmap, matrix);
    }
}
