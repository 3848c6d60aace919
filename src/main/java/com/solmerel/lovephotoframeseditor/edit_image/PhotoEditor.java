/*
 * Shows a photo for editing and launches separate tool activities on it, keeping two bitmaps:
 * bitmap, the picture as loaded, and the static edBitmap, the working result. A shared image
 * (ACTION_SEND) is resampled into a file on external storage, decoded and scaled to fit the
 * screen, while an ACTION_MAIN launch takes CreatePictureActivity.selectBitmap instead. onResume
 * redraws edBitmap whenever this activity returns to the front, and holding Compare shows the
 * loaded bitmap until release. Done writes edBitmap back to CreatePictureActivity.selectBitmap and
 * either notifies the open editor's SetImageListener or starts a new CreatePictureActivity.
 * Scrolling the tool bar stops and hides a blinking hint image.
 */
package com.solmerel.lovephotoframeseditor.edit_image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmerel.lovephotoframeseditor.R;
import com.solmerel.lovephotoframeseditor.creative_main.Constants;
import com.solmerel.lovephotoframeseditor.creative_main.CreatePictureActivity;
import com.solmerel.lovephotoframeseditor.creative_main.CreativeMain;
import com.solmerel.lovephotoframeseditor.creative_utility.ImageUtils;
import com.solmerel.lovephotoframeseditor.stickerfragments.SetImageListener;

public class PhotoEditor extends Activity {
    ImageView image, img_blink;
    RelativeLayout rel, allrel, header, footer, forcalrel;
    Button compare;
    Button done;

    /**
     * The picture as first loaded; only onCreate assigns it, and Compare shows it while pressed.
     */
    Bitmap bitmap;
    /**
     * Working result, static so it outlives this activity instance; onResume, Compare release and
     * Done all read it, and right after loading it refers to the same Bitmap object as bitmap
     * until something replaces it.
     */
    static Bitmap edBitmap;

    Button enhancer, crop, orientation, effects, overlays, frames, border, stickers, text;
    LinearLayout linearlayout, logo_ll;
    HorizontalScrollView scrollView;
    /**
     * Cast from the static CreatePictureActivity.activity; Done calls it when not null and
     * otherwise starts a new editor.
     */
    SetImageListener setImageli;

    Typeface ttf;
    Animation bottomUp, bottomDown, blink;


    TextView headertext;

