/*
 * Maps InviteHistory objects to rows of a six-column SQLite table for greenDAO. Strings are stored
 * as TEXT and the two Date fields as INTEGER milliseconds since the epoch, converted with
 * getTime() on write and new Date(long) on read. The static methods create or drop the table,
 * bindValues fills statement parameters, readEntity and readKey rebuild objects from a cursor, and
 * updateKeyAfterInsert sets the new rowid on the object.
 */
package com.norveto.alvitra.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import java.util.Date;

/**
 * DAO for table "INVITE_HISTORY", in the form greenDAO's generator
 * gives. A property's ordinal is its cursor offset, and ordinal + 1 its bind index.
 */
public class InviteHistoryDao extends AbstractDao<InviteHistory, Long> {

    public static final String TABLENAME = "INVITE_HISTORY";

    /**
     * Createtime and Updatetime are typed as Date here although their columns hold long values;
     * the DAO does the conversion.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Domain = new Property(1, String.class, "domain", false, "DOMAIN");
        public final static Property Uri = new Property(2, String.class, "uri", false, "URI");
        public final static Property Chair = new Property(3, String.class, "chair", false, "CHAIR");
        public final static Property Createtime = new Property(4, java.util.Date.class, "createtime", false, "CREATETIME");
        public final static Property Updatetime = new Property(5, java.util.Date.class, "updatetime", false, "UPDATETIME");
    }

    public InviteHistoryDao(DaoConfig config) {
        super(config);
    }

    public InviteHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is kept rather than causing an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"INVITE_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + //
                "\"DOMAIN\" TEXT," + //
                "\"URI\" TEXT," + //
                "\"CHAIR\" TEXT," + //
                "\"CREATETIME\" INTEGER," + //
                "\"UPDATETIME\" INTEGER);");
    }

    /**
     * With ifExists false, dropping a missing table raises an SQL error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INVITE_HISTORY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, InviteHistory entity) {
        // Cleared first because the statement is reused; otherwise a null field would keep the
        // previous entity's value instead of becoming NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String domain = entity.getDomain();
        if (domain != null) {
            stmt.bindString(2, domain);
        }
        String uri = entity.getUri();
        if (uri != null) {
            stmt.bindString(3, uri);
        }
        String chair = entity.getChair();
        if (chair != null) {
            stmt.bindString(4, chair);
        }
        Date createtime = entity.getCreatetime();
        if (createtime != null) {
            // Only the instant is stored: a Date 1500 ms after the epoch binds as 1500, with no
            // time zone kept.
            stmt.bindLong(5, createtime.getTime());
        }
        Date updatetime = entity.getUpdatetime();
        if (updatetime != null) {
            stmt.bindLong(6, updatetime.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, InviteHistory entity) {
        // Same binding as the overload above, for a raw Android statement; keep the two in step.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String domain = entity.getDomain();
        if (domain != null) {
            stmt.bindString(2, domain);
        }
        String uri = entity.getUri();
        if (uri != null) {
            stmt.bindString(3, uri);
        }
        String chair = entity.getChair();
        if (chair != null) {
            stmt.bindString(4, chair);
        }
        Date createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindLong(5, createtime.getTime());
        }
        Date updatetime = entity.getUpdatetime();
        if (updatetime != null) {
            stmt.bindLong(6, updatetime.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in the row, so the key is at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public InviteHistory readEntity(Cursor cursor, int offset) {
        // With offset 0, column 4 holding 1500 gives a createtime of new Date(1500); a NULL column
        // gives null, not a Date at 0.
        return new InviteHistory(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)),
            cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)));
    }

    @Override
    public void readEntity(Cursor cursor, InviteHistory entity, int offset) {
        // Refreshes an existing object in place; each Date read is a new object, so Dates held
        // from before no longer belong to the entity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDomain(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUri(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChair(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreatetime(cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)));
        entity.setUpdatetime(cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)));
    }

    @Override
    protected final Long updateKeyAfterInsert(InviteHistory entity, long rowId) {
        // Writes the rowid SQLite assigned back onto the object so later updates and deletes can
        // find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(InviteHistory entity) {
        // Null for a null entity or one never inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(InviteHistory entity) {
        // A null entity throws here, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True permits update and refresh for this entity type.
        return true;
    }
}
