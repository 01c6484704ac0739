/*
 * Wraps one greenDAO session over a single SQLite file and offers per-table reads and writes for
 * call logs, contacts, departments, terminals, invite history and calendar-event links. init must
 * run first, because getInstance only hands back what init stored. Each method then takes the
 * table's DAO from the shared session and runs one query or write. Methods named InTx write a
 * whole list in one transaction. Departments are merged by department id and organisation, not by
 * row id.
 */
package com.norveto.alvitra.util;

import android.content.Context;

import com.norveto.alvitra.database.AlvitraCallLog;
import com.norveto.alvitra.database.AlvitraCallLogDao;
import com.norveto.alvitra.database.Contacts;
import com.norveto.alvitra.database.ContactsDao;
import com.norveto.alvitra.database.DaoMaster;
import com.norveto.alvitra.database.DaoSession;
import com.norveto.alvitra.database.Departments;
import com.norveto.alvitra.database.DepartmentsDao;
import com.norveto.alvitra.database.InviteHistory;
import com.norveto.alvitra.database.InviteHistoryDao;
import com.norveto.alvitra.database.MyCalendarEvent;
import com.norveto.alvitra.database.MyCalendarEventDao;
import com.norveto.alvitra.database.Terminals;
import com.norveto.alvitra.database.TerminalsDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's database (call log, contacts cache, invite history, calendar events), opened once by
 * {@link #init(Context)} when the application starts.
 */
public class DatabaseUtil {

    /**
     * The file name under the app's database directory; another name opens a new, empty database.
     */
    private static final String DB_NAME = "alvitra.db";
    /**
     * Null until init runs; each later init replaces it with a fresh session.
     */
    private static DatabaseUtil instance;

    private final DaoSession daoSession;

    private DatabaseUtil(Context context) {
        // greenDAO's DevOpenHelper drops and recreates every table when the schema version rises,
        // so stored rows do not survive a schema change.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
        // getWritableDb creates or opens the file on the calling thread, so init does disk work.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static synchronized void init(Context context) {
        // Uses the application context so the helper keeps no activity alive.
        instance = new DatabaseUtil(context.getApplicationContext());
    }

    public static DatabaseUtil getInstance() {
        // Creates nothing lazily; callers use the result directly, so init must already have run.
        return instance;
    }

    // ---------------------------------------------------------------- call log

    /**
     * Inserts the row, or replaces the one with its id; gives the row id.
     */
    public long insertCallLogs(AlvitraCallLog callLog) {
        // A null id makes SQLite assign a new row; an id that is already stored replaces that
        // whole row.
        return daoSession.getAlvitraCallLogDao().insertOrReplace(callLog);
    }

    public AlvitraCallLog getCallLog(long rowId) {
        // Null when no row has this primary key.
        return daoSession.getAlvitraCallLogDao().load(rowId);
    }

    /**
     * The calls, latest first.
     */
    public List<AlvitraCallLog> getAllCallLogs() {
        // Newest Createtime first; rows with equal Createtime come in descending id order, which
        // keeps the order stable.
        return daoSession.getAlvitraCallLogDao().queryBuilder()
                .orderDesc(AlvitraCallLogDao.Properties.Createtime, AlvitraCallLogDao.Properties.Id).list();
    }

    // ---------------------------------------------------------------- contacts

    public void insertContactsInTx(List<Contacts> contacts) {
        // A plain insert in one transaction; rows are not merged with stored ones.
        daoSession.getContactsDao().insertInTx(contacts);
    }

    /**
     * The contacts of the organisation that belong directly to one of the departments.
     */
    public List<Contacts> queryContactsByDepid(String orgId, String... depIds) {
        // Both conditions must hold: orgId "A" with depIds "d1", "d2" gives OrgId = A AND
        // DepartmentId IN (d1, d2), so members of sub-departments are not included.
        return daoSession.getContactsDao().queryBuilder()
                .where(ContactsDao.Properties.OrgId.eq(orgId), ContactsDao.Properties.DepartmentId.in(Arrays.asList(depIds)))
                .list();
    }

    public List<Contacts> queryContactsByOrgId(String orgId) {
        return daoSession.getContactsDao().queryBuilder().where(ContactsDao.Properties.OrgId.eq(orgId)).list();
    }

    public List<Contacts> queryContactsByUsrOrgId(String usrOrgId) {
        return daoSession.getContactsDao().queryBuilder().where(ContactsDao.Properties.UsrOrgId.eq(usrOrgId)).list();
    }

    public void deleteContacts(List<Contacts> contacts) {
        // Deletes each entity by its primary key, all in one transaction.
        daoSession.getContactsDao().deleteInTx(contacts);
    }

    public void deleteAllContacts() {
        // Empties the table for every organisation.
        daoSession.getContactsDao().deleteAll();
    }

    // ---------------------------------------------------------------- departments and terminals

    public List<Departments> queryDepartmentsByOrgId(String orgId) {
        return daoSession.getDepartmentsDao().queryBuilder().where(DepartmentsDao.Properties.OrgId.eq(orgId)).list();
    }

    /**
     * Writes the departments over the stored ones of the same department id.
     */
    public void updateDepartmentInTx(List<Departments> departments) {
        DepartmentsDao dao = daoSession.getDepartmentsDao();
        for (Departments department : departments) {
            // unique() gives null when no row matches and throws when several rows share this
            // department id and organisation.
            Departments stored = dao.queryBuilder().where(DepartmentsDao.Properties.DepartmentId.eq(department.getDepartmentId()),
                    DepartmentsDao.Properties.OrgId.eq(department.getOrgId())).unique();
            // Copying the stored row id makes insertOrReplace overwrite that row instead of adding
            // a duplicate. For example, incoming (dep "d1", org "A") with stored id 7 is written
            // as row 7, and a null id adds a new row.
            department.setId(stored == null ? null : stored.getId());
        }
        // Only this write is transactional; the lookups above run one by one before it.
        dao.insertOrReplaceInTx(departments);
    }

    public void deleteDepartments(List<Departments> departments) {
        daoSession.getDepartmentsDao().deleteInTx(departments);
    }

    public void deleterAllDepartments() {
        daoSession.getDepartmentsDao().deleteAll();
    }

    public void insertTerminalsInTx(List<Terminals> terminals) {
        daoSession.getTerminalsDao().insertInTx(terminals);
    }

    public List<Terminals> queryTerminalsByOrgId(String orgId) {
        return daoSession.getTerminalsDao().queryBuilder().where(TerminalsDao.Properties.OrgId.eq(orgId)).list();
    }

    public void deleteAllTerminals() {
        daoSession.getTerminalsDao().deleteAll();
    }

    // ---------------------------------------------------------------- invite history

    /**
     * The invited addresses, latest first.
     */
    public ArrayList<InviteHistory> getAllInviteHistorys() {
        // Copies into an ArrayList because the return type is concrete; newest Updatetime first.
        return new ArrayList<>(daoSession.getInviteHistoryDao().queryBuilder()
                .orderDesc(InviteHistoryDao.Properties.Updatetime).list());
    }

    public void insertInviteHistory(InviteHistory inviteHistory) {
        // Replaces the stored row that has the same id, so saving an invite again updates that
        // row.
        daoSession.getInviteHistoryDao().insertOrReplace(inviteHistory);
    }

    public void delInviteHistory(InviteHistory inviteHistory) {
        daoSession.getInviteHistoryDao().delete(inviteHistory);
    }

    // ---------------------------------------------------------------- calendar events

    public MyCalendarEvent uniqueCalendarEventByConferenceId(String conferenceId) {
        // Lists every match and takes the first, rather than calling unique(), so duplicate links
        // do not throw; null when there is none.
        List<MyCalendarEvent> events = daoSession.getMyCalendarEventDao().queryBuilder()
                .where(MyCalendarEventDao.Properties.ConferenceDetailId.eq(conferenceId)).list();
        return events.isEmpty() ? null : events.get(0);
    }

    public void insertCalendarEvents(MyCalendarEvent event) {
        daoSession.getMyCalendarEventDao().insertOrReplace(event);
    }

    public void delCalendarEvents(MyCalendarEvent event) {
        daoSession.getMyCalendarEventDao().delete(event);
    }
}