    String filename;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.creative_photoeditor);
        allrel = (RelativeLayout) findViewById(R.id.allrel);
        header = (RelativeLayout) findViewById(R.id.header);
        footer = (RelativeLayout) findViewById(R.id.footer);
        footer.setVisibility(View.INVISIBLE);
        rel = (RelativeLayout) findViewById(R.id.rel);
        setImageli = (SetImageListener) CreatePictureActivity.activity;
        forcalrel = (RelativeLayout) findViewById(R.id.forcalrel);
        headertext = (TextView) findViewById(R.id.headertext);
        enhancer = (Button) findViewById(R.id.enhancer);
        crop = (Button) findViewById(R.id.crop);
        orientation = (Button) findViewById(R.id.orientation);
        effects = (Button) findViewById(R.id.effects);
        overlays = (Button) findViewById(R.id.overlays);
        frames = (Button) findViewById(R.id.frames);
        border = (Button) findViewById(R.id.border);
        stickers = (Button) findViewById(R.id.stickers);
        text = (Button) findViewById(R.id.text);
        done = (Button) findViewById(R.id.done);
        compare = (Button) findViewById(R.id.compare);
        image = (ImageView) findViewById(R.id.image);
        logo_ll = (LinearLayout) findViewById(R.id.logo_ll);
        scrollView = (HorizontalScrollView) findViewById(R.id.scrollview);
        linearlayout = (LinearLayout) findViewById(R.id.linearlayout);
        img_blink = (ImageView) findViewById(R.id.img_blink);

        bottomUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);
        bottomDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_down);
        blink = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);

        // The footer was hidden earlier in onCreate and is shown here only as its bottom_up
        // animation starts.
        footer.setVisibility(View.VISIBLE);
        footer.startAnimation(bottomUp);

        img_blink .startAnimation(blink);

        Intent intent = getIntent();
        String action = intent.getAction();
        if(action.equals(Intent.ACTION_SEND)){
            Uri imageUri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);

            if (imageUri != null) {
                try {
                    // Resolves the shared content URI to a file path through MediaStore, or uses
                    // the URI's own path when the resolver gives no cursor; anything thrown here
                    // reaches the outer catch.
                    String imageFilepath = getRealPathFromURI(imageUri);
                    // Fixed name in the external storage root, so every share writes over the same
                    // file.
                    String newFilepath = Environment.getExternalStorageDirectory() + "/MUS.png";
                    try {
                        ImageUtils.resampleImageAndSaveToNewLocation(
                                imageFilepath,
                                newFilepath);
                    } catch (Exception exception) {
                        // A failed resample ends the load, so no earlier share's file is read.
                        exception.printStackTrace();
                        throw exception;
                    }
                    // If decoding gives null, getWidth throws, and the outer catch closes the screen.
                    bitmap= BitmapFactory.decodeFile(newFilepath);

                    // Width and height start as the screen size in pixels and are narrowed below
                    // to the fitted size of the image.
                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    float width = metrics.widthPixels;
                    float height = metrics.heightPixels;
                    float imgWidth = bitmap.getWidth();
                    float imgHeight = bitmap.getHeight();

                    // Both ratios are kept so each branch derives one side from the other by a
                    // single multiplication.
                    float wTOhRatio = imgWidth / imgHeight;
                    float hTOwRatio = imgHeight / imgWidth;

                    // Fit the shared image to the screen while keeping its aspect ratio
                    if (imgWidth > width) {
                        // Too wide: fit to screen width, e.g. 2160x1440 on a 1080x1920 screen
                        // gives height 1080*0.667 = 720, so 1080x720; a result taller than the
                        // screen is refitted to screen height instead.
                        height = (width * hTOwRatio);
                        if (height > metrics.heightPixels) {
                            height = metrics.heightPixels;
                            width = (height * wTOhRatio);
                        }
                    } else if (imgHeight > height) {
                        // Too tall but not too wide: fit to screen height; the width stays inside
                        // the screen because screen height over image height is below 1, e.g.
                        // 800x3000 on 1080x1920 gives 1920*0.267 = 512, so 512x1920.
                        width = (height * wTOhRatio);
                    } else {
                        // Already fits: scaled up to fill one side. Wider than 3:4 fills the
                        // width, e.g. 600x400 becomes 1080x720; hTOwRatio over 1.5 fills the
                        // height, e.g. 300x900 becomes 640x1920; ratios between these fill the
                        // width, e.g. 400x600 becomes 1080x1620.
                        if (wTOhRatio > 0.75) {
                            height = (width * hTOwRatio);
                        } else if (hTOwRatio > 1.5) {
                            width = (height * wTOhRatio);
                        } else {
                            height = (width * hTOwRatio);
                        }
                    }

                    // The casts drop fractions, and filter false scales by nearest pixel without
                    // smoothing.
                    bitmap = Bitmap.createScaledBitmap(bitmap, (int) width,
                            (int) height, false);

                    edBitmap = bitmap;
                } catch (Exception e){
                    e.printStackTrace();
                    // Nothing was loaded: close rather than show or hand on an earlier edit.
                    finish();
                }
            }
        } else if(action.equals(Intent.ACTION_MAIN)){
            // Both fields point at the same selected Bitmap, so Compare shows no difference until
            // edBitmap is replaced.
            bitmap = CreatePictureActivity.selectBitmap;
            edBitmap = CreatePictureActivity.selectBitmap;
        }

        // On the ACTION_SEND path with no stream extra, bitmap is still null here and the view
        // shows nothing.
        image.setImageBitmap(bitmap);

        ttf = Constants.getTextTypeface(this);
        headertext.setTypeface(Constants.getHeaderTypeface(this), Typeface.BOLD);
        done.setTypeface(ttf,Typeface.BOLD);
        compare.setTypeface(ttf, Typeface.BOLD);
        enhancer.setTypeface(ttf,Typeface.BOLD);
        crop.setTypeface(ttf,Typeface.BOLD);
        orientation.setTypeface(ttf,Typeface.BOLD);
        effects.setTypeface(ttf,Typeface.BOLD);
        overlays.setTypeface(ttf,Typeface.BOLD);
        border.setTypeface(ttf,Typeface.BOLD);
        frames.setTypeface(ttf,Typeface.BOLD);
        stickers.setTypeface(ttf,Typeface.BOLD);
        text.setTypeface(ttf,Typeface.BOLD);

        findViewById(R.id.btn_bck).setOnClickListener(new BackClickListener());

        // View.setOnScrollChangeListener exists only from API 23; older versions use the tree
        // observer, which fires on a scroll anywhere in the view tree, not only in this scroll
        // view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            scrollView.setOnScrollChangeListener(new ScrollChangeListener());
        } else {

            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ScrollChangedListener());
        }
        enhancer.setOnClickListener(new EnhancerClickListener());
        crop.setOnClickListener(new CropClickListener());
        orientation.setOnClickListener(new OrientationClickListener());
        effects.setOnClickListener(new EffectsClickListener());
        overlays.setOnClickListener(new OverlaysClickListener());
        frames.setOnClickListener(new FramesClickListener());
        border.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PhotoEditor.this,BorderActivity.class));
            }
        });
        stickers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static is written before the listener is called or a new editor is started.
                CreatePictureActivity.selectBitmap = edBitmap;
                if (setImageli != null) {
                    setImageli.onImageFilter(1);
                } else {
                    // Shared in with no editor open: open one on the picture, as a gallery pick does.
                    CreativeMain.bitmapPicture = edBitmap;
                    startActivity(new Intent(PhotoEditor.this, CreatePictureActivity.class)
                            .putExtra("loadUserFrame", true).putExtra("index", -1));
                }
                finish();
            }
        });
        compare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning true consumes the press, so this view also receives the ACTION_UP that
                // puts the edited bitmap back.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        image.setImageBitmap(bitmap);
                        break;
                    case MotionEvent.ACTION_UP:
                        image.setImageBitmap(edBitmap);
                        break;
                }
                return true;
            }
        });

        // On API 23+ this setter replaces the listener set above. Before API 23 both observers
        // are registered and both run.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                    // For a HorizontalScrollView getMaxScrollAmount is half its width, so on a
                    // 1080 px wide bar the hint goes only once scrollX passes 540.
                    if (scrollView.getMaxScrollAmount() < scrollX) {
                        img_blink.clearAnimation();
                        img_blink.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    // Before API 23, any scroll at all hides the hint.
                    img_blink.clearAnimation();
                    img_blink.setVisibility(View.GONE);
                }
            });

        }

    }

    @Override
    protected void onResume() {

        super.onResume();
        // Runs after onCreate and again each time this activity comes back to the front, e.g. when
        // a tool activity closes, so the view shows whatever edBitmap holds then.
        image.setImageBitmap(edBitmap);
    }

    /**
     * Returns the DATA column of the first row the resolver gives for the URI, or the URI's path
     * when the query returns no cursor; the cursor is closed in finally even if reading throws.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String result;
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            result = contentUri.getPath();
        } else {
            try {
                cursor.moveToFirst();
                // getColumnIndex gives -1 when the provider has no such column.
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                result = cursor.getString(idx);
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    class FramesClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            startActivity(new Intent(PhotoEditor.this,FramesActivity.class));
        }
    }

    class OverlaysClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            startActivity(new Intent(PhotoEditor.this,OverlaysActivity.class));
        }
    }

    class EffectsClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            startActivity(new Intent(PhotoEditor.this,EffectsActivity.class));
        }
    }

    class OrientationClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            startActivity(new Intent(PhotoEditor.this,OrientationActivity.class));
        }
    }

    class CropClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Crop is the only tool given data: the pixel height of forcalrel at click time, under
            // the key forcal.
            Intent intent = new Intent(PhotoEditor.this,CropActivity.class);
            intent.putExtra("forcal",forcalrel.getHeight());
            startActivity(intent);
        }
    }

    class EnhancerClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            startActivity(new Intent(PhotoEditor.this,CBSSActivity.class));
        }
    }

    /**
     * Used before API 23; onCreate registers it on the tree observer alongside a second observer
     * with the same effect.
     */
    class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {

        @Override
        public void onScrollChanged() {

            img_blink.clearAnimation();
            img_blink.setVisibility(View.GONE);
        }
    }

    /**
     * Constructed only inside the API 23 check in onCreate, which is why the NewApi lint warning
     * is suppressed.
     */
    @SuppressLint("NewApi")
    class ScrollChangeListener implements View.OnScrollChangeListener {

        @Override
        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

            if (scrollView.getMaxScrollAmount() < scrollX) {
                img_blink.clearAnimation();
                img_blink.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Closes the editor without copying edBitmap to CreatePictureActivity.selectBitmap, unlike
     * Done.
     */
    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            finish();
        }
    }

}
