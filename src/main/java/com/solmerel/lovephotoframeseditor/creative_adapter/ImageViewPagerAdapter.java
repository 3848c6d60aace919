/*
 * Pages a fixed array of fragments and passes a font listener to any ImageOneFragment page. The
 * same listener is also reachable statically through invokeListenerCall.
 */
package com.solmerel.lovephotoframeseditor.creative_adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

import com.solmerel.lovephotoframeseditor.creative_main.ImageOneFragment;
import com.solmerel.lovephotoframeseditor.creative_utility.OnFontSelection;

/**
 * Pages of one editor panel. The font grid reports through the static listener given here.
 */
public class ImageViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Static, so one listener is shared by every adapter, and each constructor call replaces it
     * for all instances.
     */
    private static OnFontSelection fontListener;
    private Fragment[] fragments;

    public ImageViewPagerAdapter(FragmentManager fm, Fragment[] fragments, OnFontSelection listener) {
        super(fm);
        this.fragments = fragments;
        fontListener = listener;
    }

    @Override
    public Fragment getItem(int position) {
        // Injected whenever this adapter hands the page out, so the page always gets the current
        // listener.
        if (fragments[position] instanceof ImageOneFragment) {
            ((ImageOneFragment) fragments[position]).setFontListener(fontListener);
        }
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    /**
     * An adapter must have been constructed first, or fontListener is still null.
     */
    public static void invokeListenerCall(String name) {
        fontListener.onFontChange(name);
    }
}
