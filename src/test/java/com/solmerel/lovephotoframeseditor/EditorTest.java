/*
 * Robolectric tests with native graphics, so bitmaps hold real pixels. They drive
 * CreatePictureActivity through frame slots, the sticker and text pagers, a PhotoEditor round trip
 * and saving, then check ResizableImageview and StickerGrid directly. reset installs a 100x80
 * magenta bitmap as CreativeMain.bitmapPicture, which later asserts expect to find in slots, in
 * the edited picture or in the saved PNG. Tests reach pager pages through page, which switches the
 * pager, drains the looper and finds the page's fragment by tag.
 */
package com.solmerel.lovephotoframeseditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solmerel.lovephotoframeseditor.creative_main.*;
import com.solmerel.lovephotoframeseditor.creative_utility.ComponentInfo;
import com.solmerel.lovephotoframeseditor.creative_utility.DatabaseHandler;
import com.solmerel.lovephotoframeseditor.creative_utility.ResizableImageview;
import com.solmerel.lovephotoframeseditor.edit_image.OrientationActivity;
import com.solmerel.lovephotoframeseditor.edit_image.PhotoEditor;
import com.solmerel.lovephotoframeseditor.stickerfragments.StickerGrid;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/** The picture editor: frames, stickers, quotes, photo edit round trip and save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    Bitmap pic;
    CreatePictureActivity a;

    @Before
    public void reset() {
        // Static fields outlive each test in the same JVM, so they are cleared here before any
        // activity is built; otherwise one test's saved flag or selected bitmap would reach the
        // next.
        CreatePictureActivity.activity = null;
        CreatePictureActivity.selectBitmap = null;
        CreatePictureActivity.isUpadted = false;
        CreativeMain.updatePager = false;
        pic = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        pic.eraseColor(Color.MAGENTA);
        CreativeMain.bitmapPicture = pic;
    }

    /**
     * Runs every task waiting on the main looper, so posted layout, fragment and click work
     * finishes before the next assert.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * Builds a one-pointer event with equal down and event times, sends it down the view's normal
     * touch path and returns it to the pool.
     */
    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * One move step carries the whole offset, so a handler sees the full dx, dy in a single event,
     * which the shrink step at the scale handle relies on.
     */
    static void drag(View v, float x, float y, float dx, float dy) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(v, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    /**
     * open(true, -1) matches the extras HomeTest expects after a gallery pick or capture, and
     * open(false, i) those of a My Frames click at position i. setup runs create through resume.
     */
    void open(boolean user, int index) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), CreatePictureActivity.class)
                .putExtra("loadUserFrame", user).putExtra("index", index);
        a = Robolectric.buildActivity(CreatePictureActivity.class, in).setup().get();
        idle();
    }

    <T extends View> T page(int pager, int i, int id) {
        ((ViewPager) a.findViewById(pager)).setCurrentItem(i, false);
        idle();
        // The fragment's view exists only once the pager has built that page, which the idle above
        // ensures; the tag joins the pager id and the position.
        return a.getFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + i).getView().findViewById(id);
    }

    /**
     * Throws ClassCastException if the view holds anything but a BitmapDrawable.
     */
    static Bitmap shown(ImageView v) { return ((BitmapDrawable) v.getDrawable()).getBitmap(); }

    ViewGroup items() { return a.findViewById(R.id.editor_items); }

    @Test
    public void frameShowsPictureInEachSlot() {
        // Only these two rows exist in the fresh database, so opening index 15 must yield exactly
        // template 16's two slots, both showing the same picture object while the plain picture
        // view stays empty.
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.insertComponentInfoRow(new ComponentInfo(16, 26f, 290f, 527, 691, 0f, 0f, "sh_01", "SHAPE", 0, 0, 255));
        db.insertComponentInfoRow(new ComponentInfo(16, 557f, 288f, 527, 691, 0f, 0f, "sh_01", "SHAPE", 1, 0, 255));
        open(false, 15);
        ViewGroup slots = a.findViewById(R.id.editor_slots);
        assertEquals(2, slots.getChildCount());
        for (int i = 0; i < 2; i++) assertSame(pic, shown(((ResizableImageview) slots.getChildAt(i)).main_iv));
        assertNull(((ImageView) a.findViewById(R.id.editor_picture)).getDrawable());
        assertNotNull(((ImageView) a.findViewById(R.id.editor_frame)).getDrawable());
        // Positions are stored for a layout 1110 px wide and scaled by screen width: on a 555 px
        // wide screen f is 0.5 and slot 1 lands at 278.5.
        float f = a.getResources().getDisplayMetrics().widthPixels / 1110f;
        assertEquals(557f * f, slots.getChildAt(1).getX(), 0.5);
    }

    @Test
    public void stickerFromEachSetAddedThenEdited() {
        open(true, -1);
        a.findViewById(R.id.editor_stickers).performClick();
        int[][] sets = {Constants.Imageid0, Constants.Imageid1, Constants.Imageid2, Constants.Imageid3, Constants.Imageid4};
        for (int set = 0; set < 5; set++) {
            AdapterView<?> g = page(R.id.editor_sticker_pager, set, R.id.grid);
            // Clicks the third item of each set. Stickers are appended in order, so set n's
            // sticker is child n and its RES_ID is the entry name of that set's third id.
            g.performItemClick(null, 2, 2);
            idle();
            assertEquals(set + 1, items().getChildCount());
            ResizableImageview st = (ResizableImageview) items().getChildAt(set);
            assertEquals(a.getResources().getResourceEntryName(sets[set][2]), st.getComponentInfo().getRES_ID());
        }
        View bottom = a.findViewById(R.id.editor_bottom);
        assertEquals(View.VISIBLE, bottom.getVisibility());
        ResizableImageview st = (ResizableImageview) items().getChildAt(1);
        // Ending at exactly 50, 30 shows that the new sticker started at the origin and moves by
        // the raw finger offset.
        drag(st, 100, 100, 50, 30);
        assertEquals(50f, st.getX(), 0.01);
        assertEquals(30f, st.getY(), 0.01);
        int w0 = st.getLayoutParams().width;
        View scale = st.findViewWithTag("scale_iv");
        // A 40 px step along the diagonal must add exactly 40 to the stored width.
        drag(scale, 2000, 2000, 40, 40); // far out, on the line from the centre
        assertEquals(w0 + 40, st.getComponentInfo().getWIDTH());
        // The assert only demands a positive width, not any particular minimum.
        drag(scale, 2040, 2040, -1500, -1500); // one fast step inward, past the smallest size
        assertTrue(st.getComponentInfo().getWIDTH() > 0);
        // Child 2 flips the sticker, which the stored Y rotation reports as -180.
        st.getChildAt(2).performClick();
        assertEquals(-180f, st.getComponentInfo().getY_ROTATION(), 0.01);
        // Colour and opacity reach only the sticker touched last: progress 40 gives alpha 0.4, and
        // the first sticker's colour stays 0.
        a.findViewById(R.id.editor_red).performClick();
        ((SeekBar) a.findViewById(R.id.editor_opacity)).setProgress(40);
        assertEquals(0.4f, st.main_iv.getAlpha(), 0.01);
        assertEquals(Color.RED, st.getComponentInfo().getSTC_COLOR());
        assertEquals(0, ((ResizableImageview) items().getChildAt(0)).getComponentInfo().getSTC_COLOR());
        st.getChildAt(3).performClick();
        // Advancing the clock two seconds runs the delayed work from the delete click before the
        // count is expected to drop from five to four.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(4, items().getChildCount());
        assertEquals(-1, items().indexOfChild(st));
        assertEquals(View.GONE, bottom.getVisibility());
    }

    @Test
    public void quoteAddedAndGivenFont() {
        open(true, -1);
        // Page 1 of the text pager lists the quotes and page 0 the fonts; a font click must
        // replace the Typeface object of the text just added.
        a.findViewById(R.id.editor_text).performClick();
        AdapterView<?> quotes = page(R.id.editor_text_pager, 1, R.id.lstView);
        quotes.performItemClick(null, 3, 3);
        TextView t = (TextView) items().getChildAt(0);
        assertEquals(a.getResources().getStringArray(R.array.beautyquotes)[3], t.getText().toString());
        Typeface before = t.getTypeface();
        AdapterView<?> fonts = page(R.id.editor_text_pager, 0, R.id.grid);
        fonts.performItemClick(null, 3, 3);
        assertNotNull(t.getTypeface());
        assertNotSame(before, t.getTypeface());
    }

    @Test
    public void photoEditRoundTrip() {
        open(true, -1);
        a.findViewById(R.id.editor_edit).performClick();
        // The edit click hands the picture over through the static selectBitmap and an ACTION_MAIN
        // intent, which the test reuses to build PhotoEditor.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, next.getAction());
        assertSame(pic, CreatePictureActivity.selectBitmap);
        PhotoEditor pe = Robolectric.buildActivity(PhotoEditor.class, next).setup().get();
        pe.findViewById(R.id.orientation).performClick();
        Activity tool = Robolectric.buildActivity(OrientationActivity.class, shadowOf(pe).getNextStartedActivity()).setup().get();
        ViewGroup opts = tool.findViewById(R.id.tool_options);
        // Option 1 turns the picture 90 degrees, so the 100x80 picture returns to the editor as
        // 80x100 once both Done buttons have been pressed.
        opts.getChildAt(1).performClick();
        tool.findViewById(R.id.done).performClick();
        pe.findViewById(R.id.done).performClick();
        assertTrue(pe.isFinishing());
        Bitmap edited = shown(a.findViewById(R.id.editor_picture));
        assertEquals(80, edited.getWidth());
        assertEquals(100, edited.getHeight());
    }

    @Test
    public void saveWritesPngListedAndShared() throws Exception {
        // With permissions granted, the home screen runs its first-run dialog; waitFor returns
        // once that dialog has shown and closed, and My Pictures is expected to start empty.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(StartApp.PERMISSIONS);
        ActivityController<CreativeMain> home = Robolectric.buildActivity(CreativeMain.class).setup();
        StartApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        // Set again after the home screen's setup so that the editor below opens with pic.
        CreativeMain.bitmapPicture = pic;
        AdapterView<?> mine = home.get().getFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0")
                .getView().findViewById(R.id.gridview);
        assertEquals(0, mine.getAdapter().getCount());
        open(true, -1);
        a.findViewById(R.id.editor_save).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File file = new File(share.getStringExtra("path"));
        // The file is expected in a folder named Love Photo Frames, with its centre pixel still
        // the picture's magenta.
        assertEquals("Love Photo Frames", file.getParentFile().getName());
        assertTrue(file.getName().endsWith(".png"));
        Bitmap png = BitmapFactory.decodeFile(file.getPath());
        assertEquals(Color.MAGENTA, png.getPixel(png.getWidth() / 2, png.getHeight() / 2));
        // isUpadted marks a fresh save; pausing and resuming home must list the file in My
        // Pictures and clear the flag.
        assertTrue(CreatePictureActivity.isUpadted);
        home.pause().resume();
        assertEquals(1, mine.getAdapter().getCount());
        assertEquals(file.getPath(), ((android.net.Uri) mine.getAdapter().getItem(0)).getPath());
        assertFalse(CreatePictureActivity.isUpadted);
        ShareActivity s = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        assertNotNull(((ImageView) s.findViewById(R.id.image)).getDrawable());
    }

    @Test
    public void optimizeScalesPositionAndSavedSize() {
        ResizableImageview v = new ResizableImageview(RuntimeEnvironment.getApplication());
        v.setComponentInfo(new ComponentInfo(1, 100f, 200f, 400, 500, 0f, 0f, "sh_01", "SHAPE", 0, 0, 255));
        // Position scales the view's current x and y, while size is computed from the stored
        // 400x500. So x is 100 * 0.5 = 50, y is 200 * 2 = 400 and the size is 200x1000. A second
        // call keeps the width at 200 but halves x again, to 25.
        v.optimize(0.5f, 2f);
        assertEquals(50f, v.getX(), 0.01);
        assertEquals(400f, v.getY(), 0.01);
        assertEquals(200, v.getLayoutParams().width);
        assertEquals(1000, v.getLayoutParams().height);
        v.optimize(0.5f, 2f);
        assertEquals(200, v.getLayoutParams().width);
        assertEquals(25f, v.getX(), 0.01);
    }

    @Test
    public void componentInfoReflectsCurrentView() {
        open(true, -1);
        ResizableImageview v = new ResizableImageview(a);
        items().addView(v);
        // The asserts read arguments 2 and 3 as x and y, 4 and 5 as width and height, 6 as
        // rotation, 7 as Y rotation, and 11 and 12 as colour and opacity.
        v.setComponentInfo(new ComponentInfo(1, 10f, 20f, 300, 310, 15f, -180f, "sh_01", "STICKER", 0, Color.BLUE, 60));
        ComponentInfo c = v.getComponentInfo();
        assertEquals(10f, c.getPOS_X(), 0.01);
        assertEquals(310, c.getHEIGHT());
        assertEquals(15f, c.getROTATION(), 0.01);
        assertEquals(-180f, c.getY_ROTATION(), 0.01);
        assertEquals(Color.BLUE, c.getSTC_COLOR());
        assertEquals(60, c.getSTC_OPACITY());
        // Once the view is moved or turned, getComponentInfo reports the live x, y and rotation,
        // while the width stays the stored 300.
        v.setX(70f);
        v.setY(90f);
        v.setRotation(45f);
        c = v.getComponentInfo();
        assertEquals(70f, c.getPOS_X(), 0.01);
        assertEquals(90f, c.getPOS_Y(), 0.01);
        assertEquals(45f, c.getROTATION(), 0.01);
        assertEquals(300, c.getWIDTH());
    }

    @Test
    public void stickerGridKeysPickTheirSet() {
        int[][] saved = {Constants.Imageid0, Constants.Imageid1, Constants.Imageid2, Constants.Imageid3, Constants.Imageid4};
        String[] keys = {"ZeroGrid", "OneGrid", "TwoGrid", "ThreeGrid", "FourthGrid"};
        try {
            // Arrays of lengths 1 to 5 make each grid's count show which static array its key
            // selects; an unknown key must give an empty grid.
            Constants.Imageid0 = new int[1];
            Constants.Imageid1 = new int[2];
            Constants.Imageid2 = new int[3];
            Constants.Imageid3 = new int[4];
            Constants.Imageid4 = new int[5];
            for (int i = 0; i < 5; i++)
                assertEquals(keys[i], i + 1, new StickerGrid(RuntimeEnvironment.getApplication(), keys[i]).getCount());
            assertEquals(0, new StickerGrid(RuntimeEnvironment.getApplication(), "FiveGrid").getCount());
        } finally {
            Constants.Imageid0 = saved[0];
            Constants.Imageid1 = saved[1];
            Constants.Imageid2 = saved[2];
            Constants.Imageid3 = saved[3];
            Constants.Imageid4 = saved[4];
        }
    }
}
