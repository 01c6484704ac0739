/*
 * Maps Departments objects to rows of a six-column SQLite table for greenDAO. The static methods
 * create or drop the table, bindValues copies fields into statement parameters for inserts and
 * updates, readEntity and readKey rebuild objects from cursor columns, and updateKeyAfterInsert
 * writes the new rowid back. Column order in the CREATE statement, the Properties ordinals, the
 * bind indexes and the cursor offsets must all agree.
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
 * DAO for table "DEPARTMENTS", in the form greenDAO's generator
 * gives. A property's ordinal is its cursor offset, and ordinal + 1 its bind index.
 */
public class DepartmentsDao extends AbstractDao<Departments, Long> {

    public static final String TABLENAME = "DEPARTMENTS";

    /**
     * Each Property gives ordinal, Java type, field name, primary-key flag and column name; query
     * builders use these to name columns.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DepartmentId = new Property(1, String.class, "departmentId", false, "DEPARTMENT_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property ParentId = new Property(3, String.class, "parentId", false, "PARENT_ID");
        public final static Property OrgId = new Property(4, String.class, "orgId", false, "ORG_ID");
        public final static Property Count = new Property(5, Integer.class, "count", false, "COUNT");
    }

    public DepartmentsDao(DaoConfig config) {
        super(config);
    }

    public DepartmentsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as is instead of the statement failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite hand out rowids that are never reused, even after rows are
        // deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"DEPARTMENTS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + //
                "\"DEPARTMENT_ID\" TEXT," + //
                "\"NAME\" TEXT," + //
                "\"PARENT_ID\" TEXT," + //
                "\"ORG_ID\" TEXT," + //
                "\"COUNT\" INTEGER);");
    }

    /**
     * With ifExists false, dropping a missing table raises an SQL error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEPARTMENTS\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Departments entity) {
        // Clearing first matters because statements are reused: a field that is null now would
        // otherwise keep the value bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so on insert SQLite assigns the next rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String departmentId = entity.getDepartmentId();
        if (departmentId != null) {
            stmt.bindString(2, departmentId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(4, parentId);
        }
        String orgId = entity.getOrgId();
        if (orgId != null) {
            stmt.bindString(5, orgId);
        }
        Integer count = entity.getCount();
        if (count != null) {
            // The Integer is widened to long and stored as an SQLite INTEGER.
            stmt.bindLong(6, count);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Departments entity) {
        // Same binding as the overload above, for a raw Android statement; the two must change
        // together.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String departmentId = entity.getDepartmentId();
        if (departmentId != null) {
            stmt.bindString(2, departmentId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(4, parentId);
        }
        String orgId = entity.getOrgId();
        if (orgId != null) {
            stmt.bindString(5, orgId);
        }
        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(6, count);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row; with offset 0 the key is column
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Departments readEntity(Cursor cursor, int offset) {
        // Fills a new object column by column; with offset 2, id is read from column 2 and count
        // from column 7. NULL columns become null fields.
        return new Departments(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
    }

    @Override
    public void readEntity(Cursor cursor, Departments entity, int offset) {
        // Overwrites every field of an existing object in place, so one object can be refreshed
        // from the database without creating another.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDepartmentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParentId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOrgId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCount(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(Departments entity, long rowId) {
        // Stores the rowid SQLite assigned, e.g. 42, so the object now has a key and hasKey turns
        // true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Departments entity) {
        // Returns null for a null entity or for one not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Departments entity) {
        // Unlike getKey, a null entity throws here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets update and refresh work on these entities.
        return true;
    }
}
