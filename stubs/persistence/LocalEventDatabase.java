// Stand-in for datatransport's SQLiteEventStore.
package persistence;

import android.database.sqlite.SQLiteDatabase;

import events.EventError;

import java.util.Iterator;

public class LocalEventDatabase {
    private final SQLiteDatabase db;

    public LocalEventDatabase(SQLiteDatabase db) {
        this.db = db;
        // The events table here holds only an _id column, unlike datatransport's schema, whose
        // event rows also keep each event's payload, backend, priority and timestamps.
        db.execSQL("CREATE TABLE IF NOT EXISTS events (_id INTEGER PRIMARY KEY)");
        db.execSQL("CREATE TABLE IF NOT EXISTS log_event_dropped (log_source TEXT NOT NULL,"
                + " reason INTEGER NOT NULL, events_dropped_count BIGINT NOT NULL,"
                + " PRIMARY KEY(log_source, reason))");
    }

    public SQLiteDatabase database() {
        return db;
    }

    /** "(1, 2, 3)": the ids as an SQL list; each id is a number, written by its toString. */
    public static String idsClause(Iterable<?> ids) {
        StringBuilder sb = new StringBuilder("(");
        Iterator<?> it = ids.iterator();
        while (it.hasNext()) {
            sb.append(Long.parseLong(String.valueOf(it.next())));
            if (it.hasNext()) {
                sb.append(',');
            }
        }
        return sb.append(')').toString();
    }

    /** Adds count to the number of events of logSource dropped for reason. */
    public void markInvalid(long count, EventError reason, String logSource) {
        db.execSQL("INSERT OR IGNORE INTO log_event_dropped (log_source, reason, events_dropped_count)"
                + " VALUES (?, ?, 0)", new Object[]{logSource, reason.ordinal()});
        db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ?"
                + " WHERE log_source = ? AND reason = ?", new Object[]{count, logSource, reason.ordinal()});
    }
}
