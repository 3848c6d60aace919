/*
 * Builds a square canvas, as wide as the screen, that shows the picture either whole or cropped
 * into the photo slots of a chosen frame. Stickers and text items are stacked on top in items.
 * Touching an item selects it through select, which keeps at most one item selected and shows the
 * bottom controls only for stickers; the color and opacity controls act on that sticker. Saving
 * clears the selection, draws the canvas into a bitmap and writes it as a PNG, then opens
 * ShareActivity with the file's path.
 */
package com.solmerel.lovephotoframeseditor.creative_main;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solmerel.lovephotoframeseditor.R;
import com.solmerel.lovephotoframeseditor.creative_adapter.ImageViewPagerAdapter;
import com.solmerel.lovephotoframeseditor.creative_utility.ComponentInfo;
import com.solmerel.lovephotoframeseditor.creative_utility.DatabaseHandler;
import com.solmerel.lovephotoframeseditor.creative_utility.OnFontSelection;
import com.solmerel.lovephotoframeseditor.creative_utility.ResizableImageview;
import com.solmerel.lovephotoframeseditor.edit_image.PhotoEditor;
import com.solmerel.lovephotoframeseditor.quoteFragment.BeautyLoveFragment;
import com.solmerel.lovephotoframeseditor.quoteFragment.BreakupFragment;
import com.solmerel.lovephotoframeseditor.quoteFragment.CuteFragment;
import com.solmerel.lovephotoframeseditor.quoteFragment.DistanceFragment;
import com.solmerel.lovephotoframeseditor.quoteFragment.FamilyFragment;
import com.solmerel.lovephotoframeseditor.quoteFragment.FlirtyLoveFragment;
import com.solmerel.lovephotoframeseditor.quoteFragment.ForgivingFragment;
import com.solmerel.lovephotoframeseditor.quoteFragment.FunnyLoveFragment;
import com.solmerel.lovephotoframeseditor.quoteFragment.InLoveFragment;
import com.solmerel.lovephotoframeseditor.quoteFragment.JealousFragment;
import com.solmerel.lovephotoframeseditor.quoteFragment.MarriageLoveFragment;
import com.solmerel.lovephotoframeseditor.quoteFragment.MatureFragment;
import com.solmerel.lovephotoframeseditor.quoteFragment.RomanticLoveFragment;
import com.solmerel.lovephotoframeseditor.quoteFragment.SensibleLoveFragment;
import com.solmerel.lovephotoframeseditor.quoteFragment.SpecialDaysFragment;
import com.solmerel.lovephotoframeseditor.stickerfragments.CuteloveFragment;
import com.solmerel.lovephotoframeseditor.stickerfragments.ForeverFragment;
import com.solmerel.lovephotoframeseditor.stickerfragments.GetSnapListener;
import com.solmerel.lovephotoframeseditor.stickerfragments.HeartFragment;
import com.solmerel.lovephotoframeseditor.stickerfragments.SetImageListener;
import com.solmerel.lovephotoframeseditor.stickerfragments.ValentineFragment;
import com.solmerel.lovephotoframeseditor.stickerfragments.WhiteFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The editor: the picture, alone or in a frame's slots, with stickers and quotes on top; saves the
 * result to the folder My Pictures lists.
 */
public class CreatePictureActivity extends Activity implements SetImageListener, OnFontSelection, GetSnapListener {
    /**
     * Width and height of the space the frame slot rows were laid out in.
     */
    private static final float FRAME_SIZE = 1110f;

    /**
     * Static handle to the newest editor, assigned in onCreate.
     */
    public static Activity activity;
    /**
     * Sticker controls panel. clearSelection hides it, and it is shown only when a sticker is
     * selected.
     */
    public static View bottom;
    /**
     * Bitmap hand-off slot: EditClickListener puts the current picture here before starting
     * PhotoEditor, and onImageFilter takes whatever it holds as the new picture.
     */
    public static Bitmap selectBitmap;
    public static boolean isUpadted;

