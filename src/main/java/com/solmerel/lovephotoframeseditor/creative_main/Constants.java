/*
 * Holds static resource tables used across the editor: five sticker sets of six drawables each and
 * the thirty frame drawables. Also holds two typefaces that are loaded from assets on first
 * request and kept in static fields from then on.
 */
package com.solmerel.lovephotoframeseditor.creative_main;

import android.content.Context;
import android.graphics.Typeface;

import com.solmerel.lovephotoframeseditor.R;

/**
 * Every member is static.
 */
public class Constants {
    /**
     * Null until the first getTextTypeface call; from then on, the same Typeface object is
     * returned.
     */
    private static Typeface textTypeface;
    private static Typeface headerTypeface;

    /**
     * Sticker sets 0 to 4. CreatePictureActivity.onSnapFilter picks a set by its number in this
     * order, then a sticker by its position within the set.
     */
    public static int[] Imageid0 = {
            R.drawable.sticker0_1, R.drawable.sticker0_2, R.drawable.sticker0_3,
            R.drawable.sticker0_4, R.drawable.sticker0_5, R.drawable.sticker0_6
    };

    public static int[] Imageid1 = {
            R.drawable.sticker1_1, R.drawable.sticker1_2, R.drawable.sticker1_3,
            R.drawable.sticker1_4, R.drawable.sticker1_5, R.drawable.sticker1_6
    };

    public static int[] Imageid2 = {
            R.drawable.sticker2_1, R.drawable.sticker2_2, R.drawable.sticker2_3,
            R.drawable.sticker2_4, R.drawable.sticker2_5, R.drawable.sticker2_6
    };

    public static int[] Imageid3 = {
            R.drawable.sticker3_1, R.drawable.sticker3_2, R.drawable.sticker3_3,
            R.drawable.sticker3_4, R.drawable.sticker3_5, R.drawable.sticker3_6
    };

    public static int[] Imageid4 = {
            R.drawable.sticker4_1, R.drawable.sticker4_2, R.drawable.sticker4_3,
            R.drawable.sticker4_4, R.drawable.sticker4_5, R.drawable.sticker4_6
    };

    /**
     * Index 0 is the frame of seeded template id 1.
     */
    public static int[] frames = {
            R.drawable.frame1, R.drawable.frame2, R.drawable.frame3, R.drawable.frame4, R.drawable.frame5,
            R.drawable.frame6, R.drawable.frame7, R.drawable.frame8, R.drawable.frame9, R.drawable.frame10,
            R.drawable.frame11, R.drawable.frame12, R.drawable.frame13, R.drawable.frame14, R.drawable.frame15,
            R.drawable.frame16, R.drawable.frame17, R.drawable.frame18, R.drawable.frame19, R.drawable.frame20,
            R.drawable.frame21, R.drawable.frame22, R.drawable.frame23, R.drawable.frame24, R.drawable.frame25,
            R.drawable.frame26, R.drawable.frame27, R.drawable.frame28, R.drawable.frame29, R.drawable.frame30
    };

    /**
     * The first caller's context loads text_font.ttf from assets; later calls ignore their context
     * and return the cached object.
     */
    public static Typeface getTextTypeface(Context context) {
        if (textTypeface == null) {
            textTypeface = Typeface.createFromAsset(context.getAssets(), "text_font.ttf");
        }
        return textTypeface;
    }

    /**
     * Uses the same lazy caching as getTextTypeface, for header_font.ttf.
     */
    public static Typeface getHeaderTypeface(Context context) {
        if (headerTypeface == null) {
            headerTypeface = Typeface.createFromAsset(context.getAssets(), "header_font.ttf");
        }
        return headerTypeface;
    }
}
