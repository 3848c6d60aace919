/*
 * Robolectric tests, with native graphics, for CreativeMain. They cover the permission dialog
 * loop, the tabs kept in step with the pager, first-run seeding, the counter in preferences, the
 * My Pictures and My Frames grids, and the results of picking and capturing a picture. reset
 * clears the statics shared with the editor. home reaches a settled screen through StartApp, grid
 * finds each page's grid by adapter type once it is laid out, and next, longPress and
 * assertUserPicture check the intents and dialogs each action produces.
 */
package com.solmerel.lovephotoframeseditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.solmerel.lovephotoframeseditor.creative_adapter.PicAdapter;
import com.solmerel.lovephotoframeseditor.creative_main.CreatePictureActivity;
import com.solmerel.lovephotoframeseditor.creative_main.CreativeMain;
import com.solmerel.lovephotoframeseditor.creative_main.ShareActivity;
import com.solmerel.lovephotoframeseditor.creative_utility.DatabaseHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The home screen: permissions, pager and tabs, first-run setup, My Pictures, My Frames, pick and capture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {
    /**
     * One denial per requested permission; the permission test expects three to be requested.
     */
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED,
            PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

    @Before
    public void reset() {
        CreativeMain.bitmapPicture = null;
        CreativeMain.updatePager = false;
        CreatePictureActivity.isUpadted = false;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Reaches home with all permissions granted and the first-run setup finished. */
    private static CreativeMain home() throws Exception {
        CreativeMain h = StartApp.grantAndSetup(new Intent());
        // Waits until the pager has an adapter, the first-run dialog is closed and both grids are
        // laid out. The empty loop after it drains the activities already started, so next() in a
        // test sees only that test's intents.
        StartApp.waitFor(() -> pager(h).getAdapter() != null && !ShadowDialog.getLatestDialog().isShowing()
                && grid(h, true) != null && grid(h, false) != null);
        while (shadowOf(h).getNextStartedActivity() != null) ;
        return h;
    }

    private static ViewPager pager(Activity a) {
        return a.findViewById(R.id.pager);
    }

    /** The grid of My Pictures (pictures true) or My Frames, once its page is laid out. */
    private static GridView grid(Activity a, boolean pictures) {
        ViewPager p = pager(a);
        for (int i = 0; i < p.getChildCount(); i++) {
            GridView g = p.getChildAt(i).findViewById(R.id.gridview);
            // Both pages use the id gridview, so the adapter type tells them apart. Relational
            // operators bind before ==, so the conditions compare booleans: a grid counts as laid
            // out when it has child views exactly when its adapter has items.
            if (g != null && g.getChildCount() > 0 == g.getCount() > 0
                    && g.getAdapter() instanceof PicAdapter == pictures) return g;
        }
        return null;
    }

    /**
     * The instruction view is looked up through the grid's parent, so it belongs to the same page.
     */
    private static View inst(GridView g) {
        return ((View) g.getParent()).findViewById(R.id.inst_rel);
    }

    /**
     * Writes a blank PNG whatever the name's extension, then sets the modified time that the
     * listing order is tested on.
     */
    private static File image(File file, int w, int h, long modified) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        file.setLastModified(modified);
        return file;
    }

    /**
     * Fails unless the next started activity is cls, then returns its intent so extras can be
     * checked.
     */
    private static Intent next(Activity a, Class<?> cls) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * A tab reads as selected when its second child is visible.
     */
    private static boolean tabSelected(ViewGroup tabs, int i) {
        return ((ViewGroup) tabs.getChildAt(i)).getChildAt(1).getVisibility() == View.VISIBLE;
    }

    @Test
    public void permissionDialogRepeatsUntilGranted() throws Exception {
        // Without permissions, the first dialog hides its settings button and the pager gets no
        // adapter.
        CreativeMain h = Robolectric.buildActivity(CreativeMain.class).setup().get();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        assertEquals(View.GONE, first.findViewById(R.id.settings).getVisibility());
        assertNull(pager(h).getAdapter());

        first.findViewById(R.id.ok).performClick();
        assertEquals(3, shadowOf(h).getLastRequestedPermission().requestedPermissions.length);
        // A denial with request code 100 brings a new dialog that now offers settings; coming back
        // from settings, even cancelled, shows yet another dialog.
        h.onRequestPermissionsResult(100, StartApp.PERMISSIONS, DENIED);
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        assertEquals(View.VISIBLE, second.findViewById(R.id.settings).getVisibility());

        second.findViewById(R.id.settings).performClick();
        IntentForResult settings = shadowOf(h).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        shadowOf(h).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertNotSame(second, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void hasReadWritePermissionBranches() {
        CreativeMain h = Robolectric.buildActivity(CreativeMain.class).setup().get();
        Dialog shown = ShadowDialog.getLatestDialog();
        // With the argument no, a missing permission returns false and the dialog stays as it was;
        // with yes, a new dialog also opens. Write permission alone is already enough to return
        // true.
        assertFalse(h.hasReadWritePermission("no"));
        assertSame(shown, ShadowDialog.getLatestDialog());
        assertFalse(h.hasReadWritePermission("yes"));
        assertNotSame(shown, ShadowDialog.getLatestDialog());

        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(h.hasReadWritePermission("no"));
        shadowOf(app()).grantPermissions(StartApp.PERMISSIONS);
        assertTrue(h.hasReadWritePermission("no"));
    }

    @Test
    public void pagerAndTabsInStepAndPrivacyLink() throws Exception {
        CreativeMain h = home();
        ViewPager p = pager(h);
        ViewGroup tabs = h.findViewById(R.id.tabHost);
        assertEquals(2, p.getAdapter().getCount());
        assertEquals(2, tabs.getChildCount());
        assertTrue(tabSelected(tabs, 0));

        // Clicking tab 1 moves the pager, and moving the pager back selects tab 0 and clears tab
        // 1, so tabs and pager stay in step both ways.
        tabs.getChildAt(1).performClick();
        assertEquals(1, p.getCurrentItem());
        p.setCurrentItem(0);
        assertTrue(tabSelected(tabs, 0));
        assertFalse(tabSelected(tabs, 1));

        // The privacy button must start an ACTION_VIEW intent for a fixed web address.
        h.findViewById(R.id.privacypolicy).performClick();
        Intent web = shadowOf(h).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://privacy-policy.example/PrivacyPolicy.html", web.getDataString());
    }

    @Test
    public void firstRunSeedsSlotsAndAsksShortcutOnce() throws Exception {
        CreativeMain h = home();
        DatabaseHandler db = new DatabaseHandler(h);
        // First run seeds 45 COMPONENT_INFO rows, with one SHAPE slot for template 15 and two for
        // 16. A second home screen shows no new dialog and adds no rows, and the shortcut
        // broadcast has gone out only once.
        assertEquals(45, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "COMPONENT_INFO"));
        assertEquals(1, db.getComponentInfoList(15, "SHAPE").size());
        assertEquals(2, db.getComponentInfoList(16, "SHAPE").size());

        Dialog last = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(CreativeMain.class).setup();
        idle();
        assertSame(last, ShadowDialog.getLatestDialog());
        assertEquals(45, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "COMPONENT_INFO"));
        long shortcuts = shadowOf(app()).getBroadcastIntents().stream()
                .filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())).count();
        assertEquals(1, shortcuts);
    }

    @Test
    public void menuTogglesCountTowardAdAndToggleInstructions() throws Exception {
        CreativeMain h = home();
        SharedPreferences prefs = h.getSharedPreferences("lovephotoframes", 0);
        View menu = h.findViewById(R.id.fab_expand_menu_button);
        View instructions = inst(grid(h, true));
        // Home starts the counter at 1, and each menu click raises it by one: 3 becomes 4, a click
        // at 5 resets it to 0, and the next gives 1. Each click also toggles the instruction view.
        assertEquals(1, prefs.getInt("counter", -1));
        assertEquals(View.VISIBLE, instructions.getVisibility());

        prefs.edit().putInt("counter", 3).commit();
        menu.performClick();
        assertEquals(4, prefs.getInt("counter", -1));
        assertEquals(View.GONE, instructions.getVisibility());
        prefs.edit().putInt("counter", 5).commit();
        menu.performClick();
        assertEquals(0, prefs.getInt("counter", -1));
        assertEquals(View.VISIBLE, instructions.getVisibility());
        menu.performClick();
        assertEquals(1, prefs.getInt("counter", -1));
    }

    @Test
    public void myPicturesNewestFirstOpenAndDelete() throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "Love Photo Frames");
        // Only the jpg and the upper-case PNG are expected in the list, not the gif, and the file
        // with the later modified time comes first.
        File older = image(new File(dir, "a.jpg"), 40, 40, 1_000_000L);
        File newer = image(new File(dir, "b.PNG"), 40, 40, 3_000_000L);
        image(new File(dir, "c.gif"), 40, 40, 5_000_000L);
        CreativeMain h = home();
        GridView g = grid(h, true);
        assertEquals(2, g.getCount());
        assertEquals(newer.getPath(), ((Uri) g.getItemAtPosition(0)).getPath());
        assertEquals(older.getPath(), ((Uri) g.getItemAtPosition(1)).getPath());
        assertEquals(View.GONE, inst(g).getVisibility());

        // A click opens ShareActivity with the file's path. A long press offers cancel, open and
        // delete, and deleting the last file shows the instruction view again.
        g.performItemClick(g.getChildAt(1), 1, 1);
        assertEquals(older.getPath(), next(h, ShareActivity.class).getStringExtra("path"));

        longPress(g, 0, R.id.cancel);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(h).getNextStartedActivity());
        longPress(g, 0, R.id.open);
        assertEquals(newer.getPath(), next(h, ShareActivity.class).getStringExtra("path"));

        longPress(g, 0, R.id.delete);
        assertFalse(newer.exists());
        assertEquals(1, g.getCount());
        assertEquals(View.GONE, inst(g).getVisibility());
        longPress(g, 0, R.id.delete);
        assertFalse(older.exists());
        assertEquals(0, g.getCount());
        assertEquals(View.VISIBLE, inst(g).getVisibility());
    }

    /**
     * Calls the long-click listener directly, then clicks the chosen button of the dialog it
     * showed and drains the looper.
     */
    private static void longPress(GridView g, int position, int button) {
        g.getOnItemLongClickListener().onItemLongClick(g, g.getChildAt(position), position, position);
        Dialog options = ShadowDialog.getLatestDialog();
        assertTrue(options.isShowing());
        options.findViewById(button).performClick();
        idle();
    }

    @Test
    public void myFramesOpenEditorAtPosition() throws Exception {
        CreativeMain h = home();
        GridView g = grid(h, false);
        // My Frames lists 30 frames; clicking position 2 opens the editor with loadUserFrame false
        // and index 2, the form that EditorTest's open(false, i) uses.
        assertEquals(30, g.getCount());
        g.performItemClick(g.getChildAt(2), 2, 2);
        Intent edit = next(h, CreatePictureActivity.class);
        assertFalse(edit.getBooleanExtra("loadUserFrame", true));
        assertEquals(2, edit.getIntExtra("index", -1));
    }

    /** The device's media provider as far as a file:// capture target needs it (scan_file). */
    public static class Media extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Registered below under the authority media. call answers any method by putting a file
         * Uri of arg under EXTRA_STREAM; every other operation returns null or 0.
         */
        public Bundle call(String method, String arg, Bundle in) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void galleryPickAndCameraCaptureOpenEditor() throws Exception {
        Robolectric.setupContentProvider(Media.class, "media");
        CreativeMain h = home();
        DisplayMetrics m = h.getResources().getDisplayMetrics();
        // The 200x100 pick is expected back scaled to screen width with its ratio kept: on a 1080
        // px wide screen it is 1080x540.
        File picked = image(new File(h.getCacheDir(), "picked.png"), 200, 100, 1000L);

        h.findViewById(R.id.btn_template).performClick();
        IntentForResult pick = shadowOf(h).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(h).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertUserPicture(h);
        assertEquals(m.widthPixels, CreativeMain.bitmapPicture.getWidth());
        assertEquals(m.widthPixels / 2, CreativeMain.bitmapPicture.getHeight());

        h.findViewById(R.id.btn_style).performClick();
        IntentForResult capture = shadowOf(h).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // Capture writes to temp.jpg in the external storage root. The 100x300 photo is fitted to
        // screen height, so on a 1920 px tall screen it is 640x1920.
        File temp = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        assertEquals(Uri.fromFile(temp), capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        image(temp, 100, 300, 1000L);
        shadowOf(h).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertUserPicture(h);
        assertEquals(m.heightPixels, CreativeMain.bitmapPicture.getHeight());
        assertEquals(Math.round(m.heightPixels / 3f), CreativeMain.bitmapPicture.getWidth());
    }

    /**
     * Both pick and capture must open the editor with loadUserFrame true and index -1.
     */
    private static void assertUserPicture(CreativeMain h) {
        Intent edit = next(h, CreatePictureActivity.class);
        assertTrue(edit.getBooleanExtra("loadUserFrame", false));
        assertEquals(-1, edit.getIntExtra("index", 0));
    }
}
