/*
 * Maps Terminals objects to a five-column SQLite table for greenDAO, with every field but the key
 * stored as TEXT. createTable and dropTable manage the table, bindValues copies fields into
 * statement parameters, readEntity and readKey copy cursor columns back, and updateKeyAfterInsert
 * puts the assigned rowid on the object. Ordinals, bind indexes and cursor offsets must stay in
 * step.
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
 * DAO for table "TERMINALS", in the form greenDAO's generator
 * gives. A property's ordinal is its cursor offset, and ordinal + 1 its bind index.
 */
public class TerminalsDao extends AbstractDao<Terminals, Long> {

    public static final String TABLENAME = "TERMINALS";

    /**
     * Used by query code to name columns; ordinal 0, _id, is the primary key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AccountNum = new Property(1, String.class, "accountNum", false, "ACCOUNT_NUM");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property OrgId = new Property(3, String.class, "orgId", false, "ORG_ID");
        public final static Property Online = new Property(4, String.class, "online", false, "ONLINE");
    }

    public TerminalsDao(DaoConfig config) {
        super(config);
    }

    public TerminalsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as is.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here matches the Properties ordinals and the cursor offsets read below.
        db.execSQL("CREATE TABLE " + constraint + "\"TERMINALS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + //
                "\"ACCOUNT_NUM\" TEXT," + //
                "\"NAME\" TEXT," + //
                "\"ORG_ID\" TEXT," + //
                "\"ONLINE\" TEXT);");
    }

    /**
     * With ifExists false, dropping a missing table raises an SQL error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TERMINALS\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Terminals entity) {
        // Statements are reused, so clearing first stops a null field from keeping the previous
        // entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so SQLite assigns the rowid on insert.
            stmt.bindLong(1, id);
        }
        String accountNum = entity.getAccountNum();
        if (accountNum != null) {
            stmt.bindString(2, accountNum);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String orgId = entity.getOrgId();
        if (orgId != null) {
            stmt.bindString(4, orgId);
        }
        String online = entity.getOnline();
        if (online != null) {
            // online binds as text exactly as the entity holds it.
            stmt.bindString(5, online);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Terminals entity) {
        // Same binding as above for a raw Android statement; the two must stay identical.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String accountNum = entity.getAccountNum();
        if (accountNum != null) {
            stmt.bindString(2, accountNum);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String orgId = entity.getOrgId();
        if (orgId != null) {
            stmt.bindString(4, orgId);
        }
        String online = entity.getOnline();
        if (online != null) {
            stmt.bindString(5, online);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Terminals readEntity(Cursor cursor, int offset) {
        // With offset 3, id comes from column 3 and online from column 7; NULL columns give null
        // fields.
        return new Terminals(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    public void readEntity(Cursor cursor, Terminals entity, int offset) {
        // Refreshes an existing object in place instead of creating another.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccountNum(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrgId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOnline(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(Terminals entity, long rowId) {
        // Writes the rowid SQLite assigned, so the same object can then be updated or deleted by
        // key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Terminals entity) {
        // Returns null for a null entity or for one not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Terminals entity) {
        // Unlike getKey, a null entity throws here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets update and refresh run for this type.
        return true;
    }
}
