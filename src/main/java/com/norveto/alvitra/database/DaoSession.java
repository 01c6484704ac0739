/*
 * Builds one greenDAO session holding a DAO for each of six entity types and hands them out
 * through getters. For each DAO class the constructor takes the config from the map, clones it,
 * gives the clone an identity scope of the requested type, builds the DAO on it and registers the
 * DAO under its entity class. The cloned configs stay in fields so clear() can later empty every
 * identity scope the session owns.
 */
package com.norveto.alvitra.database;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * A session over the app's DAOs, in the form greenDAO's generator gives.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of each DAO's config; they own the identity scopes that clear() empties.
     */
    private final DaoConfig alvitraCallLogDaoConfig;
    private final DaoConfig contactsDaoConfig;
    private final DaoConfig departmentsDaoConfig;
    private final DaoConfig terminalsDaoConfig;
    private final DaoConfig inviteHistoryDaoConfig;
    private final DaoConfig myCalendarEventDaoConfig;

    /**
     * One DAO per entity type, built once in the constructor and returned by the getters below.
     */
    private final AlvitraCallLogDao alvitraCallLogDao;
    private final ContactsDao contactsDao;
    private final DepartmentsDao departmentsDao;
    private final TerminalsDao terminalsDao;
    private final InviteHistoryDao inviteHistoryDao;
    private final MyCalendarEventDao myCalendarEventDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so the identity scope set up next belongs to this session only, not
        // to other sessions built from the same map. A map with no entry for the DAO class makes
        // get return null and the clone call throw.
        alvitraCallLogDaoConfig = daoConfigMap.get(AlvitraCallLogDao.class).clone();
        alvitraCallLogDaoConfig.initIdentityScope(type);
        // The DAO takes the config's identity scope when it is built, so initIdentityScope has to
        // run first; registerDao then lets session-wide calls such as insert(entity) find this DAO
        // from the entity's class.
        alvitraCallLogDao = new AlvitraCallLogDao(alvitraCallLogDaoConfig, this);
        registerDao(AlvitraCallLog.class, alvitraCallLogDao);

        contactsDaoConfig = daoConfigMap.get(ContactsDao.class).clone();
        contactsDaoConfig.initIdentityScope(type);
        contactsDao = new ContactsDao(contactsDaoConfig, this);
        registerDao(Contacts.class, contactsDao);

        departmentsDaoConfig = daoConfigMap.get(DepartmentsDao.class).clone();
        departmentsDaoConfig.initIdentityScope(type);
        departmentsDao = new DepartmentsDao(departmentsDaoConfig, this);
        registerDao(Departments.class, departmentsDao);

        terminalsDaoConfig = daoConfigMap.get(TerminalsDao.class).clone();
        terminalsDaoConfig.initIdentityScope(type);
        terminalsDao = new TerminalsDao(terminalsDaoConfig, this);
        registerDao(Terminals.class, terminalsDao);

        inviteHistoryDaoConfig = daoConfigMap.get(InviteHistoryDao.class).clone();
        inviteHistoryDaoConfig.initIdentityScope(type);
        inviteHistoryDao = new InviteHistoryDao(inviteHistoryDaoConfig, this);
        registerDao(InviteHistory.class, inviteHistoryDao);

        myCalendarEventDaoConfig = daoConfigMap.get(MyCalendarEventDao.class).clone();
        myCalendarEventDaoConfig.initIdentityScope(type);
        myCalendarEventDao = new MyCalendarEventDao(myCalendarEventDaoConfig, this);
        registerDao(MyCalendarEvent.class, myCalendarEventDao);
    }

    /**
     * Empties the identity scope of all six DAOs, so later loads read from the database and build
     * new objects instead of returning cached ones; the stored rows are untouched.
     */
    public void clear() {
        alvitraCallLogDaoConfig.clearIdentityScope();
        contactsDaoConfig.clearIdentityScope();
        departmentsDaoConfig.clearIdentityScope();
        terminalsDaoConfig.clearIdentityScope();
        inviteHistoryDaoConfig.clearIdentityScope();
        myCalendarEventDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the same DAO instance for the life of the session.
     */
    public AlvitraCallLogDao getAlvitraCallLogDao() {
        return alvitraCallLogDao;
    }

    public ContactsDao getContactsDao() {
        return contactsDao;
    }

    public DepartmentsDao getDepartmentsDao() {
        return departmentsDao;
    }

    public TerminalsDao getTerminalsDao() {
        return terminalsDao;
    }

    public InviteHistoryDao getInviteHistoryDao() {
        return inviteHistoryDao;
    }

    public MyCalendarEventDao getMyCalendarEventDao() {
        return myCalendarEventDao;
    }
}
