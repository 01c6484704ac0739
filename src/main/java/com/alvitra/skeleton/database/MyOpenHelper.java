/*
 * Supplies the greenDAO open helper used by DBManager. When the schema version changes, onUpgrade
 * hands the database to MigrationHelper for HistoryEntityDao, which rebuilds the table and carries
 * existing history rows over instead of dropping them.
 */
package com.alvitra.skeleton.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alvitra.skeleton.database.dao.DaoMaster;
import com.alvitra.skeleton.database.dao.HistoryEntityDao;
import com.github.yuweiguocn.library.greendao.MigrationHelper;

public class MyOpenHelper extends DaoMaster.OpenHelper {

    public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        MigrationHelper.migrate(db, HistoryEntityDao.class);
    }
}
