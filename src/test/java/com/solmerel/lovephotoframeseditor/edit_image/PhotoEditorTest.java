/*
 * Robolectric tests that drive PhotoEditor and its tool activities only through clicks, touches
 * and intents, then check the pictures that end up on screen pixel by pixel, which is why graphics
 * run in native mode. A test opens the editor with an intent, and tool clicks a tool button and
 * builds whatever activity the editor recorded as started. opt then picks a tool option, and done
 * clicks done and pauses and resumes the editor so it shows the result. Pictures pass between the
 * activities through static fields, so reset clears them before every test. Enhancer results are
 * compared with GPUImage filters applied to the same picture.
 */
package com.solmerel.lovephotoframeseditor.edit_image;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.solmerel.lovephotoframeseditor.R;
import com.solmerel.lovephotoframeseditor.creative_main.CreatePictureActivity;
import com.solmerel.lovephotoframeseditor.creative_main.CreativeMain;
import com.solmerel.lovephotoframeseditor.edit_image.GPUImageFilterTools.FilterType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.Function;

import jp.co.cyberagent.android.gpuimage.*;

/** The photo editor, its enhancer and its six tools, driven by clicks and touches. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorTest {
    /**
     * Controller of the editor under the test, set by open and used afterwards by tool and done,
     * so open must run before either of them.
     */
    ActivityController<PhotoEditor> ed;

    @Before
    public void reset() {
        // These statics outlive a test in the same JVM; without clearing them, a picture or
        // activity left by one test would feed the next.
        CreatePictureActivity.activity = null;
        CreatePictureActivity.selectBitmap = null;
        CreativeMain.bitmapPicture = null;
        PhotoEditor.edBitmap = null;
    }

    /**
     * ARGB_8888 keeps every channel at 8 bits, so getPixel gives back exactly the colour that was
     * erased in.
     */
    static Bitmap pic(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    static Bitmap shown(Activity a, int id) {
        // Expects the ImageView to hold a BitmapDrawable; any other drawable fails here with a
        // ClassCastException.
        return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
    }

    static void touch(View v, int action, float x) {
        // The touch lands halfway down the view at the given x, with zero times and meta state;
        // idling the main looper runs whatever the touch posted before the caller asserts.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, v.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void size(Bitmap b, int w, int h) {
        // Comparing "WxH" strings makes a failure report both dimensions together, e.g. expected
        // 130x90 but was 120x80.
        assertEquals(w + "x" + h, b.getWidth() + "x" + b.getHeight());
    }

    void open(Intent intent) {
        // setup runs create, start and resume, and the idle afterwards runs any work those steps
        // posted to the main looper.
        ed = Robolectric.buildActivity(PhotoEditor.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the editor's button on its first picture and builds the activity it starts. */
    Activity tool(int button) throws Exception {
        // Puts the editor's current picture into the static PhotoEditor.edBitmap before the click;
        // the last test checks that this field still holds the opened picture after a tool is
        // backed out of.
        PhotoEditor.edBitmap = ed.get().bitmap;
        ed.get().findViewById(button).performClick();
        // getNextStartedActivity removes the intent it returns, so each click is read once; if the
        // click started nothing it gives null and the next line throws.
        Intent i = shadowOf(ed.get()).getNextStartedActivity();
        // The class is loaded from the intent's component name, so one helper builds any tool
        // without naming it.
        Activity a = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName())
                .asSubclass(Activity.class), i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * n is the index of the option among the children of tool_options, counted from 0 in layout
     * order.
     */
    static Bitmap opt(Activity a, int n) {
        ((ViewGroup) a.findViewById(R.id.tool_options)).getChildAt(n).performClick();
        return shown(a, R.id.tool_preview);
    }

    /** Clicks done and returns the picture the editor shows when it resumes. */
    Bitmap done(Activity a) {
        a.findViewById(R.id.done).performClick();
        // The tool must finish on done; Robolectric does not bring the editor back by itself, so
        // pausing and resuming it replays that return.
        assertTrue(a.isFinishing());
        ed.pause().resume();
        return shown(ed.get(), R.id.image);
    }

    /** Shares a w x h picture in from a file and returns the picture the editor opens with. */
    Bitmap share(int w, int h) throws Exception {
        // PNG is lossless, so the colour written here can be checked exactly after the editor
        // decodes it.
        File f = new File(Environment.getExternalStorageDirectory(), "in.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            pic(w, h, 0xFF3366CC).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        open(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f)));
        return shown(ed.get(), R.id.image);
    }

    @Test
    public void editorOpensEachToolComparesAndHandsTheEditBack() throws Exception {
        // A 120 x 80 blue picture enters through CreativeMain.bitmapPicture, and the editor is
        // expected to show that very object, not a copy.
        Bitmap p = pic(120, 80, Color.BLUE);
        CreativeMain.bitmapPicture = p;
        CreatePictureActivity cp = Robolectric.buildActivity(CreatePictureActivity.class,
                new Intent().putExtra("loadUserFrame", true)).setup().get();
        cp.findViewById(R.id.editor_edit).performClick();
        open(shadowOf(cp).getNextStartedActivity());
        assertSame(p, shown(ed.get(), R.id.image));
        int[] ids = {R.id.enhancer, R.id.crop, R.id.orientation, R.id.effects, R.id.overlays, R.id.frames, R.id.border};
        Class<?>[] cls = {CBSSActivity.class, CropActivity.class, OrientationActivity.class, EffectsActivity.class,
                OverlaysActivity.class, FramesActivity.class, BorderActivity.class};
        // Each click is checked only for the activity it starts; getNextStartedActivity empties
        // the queue, so the later call to tool reads its own intent.
        for (int k = 0; k < ids.length; k++) {
            ed.get().findViewById(ids[k]).performClick();
            assertEquals(cls[k].getName(), shadowOf(ed.get()).getNextStartedActivity().getComponent().getClassName());
        }
        Activity border = tool(R.id.border);
        // Border option 0 turns 120 x 80 into 130 x 90, which is 5 pixels added on each side.
        opt(border, 0);
        Bitmap edit = done(border);
        size(edit, 130, 90);
        View compare = ed.get().findViewById(R.id.compare);
        // While compare is held down the original p is shown, and on release the edited picture
        // returns.
        touch(compare, MotionEvent.ACTION_DOWN, 1);
        assertSame(p, shown(ed.get(), R.id.image));
        touch(compare, MotionEvent.ACTION_UP, 1);
        assertSame(edit, shown(ed.get(), R.id.image));
        ed.get().findViewById(R.id.done).performClick();
        assertTrue(ed.get().isFinishing());
        // Done on the editor hands the edit back to the CreatePictureActivity that opened it.
        assertSame(edit, shown(cp, R.id.editor_picture));
    }

    @Test
    public void sharedPictureOpensAndDoneStartsAnEditorOnIt() throws Exception {
        Intent user = new Intent().putExtra("loadUserFrame", true);
        ActivityController<CreatePictureActivity> old = Robolectric.buildActivity(CreatePictureActivity.class, user).setup();
        ActivityController<CreatePictureActivity> newer = Robolectric.buildActivity(CreatePictureActivity.class, user).setup();
        // Destroying the older CreatePictureActivity must not clear the static activity field,
        // which stays on the newer one.
        old.pause().stop().destroy();
        assertSame(newer.get(), CreatePictureActivity.activity);
        newer.get().findViewById(R.id.editor_back).performClick();
        assertTrue(newer.get().isFinishing());
        newer.pause().stop().destroy();
        // The expected sizes fit each shared picture into 320 x 470 keeping its aspect ratio: 1000
        // x 500 scales by 0.32 to 320 x 160.
        Bitmap b = share(1000, 500);
        size(b, 320, 160);
        assertEquals(0xFF3366CC, b.getPixel(100, 100));
        ed.get().findViewById(R.id.done).performClick();
        Intent next = shadowOf(ed.get()).getNextStartedActivity();
        assertEquals(CreatePictureActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("loadUserFrame", false));
        // Done on a shared picture starts CreatePictureActivity with loadUserFrame true and index
        // -1, and hands the picture over through CreativeMain.bitmapPicture.
        assertEquals(-1, next.getIntExtra("index", 0));
        assertSame(b, CreativeMain.bitmapPicture);
        // A stream Uri naming a file that does not exist makes the editor finish.
        open(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM,
                Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "gone.png"))));
        assertTrue(ed.get().isFinishing());
    }

    @Test
    public void sharedPictureIsFittedToTheScreen() throws Exception {
        // 318 x 472 is held by height: 470/472 times 318 is 316.6, kept as 316, so fractions are
        // dropped. 160 x 120 is enlarged by 2 to full width, and 100 x 200 by 2.35 to full height.
        size(share(318, 472), 316, 470);
        size(share(160, 120), 320, 240);
        size(share(100, 200), 235, 470);
    }

    @Test
    public void enhancerSlidersEachApplyTheirFilter() throws Exception {
        Bitmap p = pic(40, 30, 0xFF8C6450);
        // The one darker pixel gives sharpen an edge to work on; on a flat picture sharpen would
        // change nothing and the check would prove nothing.
        p.setPixel(10, 10, 0xFF6C5040);
        CreatePictureActivity.selectBitmap = p;
        open(new Intent(Intent.ACTION_MAIN));
        int[] seeks = {R.id.coseek, R.id.brseek, R.id.saseek, R.id.shseek};
        // Slider at 70 maps onto the ranges checked below: contrast 0+2*0.7=1.4, saturation 1.4,
        // sharpen -4+8*0.7=1.6; brightness uses 30, giving -1+2*0.3=-0.4.
        GPUImageFilter[] want = {new GPUImageContrastFilter(1.4f), new GPUImageBrightnessFilter(-0.4f),
                new GPUImageSaturationFilter(1.4f), new GPUImageSharpenFilter(1.6f)};
        for (int k = 0; k < 4; k++) {
            Activity a = tool(R.id.enhancer);
            SeekBar s = a.findViewById(seeks[k]);
            // x lies 70% (30% for brightness) along the track between the paddings, so the touch
            // sets progress to that percent.
            float x = s.getPaddingLeft() + (k == 1 ? .3f : .7f) * (s.getWidth() - s.getPaddingLeft() - s.getPaddingRight());
            touch(s, MotionEvent.ACTION_DOWN, x);
            touch(s, MotionEvent.ACTION_UP, x);
            assertEquals(k == 1 ? 30 : 70, s.getProgress());
            View compare = a.findViewById(R.id.compare), orig = a.findViewById(R.id.image1);
            touch(compare, MotionEvent.ACTION_DOWN, 1);
            // Holding compare shows image1 with the untouched picture over the result; releasing
            // hides it again as INVISIBLE.
            assertEquals(View.VISIBLE, orig.getVisibility());
            assertSame(p, shown(a, R.id.image1));
            touch(compare, MotionEvent.ACTION_UP, 1);
            assertEquals(View.INVISIBLE, orig.getVisibility());
            Bitmap e = done(a);
            // The result must both differ from p and match the expected filter exactly, so a
            // slider that did nothing fails the first check.
            assertFalse(e.sameAs(p));
            assertTrue("slider " + k, e.sameAs(want[k].apply(p)));
        }
    }

    @Test
    public void filterAdjusterMapsPercentOntoEachRange() {
        // A 3 x 3 picture of mixed colours, so every filter at each end of its range changes some
        // pixel.
        Bitmap p = Bitmap.createBitmap(new int[]{0xFFFF0064, 0xFF7E7E7E, 0xFF00FF00, 0xFF7E7E7E, 0xFF808080,
                0xFF7E7E7E, 0xFF102030, 0xFF7E7E7E, 0xFFC86432}, 3, 3, Bitmap.Config.ARGB_8888);
        range(p, FilterType.CONTRAST, GPUImageContrastFilter::new, 0f, 2f);
        range(p, FilterType.BRIGHTNESS, GPUImageBrightnessFilter::new, -1f, 1f);
        range(p, FilterType.SATURATION, GPUImageSaturationFilter::new, 0f, 2f);
        range(p, FilterType.SHARPEN, GPUImageSharpenFilter::new, -4f, 4f);
    }

    static void range(Bitmap p, FilterType type, Function<Float, GPUImageFilter> make, float lo, float hi) {
        // Passes null as the context; these four filter types are expected to be built without
        // one.
        GPUImageFilter f = GPUImageFilterTools.createFilterForType(null, type);
        GPUImageFilterTools.FilterAdjuster adjuster = new GPUImageFilterTools.FilterAdjuster(f);
        adjuster.adjust(0);
        assertTrue(type + " low", f.apply(p).sameAs(make.apply(lo).apply(p)));
        // 50 is the midpoint of each range and must leave the picture unchanged: contrast 1,
        // brightness 0, saturation 1, sharpen 0.
        adjuster.adjust(50);
        assertTrue(type + " neutral", f.apply(p).sameAs(p));
        adjuster.adjust(100);
        assertTrue(type + " high", f.apply(p).sameAs(make.apply(hi).apply(p)));
    }

    @Test
    public void eachToolEditsThePictureOnDoneAndBackKeepsIt() throws Exception {
        int base = 0xFF3080C0;
        Bitmap p = pic(120, 80, base);
        // Red marks the corner (0,0) and green marks (20,0), so crops, turns and borders can be
        // traced by where they land.
        p.setPixel(0, 0, Color.RED);
        p.setPixel(20, 0, Color.GREEN);
        CreatePictureActivity.selectBitmap = p;
        open(new Intent(Intent.ACTION_MAIN));

        Activity a = tool(R.id.crop);
        // Crop receives the height of the editor's forcalrel view as the extra "forcal", and the
        // view must already be laid out.
        int forcal = ed.get().findViewById(R.id.forcalrel).getHeight();
        assertTrue(forcal > 0);
        assertEquals(forcal, a.getIntent().getIntExtra("forcal", -1));
        Bitmap b = opt(a, 0);
        size(b, 80, 80);
        // Option 0 cuts a centred 80 x 80 square: (120-80)/2 = 20, so the green pixel at x=20
        // moves to x=0.
        assertEquals(Color.GREEN, b.getPixel(0, 0));
        opt(a, 3);
        // Option 3 gives 120 x 67, that is 120*9/16 = 67.5 with the fraction dropped.
        size(done(a), 120, 67);

        a = tool(R.id.orientation);
        b = opt(a, 0);
        // The 80 x 120 result shows the tool starts from the 120 x 80 picture, not from the 120 x
        // 67 crop that was just done.
        size(b, 80, 120);
        assertEquals(Color.RED, b.getPixel(0, 119));
        assertEquals(Color.RED, opt(a, 2).getPixel(79, 119));
        assertEquals(Color.RED, opt(a, 3).getPixel(79, 0));
        opt(a, 1);
        b = done(a);
        size(b, 120, 80);
        // Option 1 keeps 120 x 80 and carries red from (0,0) to the opposite corner.
        assertEquals(Color.RED, b.getPixel(119, 79));

        a = tool(R.id.effects);
        opt(a, 0);
        int c = done(a).getPixel(60, 40);
        assertNotEquals(base, c);
        // Effect 0 leaves the centre pixel with equal red, green and blue, a grey unlike the base
        // colour.
        assertEquals(Color.red(c), Color.green(c));
        assertEquals(Color.green(c), Color.blue(c));

        a = tool(R.id.overlays);
        opt(a, 0);
        b = done(a);
        assertNotEquals(base, b.getPixel(60, 40));
        // Overlay 0 changes the centre but leaves the bottom-right corner at the base colour.
        assertEquals(base, b.getPixel(119, 79));

        a = tool(R.id.frames);
        opt(a, 0);
        b = done(a);
        assertEquals(0xFFD4AF37, b.getPixel(119, 79));
        // Frame 0 paints the corner gold and leaves the centre as it was.
        assertEquals(base, b.getPixel(60, 40));

        a = tool(R.id.border);
        opt(a, 2);
        b = done(a);
        size(b, 130, 90);
        assertEquals(Color.RED, b.getPixel(129, 89));
        // Border option 2 puts red in the new corner, and the green pixel moves by the 5-pixel
        // border from (20,0) to (25,5).
        assertEquals(Color.GREEN, b.getPixel(25, 5));

        a = tool(R.id.border);
        opt(a, 1);
        a.findViewById(R.id.btn_bck).performClick();
        assertTrue(a.isFinishing());
        // Back finishes the tool and leaves PhotoEditor.edBitmap on the picture the editor opened.
        assertSame(p, PhotoEditor.edBitmap);
    }
}
