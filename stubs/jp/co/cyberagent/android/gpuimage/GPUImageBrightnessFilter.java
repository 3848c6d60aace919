// Stands in for jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter: colour + brightness,
// brightness -1 to 1, 0 leaves the picture unchanged.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

public class GPUImageBrightnessFilter extends GPUImageFilter {
    private float mBrightness;

    public GPUImageBrightnessFilter() {
        this(0.0f);
    }

    public GPUImageBrightnessFilter(float brightness) {
        mBrightness = brightness;
    }

    public void setBrightness(float brightness) {
        mBrightness = brightness;
    }

    /**
     * Works through an Android ColorMatrix in apply, while GPUImage itself filters in an OpenGL
     * shader.
     */
    @Override
    public Bitmap apply(Bitmap bitmap) {
        float t = 255 * mBrightness;
        return applyColorMatrix(bitmap, new ColorMatrix(new float[]{
                1, 0, 0, 0, t,
                0, 1, 0, 0, t,
                0, 0, 1, 0, t,
                0, 0, 0, 1, 0}));
    }
}
