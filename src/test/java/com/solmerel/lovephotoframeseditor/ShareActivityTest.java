/*
 * Robolectric tests of the share screen, driven by a red 1400x1000 PNG that setUp writes to
 * external storage and passes as the "path" extra. Button taps go through click or, for alert
 * dialogs, through press. Both idle the main looper so posted work runs, then return the next
 * started intent, or null when nothing was started. The share test waits in StartApp.waitFor for
 * the progress dialog to close, because the chooser only starts after that. The last test calls
 * StickerGrid.calculateInSampleSize directly with hand-filled bounds.
 */
package com.solmerel.lovephotoframeseditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import com.solmerel.lovephotoframeseditor.creative_main.CreativeMain;
import com.solmerel.lovephotoframeseditor.creative_main.ShareActivity;
import com.solmerel.lovephotoframeseditor.stickerfragments.StickerGrid;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The share screen: the saved picture, share, home, more and the rate/suggestion dialogs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivityTest {
    /**
     * Store listing address that the share text must end with and that a yes on Rate opens.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=com.solmerel.lovephotoframeseditor";
    File file;
    ShareActivity share;

    @Before
    public void setUp() throws Exception {
        // mkdirs creates the folder so the PNG can be written, since FileOutputStream fails when
        // the parent directory is missing.
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Love Photo Frames");
        dir.mkdirs();
        file = new File(dir, "pic.png");
        // Solid red, so any pixel of the decoded picture can be checked against Color.RED.
        Bitmap b = Bitmap.createBitmap(1400, 1000, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Started only after try-with-resources has closed the stream, so the activity reads a
        // complete PNG.
        share = start(new Intent().putExtra("path", file.getAbsolutePath()));
    }

    static ShareActivity start(Intent i) {
        // setClass fills in the component on the caller's own intent, so extras already put on it
        // reach the activity; setup runs create, start and resume and makes the activity visible.
        return Robolectric.buildActivity(ShareActivity.class,
                i.setClass(RuntimeEnvironment.getApplication(), ShareActivity.class)).setup().get();
    }

    Intent click(int id) {
        share.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Taking the intent consumes it, so a later call that starts nothing new returns null.
        return shadowOf(share).getNextStartedActivity();
    }

    @Test
    public void showsTheSavedPictureSampledToTheScreenOrNothingWithoutPath() {
        // 1400x1000 on the 320x470 screen halves once: both sides stay at least the screen's.
        Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.image)).getDrawable()).getBitmap();
        assertEquals(700, shown.getWidth());
        assertEquals(500, shown.getHeight());
        assertEquals(Color.RED, shown.getPixel(350, 250));
        // A second activity started with no extra still gets a BitmapDrawable, but one that holds
        // no bitmap.
        assertNull(((BitmapDrawable) ((ImageView) start(new Intent()).findViewById(R.id.image)).getDrawable()).getBitmap());
    }

    @Test
    public void shareSendsTheFileThroughAChooserAfterTheProgressDialog() throws Exception {
        share.findViewById(R.id.share).performClick();
        // The progress dialog is already showing right after the tap, before anything has been
        // idled.
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Returns once a looper pass finds the dialog dismissed; if the dialog never closes,
        // waitFor throws after about ten seconds.
        StartApp.waitFor(() -> !progress.isShowing());
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The stream is a file Uri built from the same absolute path the screen was given.
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));
    }

    @Test
    public void homeReturnsToCreativeMainAndMoreOpensTheStorePage() {
        Intent more = click(R.id.more);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio", more.getDataString());
        Intent home = click(R.id.home);
        assertEquals(CreativeMain.class.getName(), home.getComponent().getClassName());
        // Exact equality, so no flag beyond these two may be set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, home.getFlags());
        assertTrue(share.isFinishing());
        // The home intent is replayed to check that CreativeMain can be built from it and shows
        // its pager.
        assertNotNull(Robolectric.buildActivity(CreativeMain.class, home).setup().get().findViewById(R.id.pager));
    }

    Intent press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(share).getNextStartedActivity();
    }

    @Test
    public void rateYesOpensTheStoreAndNoOffersAMailWhichFallsBackToAToast() {
        click(R.id.rate);
        Intent store = press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getDataString());
        click(R.id.rate);
        // No starts nothing; a second alert replaces the first, so the next press hits that
        // alert's positive button.
        assertNull(press(AlertDialog.BUTTON_NEGATIVE));
        Intent mail = press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"support@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // No mail app installed: the suggestion ends in a toast instead of a crash.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(R.id.rate);
        press(AlertDialog.BUTTON_NEGATIVE);
        assertNull(press(AlertDialog.BUTTON_POSITIVE));
        assertEquals(share.getString(R.string.email_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sampleSizeHalvesWhileBothSidesStayAtLeastTheRequest() {
        // Traced: 200x150 against 200x200 already has a side below the request, so 1. 2000x1500
        // divides to 1000x750 (2), then 500x375 (4); 250x187 would fall below 200, so 4. 2000x150
        // stays 1, and 400x400 reaches exactly 200x200 at 2.
        assertEquals(1, StickerGrid.calculateInSampleSize(opts(200, 150), 200, 200));
        assertEquals(4, StickerGrid.calculateInSampleSize(opts(2000, 1500), 200, 200));
        assertEquals(1, StickerGrid.calculateInSampleSize(opts(2000, 150), 200, 200));
        assertEquals(2, StickerGrid.calculateInSampleSize(opts(400, 400), 200, 200));
    }

    /**
     * Only outWidth and outHeight are set, the fields a bounds-only decode would fill.
     */
    static BitmapFactory.Options opts(int w, int h) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.outWidth = w;
        o.outHeight = h;
        return o;
    }
}
