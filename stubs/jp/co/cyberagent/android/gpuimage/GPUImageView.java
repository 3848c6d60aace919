// Stands in for jp.co.cyberagent.android.gpuimage.GPUImageView (its OpenGL ES renderer does not
// run under Robolectric): an ImageView showing the picture with the filter applied on the CPU.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows the filtered picture in a plain ImageView and filters on the CPU whenever the image or
 * filter changes, instead of using the library's OpenGL surface.
 */
public class GPUImageView extends FrameLayout {
    private final ImageView mImageView;
    private Bitmap mBitmap;
    private GPUImageFilter mFilter = new GPUImageFilter();
    private float mRatio;

    public GPUImageView(Context context) {
        this(context, null);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mRatio != 0.0f) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            if (width / mRatio < height) {
                height = Math.round(width / mRatio);
            } else {
                width = Math.round(height * mRatio);
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setRatio(float ratio) {
        mRatio = ratio;
        requestLayout();
    }

    public void setImage(Bitmap bitmap) {
        mBitmap = bitmap;
        requestRender();
    }

    public void setFilter(GPUImageFilter filter) {
        mFilter = filter;
        requestRender();
    }

    public void requestRender() {
        if (mBitmap != null) {
            mImageView.setImageBitmap(mFilter.apply(mBitmap));
        }
    }

    /**
     * Filters directly here, with no wait for a render.
     */
    public Bitmap capture() throws InterruptedException {
        return mFilter.apply(mBitmap);
    }
}
