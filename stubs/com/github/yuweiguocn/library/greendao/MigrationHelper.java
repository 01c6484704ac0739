/*
 * Stand-in for com.github.yuweiguocn.library.greendao.MigrationHelper (GreenDaoUpgradeHelper): keeps
 * the rows of greenDAO tables across a schema change. For each DAO, an existing table is renamed to
 * a temporary one, the table is created anew by the DAO's static createTable, the columns that both
 * the old and the new table have are copied back, and the temporary table is dropped.
 */
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MigrationHelper {
    private static final String TEMP_SUFFIX = "_MIGRATION_TEMP";

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        Database database = new StandardDatabase(db);
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            migrateTable(database, daoClass);
        }
    }

    private static void migrateTable(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        String table = new DaoConfig(db, daoClass).tablename;
        String temp = table + TEMP_SUFFIX;
        boolean existed = tableExists(db, table);
        db.beginTransaction();
        try {
            db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
            if (existed) {
                db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + temp + "\"");
            }
            daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, true);
            if (existed) {
                List<String> common = columns(db, table);
                common.retainAll(columns(db, temp));
                if (!common.isEmpty()) {
                    StringBuilder names = new StringBuilder();
                    for (String column : common) {
                        names.append(names.length() == 0 ? "" : ",").append('"').append(column).append('"');
                    }
                    db.execSQL("INSERT INTO \"" + table + "\" (" + names + ") SELECT " + names + " FROM \"" + temp + "\"");
                }
                db.execSQL("DROP TABLE \"" + temp + "\"");
            }
            db.setTransactionSuccessful();
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            throw new IllegalArgumentException(daoClass.getName() + " has no static createTable(Database, boolean)", e);
        } finally {
            db.endTransaction();
        }
    }

    private static boolean tableExists(Database db, String table) {
        Cursor c = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table});
        try {
            return c.moveToFirst() && c.getInt(0) > 0;
        } finally {
            c.close();
        }
    }

    private static List<String> columns(Database db, String table) {
        Cursor c = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null);
        try {
            return new ArrayList<>(Arrays.asList(c.getColumnNames()));
        } finally {
            c.close();
        }
    }
}
