/*
 * Ties together the DAOs of six tables: static helpers create or drop every table, the
 * constructors register each DAO class against one database at SCHEMA_VERSION, and newSession
 * hands the collected configs to a DaoSession. OpenHelper creates all tables when the database is
 * first created, and DevOpenHelper answers a version change by dropping and recreating them, so
 * stored rows do not survive an upgrade.
 */
package com.norveto.alvitra.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the app's DAOs, in the form greenDAO's generator gives: it
 * creates the tables and opens sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the master and the open helper; raising it sends an existing database through
     * onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        AlvitraCallLogDao.createTable(db, ifNotExists);
        ContactsDao.createTable(db, ifNotExists);
        DepartmentsDao.createTable(db, ifNotExists);
        TerminalsDao.createTable(db, ifNotExists);
        InviteHistoryDao.createTable(db, ifNotExists);
        MyCalendarEventDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        AlvitraCallLogDao.dropTable(db, ifExists);
        ContactsDao.dropTable(db, ifExists);
        DepartmentsDao.dropTable(db, ifExists);
        TerminalsDao.dropTable(db, ifExists);
        InviteHistoryDao.dropTable(db, ifExists);
        MyCalendarEventDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps a plain SQLiteDatabase in greenDAO's StandardDatabase.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // A DAO must be registered here before newSession, or sessions have no config for it.
        registerDaoClass(AlvitraCallLogDao.class);
        registerDaoClass(ContactsDao.class);
        registerDaoClass(DepartmentsDao.class);
        registerDaoClass(TerminalsDao.class);
        registerDaoClass(InviteHistoryDao.class);
        registerDaoClass(MyCalendarEventDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session identity scope: within one session, loading the same key gives back the same
        // entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables when the database is first made.
     */
    public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // A new database has no tables yet, so plain CREATE TABLE is used.
            createAllTables(db, false);
        }
    }

    /**
     * Drops all tables and creates them again on an upgrade.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // IF EXISTS keeps a table absent from the old version from failing the drop; every row
            // in every table is lost here.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
