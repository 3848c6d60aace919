/*
 * End-to-end Robolectric run from the start screen to the home screen, saving a screenshot of each
 * into target/screens. A fresh AdListServer runs for the duration of the test. The test waits for
 * the start screen's two lists to show their icons and taps Start. It then hands the started
 * intent to grantAndSetup, which answers the permission dialog as a user would and runs
 * CreativeMain's resume again. waitFor is static so the other test classes reuse it.
 */
package com.solmerel.lovephotoframeseditor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solmerel.lovephotoframeseditor.creative_main.CreativeDevActivity;
import com.solmerel.lovephotoframeseditor.creative_main.CreativeMain;

import org.junit.After;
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
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import adlist.AdListServer;

/**
 * The app's start in its host: the start screen, Start, the permission dialog granted as a user
 * would, the first-run setup, and a screenshot of each screen in target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Passed both to grantPermissions and to the result callback, in the same order as the three
     * grant results.
     */
    static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    AdListServer server;

    @Before
    public void startServer() throws Exception {
        server = AdListServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void startsAndReachesHome() throws Exception {
        final CreativeDevActivity start = Robolectric.setupActivity(CreativeDevActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Counts icons whose ImageView already has a drawable; rows still loading have
                // none.
                int loaded = 0;
                for (int id : new int[]{R.id.ad_inter_recycle_view1, R.id.ad_inter_recycle_view2}) {
                    ViewGroup list = (ViewGroup) start.findViewById(id);
                    for (int i = 0; i < list.getChildCount(); i++) {
                        if (((ImageView) list.getChildAt(i).findViewById(R.id.appicon)).getDrawable() != null) loaded++;
                    }
                }
                // Eight loaded icons across both lists; the condition is re-checked after each
                // looper pass until it holds.
                return loaded == 8;
            }
        });
        screenshot(start, "start.png");

        start.findViewById(R.id.img_start).performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        final CreativeMain home = grantAndSetup(next);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
                // The first-run setup shows a dialog and closes it when done, so an adapter on the
                // pager plus a dismissed latest dialog marks the end of setup.
                return pager.getAdapter() != null && ShadowDialog.getLatestDialog() != null
                        && !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        screenshot(home, "home.png");
    }

    /** Starts CreativeMain, taps OK on its permission dialog and grants what it asks for. */
    static CreativeMain grantAndSetup(Intent intent) {
        // setup shows the permission dialog, which must be open before the OK tap below.
        ActivityController<CreativeMain> controller = Robolectric.buildActivity(CreativeMain.class, intent).setup();
        CreativeMain home = controller.get();
        // OK only leads CreativeMain to ask; the shadow grant then makes permission checks pass,
        // and the result callback is invoked directly with all three granted.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        home.onRequestPermissionsResult(100, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // A pause and resume cycle, so onResume runs again with the permissions now granted.
        controller.pause().resume();
        return home;
    }

    /** Runs the main looper until the condition holds, letting worker threads finish. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 200 rounds of 50 ms, roughly ten seconds; each round first idles the main looper
        // so results posted by worker threads run before the condition is read.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(50);
        }
        // Reached only when no round saw the condition true.
        throw new AssertionError("condition not reached");
    }

    static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Sized to the laid-out decor view; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Resolved against the test process's working directory.
        File dir = new File("target/screens");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, name));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Fails if compress wrote nothing.
        assertTrue(new File(dir, name).length() > 0);
    }
}
