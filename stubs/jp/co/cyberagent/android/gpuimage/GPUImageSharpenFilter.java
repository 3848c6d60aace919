// Stands in for jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter: each pixel times
// 1 + 4 * sharpness less sharpness times each of its four neighbours, sharpness -4 to 4, 0 leaves
// the picture unchanged.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/**
 * Sharpens on the CPU instead of the library's OpenGL shader; border pixels stand in for their
 * missing neighbours and alpha comes from the centre pixel.
 */
public class GPUImageSharpenFilter extends GPUImageFilter {
    private float mSharpness;

    public GPUImageSharpenFilter() {
        this(0.0f);
    }

    public GPUImageSharpenFilter(float sharpness) {
        mSharpness = sharpness;
    }

    public void setSharpness(float sharpness) {
        mSharpness = sharpness;
    }

    @Override
    public Bitmap apply(Bitmap bitmap) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] in = new int[width * height], out = new int[width * height];
        bitmap.getPixels(in, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = in[y * width + x];
                int l = in[y * width + Math.max(x - 1, 0)], r = in[y * width + Math.min(x + 1, width - 1)];
                int t = in[Math.max(y - 1, 0) * width + x], b = in[Math.min(y + 1, height - 1) * width + x];
                int pixel = c & 0xff000000;
                for (int shift = 0; shift < 24; shift += 8) {
                    int sum = (l >> shift & 0xff) + (r >> shift & 0xff) + (t >> shift & 0xff) + (b >> shift & 0xff);
                    pixel |= clamp((c >> shift & 0xff) * (1 + 4 * mSharpness) - sum * mSharpness) << shift;
                }
                out[y * width + x] = pixel;
            }
        }
        return Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888);
    }
}
