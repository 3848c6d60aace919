package com.solmerel.lovephotoframeseditor.creative_utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;
import android.util.DisplayMetrics;

import com.solmerel.lovephotoframeseditor.stickerfragments.StickerGrid;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {
    /**
     * Longest side a shared picture is sampled down to before it is saved again.
     */
    private static final int SAVE_SIZE = 1024;

    public static SpannableString getSpannableString(Context context, Typeface typeface, int stringRes) {
        SpannableString string = new SpannableString(context.getString(stringRes));
        string.setSpan(new CustomTypefaceSpan(typeface), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }

    /**
     * Decodes a content:// or file:// Uri through the ContentResolver, and a Uri without a scheme
     * (a plain path parsed as a Uri) as a file. The result is sampled down by powers of two so both
     * sides stay at least width by height, where the picture is large enough.
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri, float width, float height) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = openStream(context, uri);
        BitmapFactory.decodeStream(in, null, options);
        in.close();

        options.inSampleSize = StickerGrid.calculateInSampleSize(options, (int) width, (int) height);
        options.inJustDecodeBounds = false;
        in = openStream(context, uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return bitmap;
    }

    /**
     * Scales the bitmap up or down to the largest size within width by height with the same aspect
     * ratio. For example, 2000x1000 into 1080x1920 gives 1080x540.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        float ratio = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * ratio),
                Math.round(bitmap.getHeight() * ratio), true);
    }

    public static Bitmap getResampleImageBitmap(Uri uri, Context context) throws IOException {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return getBitmapFromUri(context, uri, metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Writes PNG when toPath ends with .png, JPEG otherwise.
     */
    public static void resampleImageAndSaveToNewLocation(String fromPath, String toPath) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fromPath, options);
        options.inSampleSize = StickerGrid.calculateInSampleSize(options, SAVE_SIZE, SAVE_SIZE);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(fromPath, options);

        boolean png = toPath.toLowerCase().endsWith(".png");
        FileOutputStream out = new FileOutputStream(toPath);
        try {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }

    private static InputStream openStream(Context context, Uri uri) throws IOException {
        if (uri.getScheme() == null) {
            return new FileInputStream(uri.getPath());
        }
        return context.getContentResolver().openInputStream(uri);
    }

    private static class CustomTypefaceSpan extends TypefaceSpan {
        private final Typeface typeface;

        CustomTypefaceSpan(Typeface typeface) {
            super("");
            this.typeface = typeface;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setTypeface(typeface);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            paint.setTypeface(typeface);
        }
    }
}
