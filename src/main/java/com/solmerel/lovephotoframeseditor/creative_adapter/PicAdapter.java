/*
 * Lists picture Uris as square thumbnails, reading each file by its path in two decode passes:
 * bounds first, then a sampled decode sized for 200-pixel cells.
 */
package com.solmerel.lovephotoframeseditor.creative_adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solmerel.lovephotoframeseditor.R;
import com.solmerel.lovephotoframeseditor.creative_utility.CustomSquareImageView;
import com.solmerel.lovephotoframeseditor.stickerfragments.StickerGrid;

import java.util.ArrayList;

/**
 * Grid adapter over the caller's list of saved picture files. The list is shared, not copied, so
 * remove() is seen by the caller's own list too.
 */
public class PicAdapter extends BaseAdapter {
    /**
     * Requested thumbnail width and height in pixels, used for the sample-size calculation.
     */
    private static final int THUMB_SIZE = 200;
    private LayoutInflater inflater;
    private ArrayList<Uri> uris;

    public PicAdapter(Context context, ArrayList<Uri> uris) {
        this.uris = uris;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Removes the first entry equal to uri, if there is one. It only changes the list and sends no
     * data-set change notice itself.
     */
    public void remove(Uri uri) {
        uris.remove(uri);
    }

    @Override
    public int getCount() {
        return uris.size();
    }

    @Override
    public Object getItem(int position) {
        return uris.get(position);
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

        // Only the Uri's path is used, so entries must point at local files.
        String path = uris.get(position).getPath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call returns no bitmap and only fills options with the
        // file's width and height.
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = StickerGrid.calculateInSampleSize(options, THUMB_SIZE, THUMB_SIZE);
        options.inJustDecodeBounds = false;
        image.setImageBitmap(BitmapFactory.decodeFile(path, options));
        return convertView;
    }
}
