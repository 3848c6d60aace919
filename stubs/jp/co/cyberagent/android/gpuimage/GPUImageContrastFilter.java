// Stands in for jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter: (colour - 0.5) * contrast
// + 0.5, contrast 0 to 4, 1 leaves the picture unchanged.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

public class GPUImageContrastFilter extends GPUImageFilter {
    private float mContrast;

    public GPUImageContrastFilter() {
        this(1.0f);
    }

    public GPUImageContrastFilter(float contrast) {
        mContrast = contrast;
    }

    public void setContrast(float contrast) {
        mContrast = contrast;
    }

    /**
     * Works through an Android ColorMatrix in apply, while GPUImage itself filters in an OpenGL
     * shader.
     */
    @Override
    public Bitmap apply(Bitmap bitmap) {
        float c = mContrast, t = 127.5f * (1 - c);
        return applyColorMatrix(bitmap, new ColorMatrix(new float[]{
                c, 0, 0, 0, t,
                0, c, 0, 0, t,
                0, 0, c, 0, t,
                0, 0, 0, 1, 0}));
    }
}
