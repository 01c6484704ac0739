/*
 * Maps AlvitraCallLog objects to rows of ALVITRA_CALL_LOG through greenDAO's AbstractDao, which
 * calls bindValues when writing and readKey or readEntity when reading query results. All columns
 * share one order: the Properties ordinals, the bind indexes in bindValues, the cursor offsets in
 * readEntity and the argument order of the entity's full constructor. A null field is written as
 * SQL NULL and read back as null, and after an insert the generated row id is written into the
 * entity.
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
 * DAO for table "ALVITRA_CALL_LOG", in the form greenDAO's generator
 * gives. A property's ordinal is its cursor offset, and ordinal + 1 its bind index.
 */
public class AlvitraCallLogDao extends AbstractDao<AlvitraCallLog, Long> {

    public static final String TABLENAME = "ALVITRA_CALL_LOG";

    /**
     * Column metadata for building queries, such as Properties.Meetingnum.eq(num); the boolean
     * marks the primary key and the last argument is the SQL column name.
     */
    public static class Properties {
        /**
         * The key maps to the "_id" column rather than to ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Createtime = new Property(1, java.util.Date.class, "createtime", false, "CREATETIME");
        public final static Property Meetingnum = new Property(2, String.class, "meetingnum", false, "MEETINGNUM");
        public final static Property Meetingname = new Property(3, String.class, "meetingname", false, "MEETINGNAME");
        public final static Property Talktime = new Property(4, String.class, "talktime", false, "TALKTIME");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
    }

    public AlvitraCallLogDao(DaoConfig config) {
        super(config);
    }

    public AlvitraCallLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the statement fails if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ALVITRA_CALL_LOG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + //
                "\"CREATETIME\" INTEGER," + //
                "\"MEETINGNUM\" TEXT," + //
                "\"MEETINGNAME\" TEXT," + //
                "\"TALKTIME\" TEXT," + //
                "\"NAME\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALVITRA_CALL_LOG\"");
    }

    /**
     * Used for statements on greenDAO's Database wrapper; the SQLiteStatement overload below
     * repeats the same steps, and a change to one must be made in both.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AlvitraCallLog entity) {
        // Statements are reused across entities, so clearing first makes each skipped null field
        // bind as NULL instead of a value left from the previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves index 1 NULL, so SQLite chooses the id on insert.
            stmt.bindLong(1, id);
        }
        Date createtime = entity.getCreatetime();
        if (createtime != null) {
            // Example: a Date 1500 ms after the epoch is bound as 1500.
            stmt.bindLong(2, createtime.getTime());
        }
        String meetingnum = entity.getMeetingnum();
        if (meetingnum != null) {
            stmt.bindString(3, meetingnum);
        }
        String meetingname = entity.getMeetingname();
        if (meetingname != null) {
            stmt.bindString(4, meetingname);
        }
        String talktime = entity.getTalktime();
        if (talktime != null) {
            stmt.bindString(5, talktime);
        }
        String name = entity.getName();
        if (name != null) {
            // name has ordinal 5 and so bind index 6.
            stmt.bindString(6, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AlvitraCallLog entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Date createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindLong(2, createtime.getTime());
        }
        String meetingnum = entity.getMeetingnum();
        if (meetingnum != null) {
            stmt.bindString(3, meetingnum);
        }
        String meetingname = entity.getMeetingname();
        if (meetingname != null) {
            stmt.bindString(4, meetingname);
        }
        String talktime = entity.getTalktime();
        if (talktime != null) {
            stmt.bindString(5, talktime);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, without building an entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * offset is the column where this entity's columns begin in the cursor row; with offset 3, id
     * is read at column 3 and name at column 8.
     */
    @Override
    public AlvitraCallLog readEntity(Cursor cursor, int offset) {
        return new AlvitraCallLog(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    /**
     * Refills an existing entity in place with the same offsets, setting every field, so a NULL
     * column clears what the entity held.
     */
    @Override
    public void readEntity(Cursor cursor, AlvitraCallLog entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreatetime(cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)));
        entity.setMeetingnum(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMeetingname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTalktime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(AlvitraCallLog entity, long rowId) {
        // Copies the new row id into the entity so later updates and deletes address that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AlvitraCallLog entity) {
        // Gives null for a null entity or one not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(AlvitraCallLog entity) {
        // Unlike getKey this reads the id at once, so the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that entities of this table may be updated.
        return true;
    }
}
