/*
 * Keeps JSON strings in one SQLite table, encrypted as BLOBs, behind a lazily created process-wide
 * singleton. init must run once with a Context before the other methods do anything useful: it
 * opens a writable database through LightContentDbHelper, and later calls return at once. Inserts
 * encrypt the UTF-8 bytes, reads decrypt each row back to text, and deletes match by integer id.
 * All instance methods synchronize on the singleton, so database access is serialized; without an
 * open database each one logs and returns an empty list or -1.
 */
package com.tencent.xmagic.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.tencent.xmagic.bean.LightContentData;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.light.utils.LightFlowerHelper;
import org.light.utils.LightLogUtil;

@NBSInstrumented
public class LightContentDao {
    private static final String TAG = "LightContentDao";
    /**
     * Written once under the class lock in getInstance; volatile so the unlocked first check sees
     * a fully constructed object.
     */
    private volatile static LightContentDao instance = null;
    private LightContentDbHelper dbHelper;
    /**
     * Stays null until init opens it, and also when opening failed; each query method checks it
     * first.
     */
    private SQLiteDatabase database;
    /**
     * Set before the open is attempted, so a failed open is not retried by a later init call and
     * the database stays null.
     */
    private volatile boolean initialized = false;

    private LightContentDao() {
    }

    public static LightContentDao getInstance() {
        if (instance == null) {
            synchronized (LightContentDao.class) {
                if (instance == null) {
                    instance = new LightContentDao();
                }
            }
        }
        return instance;
    }

    /**
     * Only the first call does any work; it needs a non-null Context, and keeps its application
     * context so the singleton does not hold a shorter-lived one.
     */
    public synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        Context appContext = context.getApplicationContext();
        try {
            // Make sure the databases directory exists before opening the database
            File dbPath = appContext.getDatabasePath("te_light_content.db");
            File dir = dbPath.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
        } catch (Throwable e) {
            LightLogUtil.e(TAG, "Failed to create databases directory: " + e);
        }
        dbHelper = new LightContentDbHelper(appContext);
        try {
            // On first open SQLiteOpenHelper runs LightContentDbHelper.onCreate, which creates
            // tb_light_content.
            database = dbHelper.getWritableDatabase();
        } catch (Throwable e) {
            LightLogUtil.e(TAG, "Failed to open database: " + e);
        }
    }

    /**
     * Returns a new list, empty when the database is not open or the table has no rows; it never
     * returns null.
     */
    public synchronized List<LightContentData> getAllLightContents() {
        List<LightContentData> lightContents = new ArrayList<>();
        String sql = "SELECT * FROM tb_light_content";
        if (database == null) {
            LightLogUtil.e(TAG, "getAllLightContents: database is null");
            return lightContents;
        }
        Cursor cursor = null;
        try {
            cursor = NBSSQLiteInstrumentation.rawQuery(database, sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // A missing id or content column makes getColumnIndexOrThrow throw; the catch
                    // below then returns the rows already collected.
                    int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                    byte[] contentBlob = cursor.getBlob(cursor.getColumnIndexOrThrow("content"));
                    byte[] decrypted = LightFlowerHelper.decrypt(contentBlob);
                    // Rows whose decryption yields null or zero bytes are skipped, so the list can
                    // be shorter than the table.
                    if (decrypted != null && decrypted.length != 0) {
                        String decryptedStr = new String(decrypted, StandardCharsets.UTF_8);
                        lightContents.add(new LightContentData(id, decryptedStr));
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return lightContents;
    }

    /**
     * Returns the number of rows removed: 0 when no row has this id, -1 when the database is not
     * open.
     */
    public synchronized int deleteLightContentById(int id) {
        LightLogUtil.d(TAG, "deleteLightContentById: " + id);
        if (database == null) {
            LightLogUtil.e(TAG, "deleteLightContentById: database is null");
            return -1;
        }
        String whereClause = "id = ?";
        String[] whereArgs = {String.valueOf(id)};
        int deletedRows = database == null ? database.delete("tb_light_content", whereClause, whereArgs)
                : NBSSQLiteInstrumentation.delete(database, "tb_light_content", whereClause, whereArgs);
        return deletedRows;
    }

    /**
     * Returns the new row id, or -1 for a null or empty json, an unopened database, or an
     * encryption result that is null or empty; SQLiteDatabase.insert itself also returns -1 on
     * failure.
     */
    public synchronized long insertLightContent(String json) {
        if (TextUtils.isEmpty(json)) {
            return -1L;
        }
        if (database == null) {
            LightLogUtil.e(TAG, "insertLightContent: database is null");
            return -1;
        }
        ContentValues contentValue = new ContentValues();
        byte[] encryptedJson = LightFlowerHelper.encrypt(json.getBytes(StandardCharsets.UTF_8));
        if (encryptedJson == null || encryptedJson.length == 0) {
            return -1;
        }
        contentValue.put("content", encryptedJson);
        long rowId = database == null ? database.insert("tb_light_content", null, contentValue)
                : NBSSQLiteInstrumentation.insert(database, "tb_light_content", null, contentValue);
        LightLogUtil.d(TAG, "insertLightContent, rowId: " + rowId + " ,content: " + json);
        return rowId;
    }
}
