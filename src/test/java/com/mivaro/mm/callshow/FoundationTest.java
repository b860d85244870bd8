/*
 * Robolectric tests for choosing the skin at start-up and for the style tables reached through
 * CallShowDao and the content provider. style() builds a model whose name is 主题 followed by its
 * id, with the given creation time.
 */
package com.mivaro.mm.callshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.net.Uri;

import com.mivaro.mm.callshow.core.db.CallShowDao;
import com.mivaro.mm.callshow.core.db.StyleTable;
import com.mivaro.mm.callshow.core.model.MmengStyle;
import com.mivaro.mm.callshow.core.skin.RedSkin;
import com.mivaro.mm.callshow.core.skin.VioletSkin;
import com.mivaro.mm.callshow.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    private final MmengApplication app = (MmengApplication) RuntimeEnvironment.getApplication();

    static MmengStyle style(String id, String time) {
        MmengStyle style = new MmengStyle();
        style.setStyleId(id);
        style.setStyleName("主题" + id);
        style.setStyleCreateTime(time);
        return style;
    }

    @Test
    public void applicationStartsWithStoredSkin() {
        // With no stored choice the application holds RedSkin; onCreate is run again so that it
        // reads default_skin_name once more.
        assertTrue(app.getSkin() instanceof RedSkin);
        PreferenceUtil.putStringValue(app, "MmengSP", "default_skin_name", "VioletSkin");
        app.onCreate();
        assertTrue(app.getSkin() instanceof VioletSkin);
        assertEquals(app.getResources().getColor(R.color.mm_violet_main_color), app.getSkin().accentColor);
    }

    @Test
    public void stylesRoundTripThroughProvider() {
        CallShowDao.insertStyles(app, Arrays.asList(style("1", "2026-01-01 10:00:00"), style("2", "2026-03-01 10:00:00")));
        List<MmengStyle> styles = CallShowDao.queryStyles(app);
        assertEquals(2, styles.size());
        // Rows come back in insertion order here, with the first inserted style first.
        assertEquals("主题1", styles.get(0).getStyleName());
        // The latest time is the larger of the two creation times, which is the second style's.
        assertEquals("2026-03-01 10:00:00", CallShowDao.getLatestStyleTime(app));
        // countStyles counts the styles created strictly after the given time: a time between the
        // two counts one, and the newest time itself counts none.
        assertEquals(1, CallShowDao.countStyles(app, "2026-02-01 00:00:00"));
        assertEquals(0, CallShowDao.countStyles(app, "2026-03-01 10:00:00"));

        Uri unknown = Uri.parse("content://com.mivaro.mm.callshow.core.db.provider/unknown");
        ContentValues values = CallShowDao.styleToValues(style("3", "2026-04-01 10:00:00"));
        // An insert on a path the provider does not match returns null and leaves the table
        // unchanged, as the next check shows.
        assertNull(app.getContentResolver().insert(unknown, values));
        assertEquals(2, CallShowDao.queryStyles(app).size());

        // a row that can't go in (a column the table lacks) rolls the batch back, and none is counted
        ContentValues broken = new ContentValues();
        broken.put("no_such_column", "x");
        assertEquals(0, app.getContentResolver().bulkInsert(StyleTable.contentUri, new ContentValues[]{values, broken}));
        assertEquals(2, CallShowDao.queryStyles(app).size());
    }

    @Test
    public void recentStyleKeepsOneRowNewestFirst() throws Exception {
        MmengStyle first = style("1", "2026-01-01 10:00:00");
        CallShowDao.insertRecentStyle(app, first);
        // The sleeps keep the inserts more than a second apart, so their order cannot tie even at
        // one-second resolution.
        Thread.sleep(1100);
        CallShowDao.insertRecentStyle(app, style("2", "2026-01-02 10:00:00"));
        Thread.sleep(1100);
        // Inserting style 1 again moves it to the front instead of adding a third row.
        CallShowDao.insertRecentStyle(app, first);
        List<MmengStyle> recent = CallShowDao.queryRecentStyles(app);
        assertEquals(2, recent.size());
        assertEquals("1", recent.get(0).getStyleId());
        assertEquals("2", recent.get(1).getStyleId());
    }
}
