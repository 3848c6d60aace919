/*
 * Shows every drawable in Constants.frames as a square thumbnail. Each resource is decoded in two
 * passes, bounds first and then a sampled decode, so the grid never holds the thirty frames at
 * full size.
 */
package com.solmerel.lovephotoframeseditor.creative_adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solmerel.lovephotoframeseditor.R;
import com.solmerel.lovephotoframeseditor.creative_main.Constants;
import com.solmerel.lovephotoframeseditor.creative_utility.CustomSquareImageView;
import com.solmerel.lovephotoframeseditor.stickerfragments.StickerGrid;

/**
 * Grid adapter over Constants.frames; position is the frame index the editor opens.
 */
public class FrameAdapter extends BaseAdapter {
    /**
     * Target width and height in pixels handed to StickerGrid.calculateInSampleSize for each
     * thumbnail.
     */
    private static final int THUMB_SIZE = 200;
    private Context mContext;
    private LayoutInflater inflater;

    public FrameAdapter(Context mContext, String type) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return Constants.frames.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the drawable resource id, boxed as an Integer.
        return Constants.frames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_snap, parent, false);
        }
        CustomSquareImageView image = (CustomSquareImageView) convertView.findViewById(R.id.thumbnail_image);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the frame's dimensions into options and allocates no pixels;
        // the sample size is then derived from those dimensions.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(mContext.getResources(), Constants.frames[position], options);
        options.inSampleSize = StickerGrid.calculateInSampleSize(options, THUMB_SIZE, THUMB_SIZE);
        // Must be reset before the second pass, because a decode with inJustDecodeBounds set
        // returns no bitmap.
        options.inJustDecodeBounds = false;
        image.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), Constants.frames[position], options));
        return convertView;
    }
}
