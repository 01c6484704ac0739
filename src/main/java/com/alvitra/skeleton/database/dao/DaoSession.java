/*
 * Builds, for each session, a HistoryEntityDao over a copy of the master's config and registers
 * it, so the session's generic entity calls reach it.
 */
package com.alvitra.skeleton.database.dao;

import com.alvitra.skeleton.database.entity.HistoryEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds the DAO of each entity for one session, with its identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig historyEntityDaoConfig;

    private final HistoryEntityDao historyEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so this session's identity scope stays its own rather than being shared with
        // other sessions built from the same map.
        historyEntityDaoConfig = daoConfigMap.get(HistoryEntityDao.class).clone();
        historyEntityDaoConfig.initIdentityScope(type);

        historyEntityDao = new HistoryEntityDao(historyEntityDaoConfig, this);

        // Maps HistoryEntity to its DAO for the session's generic insert, load and delete calls.
        registerDao(HistoryEntity.class, historyEntityDao);
    }

    public HistoryEntityDao getHistoryEntityDao() {
        return historyEntityDao;
    }
}
