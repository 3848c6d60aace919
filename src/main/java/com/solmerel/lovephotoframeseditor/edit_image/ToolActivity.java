/*
 * Base activity for the PhotoEditor tools. It takes PhotoEditor.edBitmap as source, previews it,
 * and adds one button per entry of the options string array. Each button calls the subclass's
 * apply with its index and previews what it returns. Done writes result back to
 * PhotoEditor.edBitmap and finishes, while back finishes without writing, so that static field is
 * the only channel between the editor and its tools.
 */
package com.solmerel.lovephotoframeseditor.edit_image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmerel.lovephotoframeseditor.R;

/**
 * One PhotoEditor tool: previews PhotoEditor.edBitmap with a button per option. Done stores the
 * result back in edBitmap; back leaves it unchanged.
 */
abstract class ToolActivity extends Activity {
    ImageView preview;
    /** The picture as the tool opened; never drawn on. */
    Bitmap source;
    /**
     * The latest option's output, or source until an option is chosen; Done with no option chosen
     * therefore stores the picture unchanged.
     */
    Bitmap result;
    /**
     * Resource ids: title is the header string and options the string array whose entry i labels
     * the button that calls apply(i).
     */
    private final int title, options;

    ToolActivity(int title, int options) {
        this.title = title;
        this.options = options;
    }

    /** Returns the picture after option number {@code option} of the options array. */
    abstract Bitmap apply(int option);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.tool_activity);
        ((TextView) findViewById(R.id.headertext)).setText(title);
        preview = (ImageView) findViewById(R.id.tool_preview);
        // source is the same object as edBitmap, not a copy, so apply has to return new bitmaps
        // rather than paint onto it.
        source = PhotoEditor.edBitmap;
        result = source;
        preview.setImageBitmap(result);

        LinearLayout bar = (LinearLayout) findViewById(R.id.tool_options);
        String[] words = getResources().getStringArray(options);
        // The button index doubles as the option index, so the order of the array entries must
        // match the subclass's arrays and switch.
        for (int i = 0; i < words.length; i++) {
            Button button = new Button(this);
            button.setText(words[i]);
            button.setOnClickListener(new OptionClickListener(i));
            bar.addView(button);
        }
        findViewById(R.id.btn_bck).setOnClickListener(new BackClickListener());
        findViewById(R.id.done).setOnClickListener(new DoneClickListener());
    }

    /** Draws a drawable stretched over a copy of the source, at the given alpha (0..255). */
    Bitmap drawOver(int drawable, int alpha) {
        // copy gives a mutable ARGB_8888 bitmap, which Canvas needs as a target; the drawable is
        // decoded again on every call.
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint();
        paint.setAlpha(alpha);
        // A null source rectangle takes the whole drawable and stretches it to the bitmap's full
        // size without keeping its aspect ratio.
        new Canvas(bitmap).drawBitmap(BitmapFactory.decodeResource(getResources(), drawable), null,
                new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), paint);
        return bitmap;
    }

    class OptionClickListener implements View.OnClickListener {
        final int option;

        OptionClickListener(int option) {
            this.option = option;
        }

        @Override
        public void onClick(View v) {
            // Each click recomputes from apply, so an earlier option's output is dropped unless
            // the subclass reads result.
            result = apply(option);
            preview.setImageBitmap(result);
        }
    }

    class DoneClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only here does the tool's output reach the editor; back leaves edBitmap as it was.
            PhotoEditor.edBitmap = result;
            finish();
        }
    }

    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            finish();
        }
    }
}
