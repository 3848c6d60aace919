/*
 * Helper for GPUImage filters. createFilterForType builds one of four filters for a FilterType,
 * and FilterAdjuster then sets that filter's single parameter from a slider percent. The adjuster
 * picks the parameter by the filter's runtime class, so it works on any such filter instance,
 * whether or not it was made here.
 */
package com.solmerel.lovephotoframeseditor.edit_image;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;

/**
 * Makes the enhancer's filters and moves their value with a 0..100 slider.
 */
public class GPUImageFilterTools {

    /**
     * SHARPEN has no case of its own; it, and any constant without a case, falls to the default
     * and gets a sharpen filter.
     */
    public static GPUImageFilter createFilterForType(final Context context, final FilterType type) {
        switch (type) {
            case CONTRAST:
                return new GPUImageContrastFilter();
            case BRIGHTNESS:
                return new GPUImageBrightnessFilter();
            case SATURATION:
                return new GPUImageSaturationFilter();
            default:
                return new GPUImageSharpenFilter();
        }
    }

    public enum FilterType {
        CONTRAST, BRIGHTNESS, SATURATION, SHARPEN
    }

    /**
     * Maps a percent (0..100) linearly onto the filter's range; 50 gives its neutral value.
     */
    public static class FilterAdjuster {
        private final GPUImageFilter filter;

        public FilterAdjuster(final GPUImageFilter filter) {
            this.filter = filter;
        }

        /**
         * The checks run in order, and a filter matching none of these four classes is left
         * untouched. At 75 percent, contrast and saturation become 1.5, brightness 0.5 and
         * sharpness 2.
         */
        public void adjust(final int percent) {
            if (filter instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) filter).setContrast(range(percent, 0f, 2f));
            } else if (filter instanceof GPUImageBrightnessFilter) {
                ((GPUImageBrightnessFilter) filter).setBrightness(range(percent, -1f, 1f));
            } else if (filter instanceof GPUImageSaturationFilter) {
                ((GPUImageSaturationFilter) filter).setSaturation(range(percent, 0f, 2f));
            } else if (filter instanceof GPUImageSharpenFilter) {
                ((GPUImageSharpenFilter) filter).setSharpness(range(percent, -4f, 4f));
            }
        }

        /**
         * Linear interpolation: 0 gives start and 100 gives end. Percents outside 0..100 are not
         * clamped and extrapolate, so 120 gives a brightness of 1.4.
         */
        private float range(final int percent, final float start, final float end) {
            return (end - start) * percent / 100f + start;
        }
    }
}
