/*
 * Maps HistoryEntity objects to rows of the HISTORY_ENTITY table for greenDAO's AbstractDao, keyed
 * by a nullable Long id. createTable and dropTable manage the schema. The two bindValues methods
 * write an entity's six fields into statement parameters 1 to 6, and the readKey and readEntity
 * methods read the same columns back from a cursor. Properties, the CREATE statement, the bind
 * indexes and the cursor offsets must stay aligned: ordinal n is bind index n+1 and cursor column
 * offset+n. After an insert, updateKeyAfterInsert writes the generated row id back into the
 * entity.
 */
package com.alvitra.skeleton.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alvitra.skeleton.database.entity.HistoryEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HISTORY_ENTITY".
*/
public class HistoryEntityDao extends AbstractDao<HistoryEntity, Long> {

    public static final String TABLENAME = "HISTORY_ENTITY";

    /**
     * Properties of entity HistoryEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag marks ordinal 0 as the primary key, stored in the column "_id" rather than
         * "ID".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Createtime = new Property(1, Long.class, "createtime", false, "CREATETIME");
        public final static Property Meetingnum = new Property(2, String.class, "meetingnum", false, "MEETINGNUM");
        public final static Property Meetingname = new Property(3, String.class, "meetingname", false, "MEETINGNAME");
        public final static Property Callname = new Property(4, String.class, "callname", false, "CALLNAME");
        public final static Property Callstate = new Property(5, Integer.class, "callstate", false, "CALLSTATE");
    }


    public HistoryEntityDao(DaoConfig config) {
        super(config);
    }
    
    public HistoryEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, creating the table on a database that already has it is a no-op
        // instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, SQLite assigns the id whenever
        // parameter 1 is left NULL on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CREATETIME\" INTEGER," + // 1: createtime
                "\"MEETINGNUM\" TEXT," + // 2: meetingnum
                "\"MEETINGNAME\" TEXT," + // 3: meetingname
                "\"CALLNAME\" TEXT," + // 4: callname
                "\"CALLSTATE\" INTEGER);"); // 5: callstate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HistoryEntity entity) {
        // Clearing first resets every parameter to NULL, so a field skipped below for being null
        // is stored as SQL NULL rather than keeping a value bound for a previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which makes the insert take a fresh autoincremented
        // id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindLong(2, createtime);
        }
 
        String meetingnum = entity.getMeetingnum();
        if (meetingnum != null) {
            stmt.bindString(3, meetingnum);
        }
 
        String meetingname = entity.getMeetingname();
        if (meetingname != null) {
            stmt.bindString(4, meetingname);
        }
 
        String callname = entity.getCallname();
        if (callname != null) {
            stmt.bindString(5, callname);
        }
 
        Integer callstate = entity.getCallstate();
        if (callstate != null) {
            // The Integer is widened to long for binding and read back with getInt in readEntity.
            stmt.bindLong(6, callstate);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HistoryEntity entity) {
        // This overload repeats the DatabaseStatement bindings for the raw Android statement, so a
        // column change has to be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindLong(2, createtime);
        }
 
        String meetingnum = entity.getMeetingnum();
        if (meetingnum != null) {
            stmt.bindString(3, meetingnum);
        }
 
        String meetingname = entity.getMeetingname();
        if (meetingname != null) {
            stmt.bindString(4, meetingname);
        }
 
        String callname = entity.getCallname();
        if (callname != null) {
            stmt.bindString(5, callname);
        }
 
        Integer callstate = entity.getCallstate();
        if (callstate != null) {
            stmt.bindLong(6, callstate);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset allows reading when this entity's columns start partway through a wider
        // cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HistoryEntity readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so SQL NULL becomes a Java null instead of the
        // 0 or null that getLong, getInt and getString would give.
        HistoryEntity entity = new HistoryEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // createtime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // meetingnum
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // meetingname
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // callname
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // callstate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HistoryEntity entity, int offset) {
        // Refills an existing instance in place, using the same column-to-field mapping as the
        // constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreatetime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMeetingnum(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMeetingname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCallname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCallstate(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(HistoryEntity entity, long rowId) {
        // For an INTEGER PRIMARY KEY table the SQLite rowid is the _id value, so the entity now
        // matches its stored row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HistoryEntity entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(HistoryEntity entity) {
        // True once the id has been set, either by the caller or by updateKeyAfterInsert after an
        // insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