    /**
     * True shows the picture whole in pictureView; false lays it into the slots of a frame.
     * Defaults to true when the extra is missing.
     */
    private boolean loadUserFrame;
    /**
     * Screen width in pixels. It is also the canvas height and the side of the bitmap drawn on
     * save.
     */
    private int size;
    /**
     * Current picture, first taken from CreativeMain.bitmapPicture and later replaced by
     * onImageFilter.
     */
    private Bitmap picture;
    private View canvas;
    private ImageView pictureView;
    private RelativeLayout slots, items;
    private ViewPager stickerPager, textPager;
    private SeekBar opacity;
    /**
     * At most one of selectedSticker and selectedText is non-null, since select clears both before
     * setting one.
     */
    private ResizableImageview selectedSticker;
    private TextView selectedText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor_create);
        activity = this;
        loadUserFrame = getIntent().getBooleanExtra("loadUserFrame", true);
        // Index into Constants.frames, read only when loadUserFrame is false. In that case it must
        // be in range, because the default of -1 would make Constants.frames[index] throw.
        int index = getIntent().getIntExtra("index", -1);
        picture = CreativeMain.bitmapPicture;

        canvas = findViewById(R.id.editor_canvas);
        size = getResources().getDisplayMetrics().widthPixels;
        // Making the canvas as tall as the screen is wide matches the size-by-size bitmap it is
        // drawn into on save.
        canvas.getLayoutParams().height = size;
        pictureView = (ImageView) findViewById(R.id.editor_picture);
        slots = (RelativeLayout) findViewById(R.id.editor_slots);
        items = (RelativeLayout) findViewById(R.id.editor_items);
        stickerPager = (ViewPager) findViewById(R.id.editor_sticker_pager);
        textPager = (ViewPager) findViewById(R.id.editor_text_pager);
        bottom = findViewById(R.id.editor_bottom);
        opacity = (SeekBar) findViewById(R.id.editor_opacity);

        if (!loadUserFrame) {
            ((ImageView) findViewById(R.id.editor_frame)).setImageResource(Constants.frames[index]);
            // Each SHAPE row of template index + 1 becomes one photo slot holding the picture.
            for (ComponentInfo row : new DatabaseHandler(this).getComponentInfoList(index + 1, "SHAPE")) {
                ResizableImageview slot = new ResizableImageview(this);
                slots.addView(slot);
                slot.setComponentInfo(row);
                // Both axes take the same factor, size / FRAME_SIZE, which keeps the slot layout's
                // proportions. On a 1080-pixel-wide screen that is 1080 / 1110, about 0.973.
                slot.optimize(size / FRAME_SIZE, size / FRAME_SIZE);
                slot.setBorderVisibility(false);
                // CENTER_CROP fills each slot with the picture and cuts off whatever overflows,
                // rather than shrinking the picture to fit inside.
                slot.main_iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
        showPicture();

        // One FontListener serves both pagers. Because ImageViewPagerAdapter keeps its listener in
        // a static field, the second constructor call replaces the first with this same object.
        FontListener fontListener = new FontListener();
        stickerPager.setAdapter(new ImageViewPagerAdapter(getFragmentManager(), new Fragment[]{new CuteloveFragment(),
                new ForeverFragment(), new HeartFragment(), new ValentineFragment(), new WhiteFragment()}, fontListener));
        textPager.setAdapter(new ImageViewPagerAdapter(getFragmentManager(), new Fragment[]{new ImageOneFragment(),
                new BeautyLoveFragment(), new BreakupFragment(), new CuteFragment(), new DistanceFragment(),
                new FamilyFragment(), new FlirtyLoveFragment(), new ForgivingFragment(), new FunnyLoveFragment(),
                new InLoveFragment(), new JealousFragment(), new MarriageLoveFragment(), new MatureFragment(),
                new RomanticLoveFragment(), new SensibleLoveFragment(), new SpecialDaysFragment()}, fontListener));

        findViewById(R.id.editor_back).setOnClickListener(new BackClickListener());
        findViewById(R.id.editor_edit).setOnClickListener(new EditClickListener());
        findViewById(R.id.editor_stickers).setOnClickListener(new PanelClickListener(stickerPager, textPager));
        findViewById(R.id.editor_text).setOnClickListener(new PanelClickListener(textPager, stickerPager));
        findViewById(R.id.editor_save).setOnClickListener(new SaveClickListener());
        findViewById(R.id.editor_red).setOnClickListener(new ColorClickListener(Color.RED));
        findViewById(R.id.editor_green).setOnClickListener(new ColorClickListener(Color.GREEN));
        findViewById(R.id.editor_blue).setOnClickListener(new ColorClickListener(Color.BLUE));
        opacity.setOnSeekBarChangeListener(new OpacityChangeListener());
        // Taps on empty canvas clear the selection. Items consume their own touches through
        // DragTouchListener, so taps on them never reach this listener.
        items.setOnClickListener(new CanvasClickListener());
    }

    // A closed editor no longer takes edits; a newer editor keeps its place.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activity == this) {
            activity = null;
        }
    }

    private void showPicture() {
        // When loadUserFrame is true no slots were built, so only pictureView gets the picture.
        // With a frame, pictureView is left untouched and only the slots get it.
        if (loadUserFrame) {
            pictureView.setImageBitmap(picture);
        }
        for (int i = 0; i < slots.getChildCount(); i++) {
            ((ResizableImageview) slots.getChildAt(i)).setBitmap(picture);
        }
    }

    private void clearSelection() {
        // Stickers show selection with a border and text items with a background color, so each
        // kind is reset its own way.
        for (int i = 0; i < items.getChildCount(); i++) {
            View child = items.getChildAt(i);
            if (child instanceof ResizableImageview) {
                ((ResizableImageview) child).setBorderVisibility(false);
            } else {
                child.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        selectedSticker = null;
        selectedText = null;
        bottom.setVisibility(View.GONE);
    }

    private void select(View view) {
        clearSelection();
        if (view instanceof ResizableImageview) {
            selectedSticker = (ResizableImageview) view;
            selectedSticker.setBorderVisibility(true);
            // selectedSticker is set before setProgress because a progress change calls
            // OpacityChangeListener, which applies the value to selectedSticker.
            opacity.setProgress(selectedSticker.getComponentInfo().getSTC_OPACITY());
            bottom.setVisibility(View.VISIBLE);
        } else {
            selectedText = (TextView) view;
            selectedText.setBackgroundColor(getResources().getColor(R.color.editor_selected));
        }
    }

    @Override
    public void onSnapFilter(int position, int set) {
        // Set numbers follow the Imageid0 to Imageid4 order. For example, set 1 and position 2
        // give R.drawable.sticker1_3, whose entry name "sticker1_3" is what setBgDrawable
        // receives.
        int[][] sets = {Constants.Imageid0, Constants.Imageid1, Constants.Imageid2, Constants.Imageid3, Constants.Imageid4};
        ResizableImageview sticker = new ResizableImageview(this);
        // Added after the existing children, so the newest sticker is drawn on top of them.
        items.addView(sticker);
        sticker.setBgDrawable(getResources().getResourceEntryName(sets[set][position]));
        sticker.setOnTouchListener(new DragTouchListener());
        select(sticker);
    }

    @Override
    public void onFontChange(String quote) {
        TextView text = new TextView(this);
        text.setText(quote);
        text.setTextSize(24);
        items.addView(text, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        text.setOnTouchListener(new DragTouchListener());
        select(text);
    }

    @Override
    public void onImageFilter(int pos) {
        // Takes whatever selectBitmap holds at call time and pushes it to pictureView or the
        // slots.
        picture = selectBitmap;
        showPicture();
    }

    class FontListener implements OnFontSelection {
        @Override
        public void onFontChange(String font) {
            // Font picks only restyle a text item that is already selected; with none selected,
            // they do nothing.
            if (selectedText != null) {
                selectedText.setTypeface(Typeface.createFromAsset(getAssets(), font));
            }
        }
    }

    // A touch selects the item; dragging moves it by the finger's travel.
    class DragTouchListener implements View.OnTouchListener {
        /**
         * Raw screen coordinates are used because view-relative ones shift as the view itself
         * moves.
         */
        float lastX, lastY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    select(v);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example: a view at x 100, with lastX 300 and a raw x of 320, moves to x 120.
                    v.setX(v.getX() + event.getRawX() - lastX);
                    v.setY(v.getY() + event.getRawY() - lastY);
                    break;
            }
            // Updated after every event, including ACTION_DOWN, so the first move is measured from
            // the touch-down point.
            lastX = event.getRawX();
            lastY = event.getRawY();
            // Returning true for ACTION_DOWN is what keeps the move events coming to this
            // listener.
            return true;
        }
    }

    class CanvasClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            clearSelection();
        }
    }

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    class EditClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            selectBitmap = picture;
            startActivity(new Intent(CreatePictureActivity.this, PhotoEditor.class).setAction(Intent.ACTION_MAIN));
        }
    }

    // Each panel has its own pager, since pages are tagged by pager id and position.
    class PanelClickListener implements View.OnClickListener {
        View panel, other;

        PanelClickListener(View panel, View other) {
            this.panel = panel;
            this.other = other;
        }

        @Override
        public void onClick(View v) {
            other.setVisibility(View.GONE);
            panel.setVisibility(View.VISIBLE);
        }
    }

    class ColorClickListener implements View.OnClickListener {
        int color;

        ColorClickListener(int color) {
            this.color = color;
        }

        @Override
        public void onClick(View v) {
            // Applies to the selected sticker, so a sticker must be selected when this runs.
            selectedSticker.setColor(color);
        }
    }

    class OpacityChangeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Runs both for user drags and for the setProgress call in select, since fromUser is
            // not checked.
            selectedSticker.opecitySticker(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    class SaveClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Clearing first keeps selection borders and text highlights out of the saved image.
            clearSelection();
            Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            // Draws the canvas view and its children into the bitmap; anything outside size by
            // size is cut off.
            canvas.draw(new Canvas(result));
            File folder = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM), "/Love Photo Frames");
            folder.mkdirs();
            File file = new File(folder, "LPF_" + System.currentTimeMillis() + ".png");
            try {
                FileOutputStream out = new FileOutputStream(file);
                // PNG is lossless, so the quality value of 100 has no effect here.
                result.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
                // On a write error the flag stays unchanged and the share screen is not opened.
                return;
            }
            // Raised only after the file has been written and closed without error.
            isUpadted = true;
            startActivity(new Intent(CreatePictureActivity.this, ShareActivity.class).putExtra("path", file.getAbsolutePath()));
        }
    }
}
