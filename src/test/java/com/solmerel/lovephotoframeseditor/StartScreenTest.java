/*
 * Robolectric tests of the start screen against a fresh AdListServer per test. open starts the
 * screen and blocks until its background work is over, using a marker task on AsyncTask's serial
 * executor. count reads a list's adapter size, and counterPosts counts the download-counter
 * requests the server logged. The tests check list sizes and that the counter is posted only on
 * the first start. They also check how privacy, terms and back change the views, start intents or
 * finish the screen.
 */
package com.solmerel.lovephotoframeseditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.solmerel.lovephotoframeseditor.creative_main.CreativeDevActivity;
import com.solmerel.lovephotoframeseditor.creative_main.CreativeMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import adlist.AdListServer;

/** The start screen: Start, privacy, terms, the "more apps" lists, the download counter, back. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    /**
     * Request path the screen hits to count a download; counterPosts matches it exactly.
     */
    private static final String COUNTER = "/app_admin/services/update_app_download_service.php";
    private AdListServer server;

    @Before
    public void start() throws Exception {
        server = AdListServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Starts the screen and waits until its list fetch and any counter post have finished. */
    private CreativeDevActivity open() throws Exception {
        CreativeDevActivity a = Robolectric.setupActivity(CreativeDevActivity.class);
        boolean[] done = {false};
        // The serial executor runs tasks one at a time in submit order, so this marker runs only
        // after the tasks the screen had already queued.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done[0] = true);
        // count is -1 until the adapter is set, so the >= 0 check also waits for the list to be
        // bound.
        StartApp.waitFor(() -> done[0] && count(a, R.id.ad_inter_recycle_view2) >= 0);
        return a;
    }

    private static int count(CreativeDevActivity a, int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(id)).getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    private int counterPosts() {
        int n = 0;
        for (String path : server.requests()) if (path.equals(COUNTER)) n++;
        return n;
    }

    @Test
    public void listsFillStartGoesHomeAndFirstRunCountsOnce() throws Exception {
        CreativeDevActivity a = open();
        assertEquals(4, count(a, R.id.ad_inter_recycle_view2));
        assertEquals(4, count(a, R.id.ad_inter_recycle_view1));
        assertEquals(1, counterPosts());

        a.findViewById(R.id.img_start).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CreativeMain.class.getName(), next.getComponent().getClassName());

        open();
        // A second start in the same test posts no counter request, so the first-run count is kept
        // across activity instances.
        assertEquals(1, counterPosts());
    }

    @Test
    public void privacyTermsAndBackAsksRatingThenLeaves() throws Exception {
        CreativeDevActivity a = open();
        View lists = a.findViewById(R.id.lllistmain);
        WebView web = a.findViewById(R.id.webviewHelp);
        a.findViewById(R.id.privacy).performClick();
        // Privacy swaps the lists for the web view, which receives the policy as loaded data
        // rather than as a URL.
        assertEquals(View.GONE, lists.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertTrue(shadowOf(web).getLastLoadData().data.contains("Privacy Policy"));

        // While the web view is open, back closes it instead of leaving.
        a.onBackPressed();
        assertEquals(View.VISIBLE, lists.getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        assertFalse(a.isFinishing());

        a.findViewById(R.id.terms).performClick();
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + a.getPackageName(),
                store.getDataString());

        // With the web view closed, the first back shows the rating dialog and keeps the screen;
        // the second back finishes it.
        a.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
