/*
 * Fills a GridView with thumbnails from one of five drawable-id arrays in Constants, chosen by the
 * key passed to the constructor. Both getCount and getView branch on that key. Rows are recycled
 * through ViewHolder, and each image is loaded by Glide. The two static helpers decode a resource
 * bitmap at reduced size and do not use adapter state.
 */
package com.solmerel.lovephotoframeseditor.stickerfragments;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solmerel.lovephotoframeseditor.R;
import com.solmerel.lovephotoframeseditor.creative_main.Constants;
import com.solmerel.lovephotoframeseditor.creative_utility.CustomSquareImageView;

public class StickerGrid extends BaseAdapter {
    private Context mContext;
    LayoutInflater inflater;
    /**
     * Must be one of "ZeroGrid", "OneGrid", "TwoGrid", "ThreeGrid" or "FourthGrid", spelled
     * exactly, and must not be null, since equals is called on it.
     */
    String val;

    public StickerGrid(Context mContext, String val) {
        this.mContext = mContext;
        this.val = val;
        inflater = LayoutInflater.from(mContext);
    }


    @Override
    public int getCount() {
        // Stays 0 for any other key, which leaves the grid empty.
        int filterCount = 0;
        if (val.equals("ZeroGrid")) {
            filterCount = Constants.Imageid0.length;
        } else if (val.equals("OneGrid")) {
            filterCount = Constants.Imageid1.length;
        } else if (val.equals("TwoGrid")) {
            filterCount = Constants.Imageid2.length;
        } else if (val.equals("ThreeGrid")) {
            filterCount = Constants.Imageid3.length;
        } else if (val.equals("FourthGrid")) {
            filterCount = Constants.Imageid4.length;
        }
        return filterCount;
    }

    @Override
    public Object getItem(int position) {
        // No item objects are provided; the fragments work from the click position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Inflates the row and finds its image view only when no recycled view is passed in.
        // Otherwise it reuses the holder stored in the view's tag.
        if (convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_snap, null);
            holder = new ViewHolder();
            holder.image = (CustomSquareImageView) convertView
                    .findViewById(R.id.thumbnail_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Uses the same key branching as getCount, so position stays inside the chosen array.
        if (val.equals("ZeroGrid")) {
            fillImage(Constants.Imageid0[position], holder.image);
        } else if (val.equals("OneGrid")) {
            fillImage(Constants.Imageid1[position], holder.image);
        } else if (val.equals("TwoGrid")) {
            fillImage(Constants.Imageid2[position], holder.image);
        } else if (val.equals("ThreeGrid")) {
            fillImage(Constants.Imageid3[position], holder.image);
        } else if (val.equals("FourthGrid")) {
            fillImage(Constants.Imageid4[position], holder.image);
        }
        return convertView;
    }

    void fillImage(int imageResId, ImageView imageView) {
        // Glide first shows a thumbnail at 10% of the size, center-crops the image to the view,
        // and skips the fade-in. It shows no_image while loading or if loading fails.
        Glide
                .with(mContext)
                .load(imageResId)
                .thumbnail(0.1f)
                .dontAnimate()
                .centerCrop()
                .placeholder(R.drawable.no_image).error(R.drawable.no_image)
                .into(imageView);

    }

    public static Bitmap decodeSampledBitmapFromResource(Resources res, int
            resId, int reqWidth, int reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only reads the dimensions into options and does not allocate pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        // Samples down towards the requested size, then scales to it without filtering.
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId, options);
        // The result is exactly reqWidth by reqHeight, so the aspect ratio changes whenever the
        // request's ratio differs from the source's.
        return Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, false);
    }

    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Example: for a 2000x1500 image and a 400x300 request, the halves are 1000 and 750. The
        // loop doubles 1 to 2 (1000 and 750 pass), then 2 to 4 (500 and 375 pass), then stops
        // because 250 < 400, so it returns 4. An image no larger than requested keeps 1.
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and
            // keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Stored as the recycled view's tag so that getView skips findViewById.
     */
    public class ViewHolder {
        CustomSquareImageView image;

    }
}
