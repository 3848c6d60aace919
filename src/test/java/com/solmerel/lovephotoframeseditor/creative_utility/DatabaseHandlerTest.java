/*
 * Robolectric tests of DatabaseHandler. setUp inserts three templates (two USER, one FREE), three
 * component rows split between the first two templates, and one text row for each of those two.
 * The ids returned by insertTemplateRow become the keys of the child rows, so reads can be checked
 * per template. One test reads every field back. The other deletes a template, then makes the
 * database file unopenable to check that delete reports failure.
 */
package com.solmerel.lovephotoframeseditor.creative_utility;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Templates with their slots and texts stored, read back and deleted. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {
    Context ctx = RuntimeEnvironment.getApplication();
    DatabaseHandler db;
    int t1, t2;

    @Before
    public void setUp() {
        db = DatabaseHandler.getDbHandler(ctx);
        // insertTemplateRow returns a long row id, narrowed to int because the child rows and the
        // getters use int ids.
        t1 = (int) db.insertTemplateRow(new TemplateInfo("thumb1", "frame1", "USER"));
        t2 = (int) db.insertTemplateRow(new TemplateInfo("thumb2", "frame2", "USER"));
        db.insertTemplateRow(new TemplateInfo("thumb3", "frame3", "FREE"));
        // The fractional values are halves and quarters, exact in float, so the reads are compared
        // with zero tolerance.
        db.insertComponentInfoRow(new ComponentInfo(t1, 64.5f, -79.25f, 563, 663, 10.5f, 3.5f, "sh_01", "SHAPE", 1, 7, 200));
        // A STICKER row on t1, so the SHAPE query below must filter by type as well as by
        // template.
        db.insertComponentInfoRow(new ComponentInfo(t1, 1f, 2f, 3, 4, 0f, 0f, "st_02", "STICKER", 0, 0, 255));
        db.insertComponentInfoRow(new ComponentInfo(t2, 1f, 2f, 3, 4, 0f, 0f, "sh_02", "SHAPE", 0, 0, 255));
        db.insertTextRow(new TextInfo(t1, "I love you", "font.ttf", -65536, 180, -16777216, 5, "bg_1", 255, 90,
                12.5f, 40.25f, 300, 80, -15.5f, "TEXT", 2));
        // t2's rows exist to show that deleting t1 leaves another template's data alone.
        db.insertTextRow(new TextInfo(t2, "other", "f", 0, 0, 0, 0, "", 0, 0, 0f, 0f, 0, 0, 0f, "TEXT", 0));
    }

    @Test
    public void templatesSlotsAndTextsReadBackWithEveryField() {
        List<TemplateInfo> user = db.getTemplateList("USER");
        assertEquals(2, user.size());
        // Both lists come back newest first: t2, inserted after t1, is at index 0, and the FREE
        // template, inserted last, heads the unfiltered list.
        TemplateInfo t = user.get(1);
        assertEquals(t2, user.get(0).getTEMPLATE_ID());
        assertEquals(t1, t.getTEMPLATE_ID());
        assertEquals("thumb1", t.getTHUMB_URI());
        assertEquals("frame1", t.getFRAME_URI());
        assertEquals("USER", t.getTYPE());
        assertEquals("FREE", db.getTemplateList().get(0).getTYPE());
        assertEquals(3, db.getTemplateList().size());

        List<ComponentInfo> slots = db.getComponentInfoList(t1, "SHAPE");
        assertEquals(1, slots.size());
        ComponentInfo c = slots.get(0);
        // Ids are assigned by the database, so only positivity is checked.
        assertTrue(c.getCOMP_ID() > 0);
        assertEquals(t1, c.getTEMPLATE_ID());
        assertEquals(64.5f, c.getPOS_X(), 0);
        assertEquals(-79.25f, c.getPOS_Y(), 0);
        assertEquals(563, c.getWIDTH());
        assertEquals(663, c.getHEIGHT());
        assertEquals(10.5f, c.getROTATION(), 0);
        assertEquals(3.5f, c.getY_ROTATION(), 0);
        assertEquals("sh_01", c.getRES_ID());
        assertEquals("SHAPE", c.getTYPE());
        assertEquals(1, c.getORDER());
        assertEquals(7, c.getSTC_COLOR());
        assertEquals(200, c.getSTC_OPACITY());

        List<TextInfo> texts = db.getTextInfoList(t1);
        assertEquals(1, texts.size());
        TextInfo x = texts.get(0);
        assertTrue(x.getTEXT_ID() > 0);
        assertEquals(t1, x.getTEMPLATE_ID());
        assertEquals("I love you", x.getTEXT());
        assertEquals("font.ttf", x.getFONT_NAME());
        assertEquals(-65536, x.getTEXT_COLOR());
        assertEquals(180, x.getTEXT_ALPHA());
        assertEquals(-16777216, x.getSHADOW_COLOR());
        assertEquals(5, x.getSHADOW_PROG());
        assertEquals("bg_1", x.getBG_DRAWABLE());
        assertEquals(255, x.getBG_COLOR());
        assertEquals(90, x.getBG_ALPHA());
        assertEquals(12.5f, x.getPOS_X(), 0);
        assertEquals(40.25f, x.getPOS_Y(), 0);
        assertEquals(300, x.getWIDTH());
        assertEquals(80, x.getHEIGHT());
        assertEquals(-15.5f, x.getROTATION(), 0);
        assertEquals("TEXT", x.getTYPE());
        assertEquals(2, x.getORDER());
    }

    @Test
    public void deleteRemovesTheTemplateWithItsRowsOnlyAndReportsAnUnopenableDatabase() {
        assertTrue(db.deleteTemplateInfo(t1));
        assertEquals(1, db.getTemplateList("USER").size());
        assertTrue(db.getComponentInfoList(t1, "SHAPE").isEmpty());
        assertTrue(db.getComponentInfoList(t1, "STICKER").isEmpty());
        assertTrue(db.getTextInfoList(t1).isEmpty());
        assertEquals(1, db.getComponentInfoList(t2, "SHAPE").size());
        assertEquals("other", db.getTextInfoList(t2).get(0).getTEXT());
        // A database file that cannot be opened makes delete return false instead of throwing.
        db.close();
        // The file is removed and a directory is created at its path, so the next open cannot
        // treat it as a database.
        ctx.deleteDatabase("LOVEPHOTOFRAMES_DB.db");
        assertTrue(ctx.getDatabasePath("LOVEPHOTOFRAMES_DB.db").mkdirs());
        assertFalse(DatabaseHandler.getDbHandler(ctx).deleteTemplateInfo(t2));
    }
}
