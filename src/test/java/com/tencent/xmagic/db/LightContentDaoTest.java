/*
 * Checks the light-content DAO both through the effect engine and directly. The Before step clears
 * the DAO's static instance by reflection, so each test gets a fresh object that works in that
 * test's application files. The first test reads back what XmagicApi.setEffect stored. The second
 * covers calls made before init, empty content, unknown ids, and a row that another writer put
 * into the table.
 */
package com.tencent.xmagic.db;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.xmagic.XmagicApi;
import com.tencent.xmagic.XmagicConstant;
import com.tencent.xmagic.bean.LightContentData;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The effect engine keeps its applied effects as encrypted light-content records. */
@RunWith(RobolectricTestRunner.class)
public class LightContentDaoTest {
    @Before
    public void freshStore() throws Exception {
        // The store is a process-wide singleton: each test opens its own in this test's files.
        Field instance = LightContentDao.class.getDeclaredField("instance");
        // The instance field is not public, so it is opened with setAccessible before being
        // cleared.
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void engineKeepsOneRecordPerEffect() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The records are read back below without calling init, so creating the engine is what
        // opens the store.
        XmagicApi engine = new XmagicApi(context, XmagicConstant.EffectMode.PRO, "/res", null);
        engine.setEffect("beauty.whiten", 20, "", null);
        engine.setEffect("beauty.smooth", 35, "", null);
        // Setting whiten again replaces its record rather than adding one, leaving one record per
        // effect: smooth at 35 listed first, then whiten at 60.
        engine.setEffect("beauty.whiten", 60, "", null);

        List<String> stored = new ArrayList<>();
        for (LightContentData data : LightContentDao.getInstance().getAllLightContents()) {
            JSONObject json = new JSONObject(data.content);
            stored.add(json.getString("effect") + "=" + json.getInt("value"));
        }
        assertEquals(List.of("beauty.smooth=35", "beauty.whiten=60"), stored);
    }

    @Test
    public void storeRulesForEmptyUnknownAndForeignRows() {
        Context context = RuntimeEnvironment.getApplication();
        LightContentDao dao = LightContentDao.getInstance();
        // Before init the database is not open.
        assertEquals(-1L, dao.insertLightContent("{}"));
        // -1 means the database is not open, for insert and for delete alike.
        assertEquals(-1, dao.deleteLightContentById(1));
        dao.init(context);
        // Empty content is refused with -1 even when the database is open.
        assertEquals(-1L, dao.insertLightContent(""));
        long id = dao.insertLightContent("{\"effect\":\"a\"}");
        // An id that matches no row deletes 0 rows, which is distinct from the -1 returned when
        // the database is not open.
        assertEquals(0, dao.deleteLightContentById((int) id + 100));
        // A row that this store did not seal is skipped on read.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(context.getDatabasePath("te_light_content.db").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        ContentValues values = new ContentValues();
        values.put("content", new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18});
        database.insert("tb_light_content", null, values);
        database.close();
        // The row written directly is left in the table but not returned, so only the stored
        // record, with the id insert gave it, comes back.
        List<LightContentData> all = dao.getAllLightContents();
        assertEquals(1, all.size());
        assertEquals((int) id, all.get(0).id);
        // Deleting that record reports one row, and the next read is empty because the other row
        // is still skipped.
        assertEquals(1, dao.deleteLightContentById((int) id));
        assertEquals(0, dao.getAllLightContents().size());
    }
}
