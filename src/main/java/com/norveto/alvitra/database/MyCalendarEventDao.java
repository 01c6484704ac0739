/*
 * Maps MyCalendarEvent objects to a three-column SQLite table for greenDAO: a rowid key, an
 * INTEGER event id and a TEXT detail id. bindValues turns fields into statement parameters,
 * readEntity and readKey turn cursor columns back into fields, and updateKeyAfterInsert records
 * the rowid SQLite assigns. Ordinals, bind indexes and cursor offsets line up, so adding a column
 * means changing all of them together.
 */
package com.norveto.alvitra.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MY_CALENDAR_EVENT", in the form greenDAO's generator
 * gives. A property's ordinal is its cursor offset, and ordinal + 1 its bind index.
 */
public class MyCalendarEventDao extends AbstractDao<MyCalendarEvent, Long> {

    public static final String TABLENAME = "MY_CALENDAR_EVENT";

    /**
     * Query code uses these Property constants to name columns; ordinal 0 is the primary key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CalendarEventId = new Property(1, Long.class, "calendarEventId", false, "CALENDAR_EVENT_ID");
        public final static Property ConferenceDetailId = new Property(2, String.class, "conferenceDetailId", false, "CONFERENCE_DETAIL_ID");
    }

    public MyCalendarEventDao(DaoConfig config) {
        super(config);
    }

    public MyCalendarEventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true leaves an existing table alone.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MY_CALENDAR_EVENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + //
                "\"CALENDAR_EVENT_ID\" INTEGER," + //
                "\"CONFERENCE_DETAIL_ID\" TEXT);");
    }

    /**
     * ifExists false makes dropping an absent table fail.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_CALENDAR_EVENT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MyCalendarEvent entity) {
        // Reused statements keep old bindings, so clearing first makes a null field bind as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id means insert: parameter 1 stays NULL and SQLite picks the rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long calendarEventId = entity.getCalendarEventId();
        if (calendarEventId != null) {
            // The event id also binds as long, but it is a separate value from the row key bound
            // at 1.
            stmt.bindLong(2, calendarEventId);
        }
        String conferenceDetailId = entity.getConferenceDetailId();
        if (conferenceDetailId != null) {
            stmt.bindString(3, conferenceDetailId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MyCalendarEvent entity) {
        // Mirror of the overload above for a raw Android statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long calendarEventId = entity.getCalendarEventId();
        if (calendarEventId != null) {
            stmt.bindLong(2, calendarEventId);
        }
        String conferenceDetailId = entity.getConferenceDetailId();
        if (conferenceDetailId != null) {
            stmt.bindString(3, conferenceDetailId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read at offset + 0, the first column of this entity in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MyCalendarEvent readEntity(Cursor cursor, int offset) {
        // With offset 0, columns 0, 1 and 2 give id, calendarEventId and conferenceDetailId; NULL
        // columns give null.
        return new MyCalendarEvent(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, MyCalendarEvent entity, int offset) {
        // Overwrites all three fields of an existing object, refreshing it without building a new
        // one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCalendarEventId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setConferenceDetailId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(MyCalendarEvent entity, long rowId) {
        // For example, rowid 7 becomes the id, so hasKey now returns true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MyCalendarEvent entity) {
        // A null entity gives a null key rather than throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(MyCalendarEvent entity) {
        // Throws on a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update and refresh calls for this type.
        return true;
    }
}
