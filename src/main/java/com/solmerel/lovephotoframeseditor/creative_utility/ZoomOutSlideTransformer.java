/*
 * Called by the pager for each page with its offset from the current page. Pages within one page
 * width are scaled, shifted back toward the centre and faded; pages farther away are made
 * transparent.
 */
package com.solmerel.lovephotoframeseditor.creative_utility;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages shrink to MIN_SCALE and fade to MIN_ALPHA as they slide out; pages out of sight are hidden.
 */
public class ZoomOutSlideTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        // Pages more than one width away only get alpha 0; they keep whatever scale and
        // translation they were last given.
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
            return;
        }
        int width = page.getWidth();
        int height = page.getHeight();
        // Scale falls with distance but floors at 0.85 once the offset reaches 0.15. At 0.1 it is
        // 0.9, and alpha becomes 0.5 + (0.05 / 0.15) * 0.5, about 0.67.
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
        float vertMargin = height * (1 - scale) / 2;
        float horzMargin = width * (1 - scale) / 2;
        // The shift pulls the shrunken page back toward the centre. With width 1000, height 1600
        // and scale 0.85, horzMargin 75 and vertMargin 120 give a shift of 15.
        if (position < 0) {
            page.setTranslationX(horzMargin - vertMargin / 2);
        } else {
            page.setTranslationX(-horzMargin + vertMargin / 2);
        }
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    }
}
