/*
 * Maps Contacts objects to rows of the CONTACTS table through greenDAO's AbstractDao, which calls
 * bindValues when writing and readKey or readEntity when reading query results. All thirteen
 * columns share one order: the Properties ordinals, the bind indexes in bindValues (ordinal + 1),
 * the cursor offsets in readEntity (offset + ordinal) and the argument order of the Contacts full
 * constructor. Apart from the integer key every column is TEXT; a null field is written as SQL
 * NULL and read back as null, and after an insert the generated row id is copied into the entity.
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
 * DAO for table "CONTACTS", in the form greenDAO's generator
 * gives. A property's ordinal is its cursor offset, and ordinal + 1 its bind index.
 */
public class ContactsDao extends AbstractDao<Contacts, Long> {

    public static final String TABLENAME = "CONTACTS";

    /**
     * Used to build queries on a column, such as Properties.DepartmentId.eq(id); the fourth
     * argument marks Id as the primary key and the last is the SQL column name.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Column names are the field names in upper case with an underscore before each capital,
         * so usrOrgId becomes USR_ORG_ID.
         */
        public final static Property UsrOrgId = new Property(1, String.class, "usrOrgId", false, "USR_ORG_ID");
        public final static Property UsrId = new Property(2, String.class, "usrId", false, "USR_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property DepartmentId = new Property(4, String.class, "departmentId", false, "DEPARTMENT_ID");
        public final static Property DepartmentName = new Property(5, String.class, "departmentName", false, "DEPARTMENT_NAME");
        public final static Property OrgId = new Property(6, String.class, "orgId", false, "ORG_ID");
        public final static Property Position = new Property(7, String.class, "position", false, "POSITION");
        public final static Property Email = new Property(8, String.class, "email", false, "EMAIL");
        public final static Property Phone = new Property(9, String.class, "phone", false, "PHONE");
        public final static Property Pinyin = new Property(10, String.class, "pinyin", false, "PINYIN");
        public final static Property FirstLetter = new Property(11, String.class, "firstLetter", false, "FIRST_LETTER");
        /**
         * Avatar has the last ordinal, 12: it is bound at index 13 and read at offset + 12.
         */
        public final static Property Avatar = new Property(12, String.class, "avatar", false, "AVATAR");
    }

    public ContactsDao(DaoConfig config) {
        super(config);
    }

    public ContactsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The only key is _id, with no unique constraint on another column, so storing the same
        // usrOrgId twice gives two rows.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACTS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + //
                "\"USR_ORG_ID\" TEXT," + //
                "\"USR_ID\" TEXT," + //
                "\"NAME\" TEXT," + //
                "\"DEPARTMENT_ID\" TEXT," + //
                "\"DEPARTMENT_NAME\" TEXT," + //
                "\"ORG_ID\" TEXT," + //
                "\"POSITION\" TEXT," + //
                "\"EMAIL\" TEXT," + //
                "\"PHONE\" TEXT," + //
                "\"PINYIN\" TEXT," + //
                "\"FIRST_LETTER\" TEXT," + //
                "\"AVATAR\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement fails when the table is missing.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACTS\"");
    }

    /**
     * Overload for greenDAO's Database statements; the SQLiteStatement overload below repeats it
     * step by step, and both must follow the column order.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Contacts entity) {
        // The statement is reused between entities, so clearing first turns each skipped null
        // field into NULL rather than a value from the previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id NULL, so an insert lets SQLite choose the id.
            stmt.bindLong(1, id);
        }
        String usrOrgId = entity.getUsrOrgId();
        if (usrOrgId != null) {
            // usrOrgId has ordinal 1 and so bind index 2; each later field follows the same rule.
            stmt.bindString(2, usrOrgId);
        }
        String usrId = entity.getUsrId();
        if (usrId != null) {
            stmt.bindString(3, usrId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        String departmentId = entity.getDepartmentId();
        if (departmentId != null) {
            stmt.bindString(5, departmentId);
        }
        String departmentName = entity.getDepartmentName();
        if (departmentName != null) {
            stmt.bindString(6, departmentName);
        }
        String orgId = entity.getOrgId();
        if (orgId != null) {
            stmt.bindString(7, orgId);
        }
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(8, position);
        }
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(9, email);
        }
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(10, phone);
        }
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(11, pinyin);
        }
        String firstLetter = entity.getFirstLetter();
        if (firstLetter != null) {
            stmt.bindString(12, firstLetter);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            // Last column: ordinal 12, bind index 13.
            stmt.bindString(13, avatar);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Contacts entity) {
        // Cleared for the same reason as in the overload above.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String usrOrgId = entity.getUsrOrgId();
        if (usrOrgId != null) {
            stmt.bindString(2, usrOrgId);
        }
        String usrId = entity.getUsrId();
        if (usrId != null) {
            stmt.bindString(3, usrId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        String departmentId = entity.getDepartmentId();
        if (departmentId != null) {
            stmt.bindString(5, departmentId);
        }
        String departmentName = entity.getDepartmentName();
        if (departmentName != null) {
            stmt.bindString(6, departmentName);
        }
        String orgId = entity.getOrgId();
        if (orgId != null) {
            stmt.bindString(7, orgId);
        }
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(8, position);
        }
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(9, email);
        }
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(10, phone);
        }
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(11, pinyin);
        }
        String firstLetter = entity.getFirstLetter();
        if (firstLetter != null) {
            stmt.bindString(12, firstLetter);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(13, avatar);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key column, without building an entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * offset is where this entity's columns begin in the cursor row; with offset 2, _id is read at
     * column 2 and AVATAR at column 14.
     */
    @Override
    public Contacts readEntity(Cursor cursor, int offset) {
        // Values go in constructor order, which must match the column order; a NULL column becomes
        // null, never an empty string.
        return new Contacts(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }

    /**
     * Refills an existing entity in place with the same offsets, setting every field, so a NULL
     * column clears a value the entity held.
     */
    @Override
    public void readEntity(Cursor cursor, Contacts entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUsrOrgId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUsrId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDepartmentId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDepartmentName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOrgId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPosition(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEmail(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPhone(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPinyin(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFirstLetter(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAvatar(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }

    @Override
    protected final Long updateKeyAfterInsert(Contacts entity, long rowId) {
        // Copies the new row id into the entity so later updates and deletes address that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Contacts entity) {
        // Gives null for a null entity or one not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Contacts entity) {
        // Unlike getKey this reads the id at once, so the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that entities of this table may be updated.
        return true;
    }
}
