/*
 * Wraps a greenDAO-generated DAO for HistoryEntity rows in the SQLite database "test_db". A
 * double-checked singleton holds one MyOpenHelper. Each insert, delete, update or query opens the
 * writable or readable database through that helper, wraps it in a fresh DaoMaster and DaoSession,
 * and calls HistoryEntityDao. The write methods ignore null entities, and the list query sorts
 * newest first by Createtime.
 */
package com.alvitra.skeleton.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alvitra.skeleton.database.dao.DaoMaster;
import com.alvitra.skeleton.database.dao.DaoSession;
import com.alvitra.skeleton.database.dao.HistoryEntityDao;
import com.alvitra.skeleton.database.entity.HistoryEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBManager {

    private static final String dbName = "test_db";
    private MyOpenHelper openHelper;
    private Context context;

    private static DBManager mInstance;

    /**
     * This constructor is public, so a caller can create a second manager with its own helper
     * outside getInstance.
     */
    public DBManager(Context context){
        this.context = context;
        openHelper = new MyOpenHelper(context,dbName,null);
    }

    /**
     * Only the context from the first call is kept for the singleton's lifetime; contexts passed
     * in later calls are ignored.
     */
    public static DBManager getInstance(Context context) {
        if (mInstance==null) {
            synchronized (DBManager.class) {
                if (mInstance==null) {
                    mInstance = new DBManager(context);
                }
            }
        }
        return mInstance;
    }

    private SQLiteDatabase getReadableDatabase() {
        // Only the constructor sets the helper, so the helper is rebuilt here only if it was null.
        if (openHelper == null) {
            openHelper = new MyOpenHelper(context,dbName,null);
        }
        SQLiteDatabase db = openHelper.getReadableDatabase();
        return db;
    }


    private SQLiteDatabase getWritableDatabase() {
        if (openHelper == null) {
            openHelper = new MyOpenHelper(context,dbName,null);
        }
        SQLiteDatabase db = openHelper.getWritableDatabase();
        return db;
    }

    public long insertHistory(HistoryEntity entity) {
        if (entity == null) {
            return 0;
        }
        // Each call builds a new DaoMaster and session, so entities loaded in one call are not
        // tracked by the next.
        DaoMaster mDaoMaster = new DaoMaster(getWritableDatabase());
        DaoSession mDaoSession = mDaoMaster.newSession();
        HistoryEntityDao userDao = mDaoSession.getHistoryEntityDao();

        // Returns the row id. An entity whose key matches an existing row replaces that row rather
        // than adding a duplicate; a null entity returns 0 before this point.
        long userId = userDao.insertOrReplace(entity);
        return userId;
    }

    public void deleteHistory(HistoryEntity entity) {
        if (entity == null) {
            return;
        }
        DaoMaster mDaoMaster = new DaoMaster(getWritableDatabase());
        DaoSession mDaoSession = mDaoMaster.newSession();
        HistoryEntityDao userDao = mDaoSession.getHistoryEntityDao();

        userDao.delete(entity);
    }

    public void updateHistory(HistoryEntity entity) {
        if (entity == null) {
            return;
        }
        DaoMaster mDaoMaster = new DaoMaster(getWritableDatabase());
        DaoSession mDaoSession = mDaoMaster.newSession();
        HistoryEntityDao userDao = mDaoSession.getHistoryEntityDao();

        userDao.update(entity);
    }

    /**
     * page goes straight to offset, so it is a row offset and not a page number, and condition is
     * the row limit. For example, page 20 and condition 10 give rows 21 to 30, newest first;
     * condition -1 returns every row.
     */
    public List<HistoryEntity> queryHistoryList(int page, int condition) {
        DaoMaster mDaoMaster = new DaoMaster(getReadableDatabase());
        DaoSession mDaoSession = mDaoMaster.newSession();
        HistoryEntityDao userDao = mDaoSession.getHistoryEntityDao();
        List<HistoryEntity> user = new ArrayList<>();
        if (condition != -1) {
            QueryBuilder<HistoryEntity> builder = userDao.queryBuilder().offset(page).limit(condition).orderDesc(HistoryEntityDao.Properties.Createtime);
            if (builder == null) {
                return user;
            }
            user = builder.list();
        } else {
            QueryBuilder<HistoryEntity> builder = userDao.queryBuilder().orderDesc(HistoryEntityDao.Properties.Createtime);
            if (builder == null) {
                return user;
            }
            user = builder.list();
        }
        return user;
    }

    public int queryHistoryCount() {
        DaoMaster mDaoMaster = new DaoMaster(getReadableDatabase());
        DaoSession mDaoSession = mDaoMaster.newSession();
        HistoryEntityDao userDao = mDaoSession.getHistoryEntityDao();
        // The long count is cast to int for callers.
        return (int) userDao.queryBuilder().count();
    }

}
