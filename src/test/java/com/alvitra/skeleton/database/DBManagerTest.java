/*
 * Exercises DBManager's history table through a real SQLite file under Robolectric: inserting,
 * paged and ordered queries, counting, replacing by key, updating and deleting. The last test
 * first writes a database in an older layout, then checks that DBManager keeps its rows and gives
 * new rows a call state. history builds the rows, and names reduces a result to its meeting names,
 * so one assertion can compare the order.
 */
package com.alvitra.skeleton.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alvitra.skeleton.database.entity.HistoryEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// a plain Application, without the app's start-up (MyApplication)
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DBManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Callstate is left unset, so the value read back shows what DBManager stores by default.
     */
    private static HistoryEntity history(long createtime, String meetingnum, String meetingname) {
        HistoryEntity entity = new HistoryEntity();
        entity.setCreatetime(createtime);
        entity.setMeetingnum(meetingnum);
        entity.setMeetingname(meetingname);
        entity.setCallname("me");
        return entity;
    }

    private static List<String> names(List<HistoryEntity> rows) {
        List<String> names = new ArrayList<>();
        for (HistoryEntity row : rows) {
            names.add(row.getMeetingname());
        }
        return names;
    }

    @Test
    public void storesAndPagesNewestFirst() {
        DBManager db = new DBManager(context);
        db.insertHistory(history(1000L, "8001001", "Alpha"));
        db.insertHistory(history(3000L, "8001002", "Beta"));
        db.insertHistory(history(2000L, "8001003", "Gamma"));
        // A null entity is not stored; the call returns 0, and the count below stays 3.
        assertEquals(0, db.insertHistory(null));

        // Offset 0 with limit -1 returns every row, newest createtime first: 3000 Beta, then 2000
        // Gamma, then 1000 Alpha.
        List<HistoryEntity> all = db.queryHistoryList(0, -1);
        assertEquals(Arrays.asList("Beta", "Gamma", "Alpha"), names(all));
        assertEquals("8001002", all.get(0).getMeetingnum());
        // history never sets it, yet it reads back as 1.
        assertEquals(Integer.valueOf(1), all.get(0).getCallstate());
        // page is the number of rows skipped, condition the row limit
        assertEquals(Arrays.asList("Gamma", "Alpha"), names(db.queryHistoryList(1, 2)));
        assertEquals(3, db.queryHistoryCount());
    }

    @Test
    public void replacesUpdatesAndDeletesByKey() {
        DBManager db = new DBManager(context);
        HistoryEntity first = history(1000L, "8001001", "Alpha");
        long id = db.insertHistory(first);
        HistoryEntity second = history(2000L, "8001002", "Beta");
        db.insertHistory(second);

        first.setMeetingname("Alpha again");
        // Inserting an entity that already has a key replaces its row and returns the same id, so
        // the count stays 2.
        assertEquals(id, db.insertHistory(first));
        second.setCallstate(3);
        db.updateHistory(second);
        assertEquals(2, db.queryHistoryCount());
        List<HistoryEntity> all = db.queryHistoryList(0, -1);
        assertEquals(Arrays.asList("Beta", "Alpha again"), names(all));
        assertEquals(Integer.valueOf(3), all.get(0).getCallstate());

        // all.get(0) is Beta, the newest row, so only Alpha again remains.
        db.deleteHistory(all.get(0));
        assertEquals(Arrays.asList("Alpha again"), names(db.queryHistoryList(0, -1)));
    }

    @Test
    public void keepsTheRowsOfAnOlderSchema() {
        File path = context.getDatabasePath("test_db");
        path.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
        // The older layout has no CALLSTATE column and is marked as version 1.
        old.execSQL("CREATE TABLE \"HISTORY_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"CREATETIME\" INTEGER,\"MEETINGNUM\" TEXT,\"MEETINGNAME\" TEXT,\"CALLNAME\" TEXT);");
        old.execSQL("INSERT INTO HISTORY_ENTITY (CREATETIME, MEETINGNUM, MEETINGNAME, CALLNAME) VALUES (?, ?, ?, ?)",
                new Object[]{5000L, "8001001", "Old", "me"});
        old.setVersion(1);
        old.close();

        // The old row must survive DBManager opening the file. It has no call state and reads back
        // null, while a new insert gets the default 1.
        DBManager db = new DBManager(context);
        List<HistoryEntity> rows = db.queryHistoryList(0, -1);
        assertEquals(Arrays.asList("Old"), names(rows));
        assertEquals(Long.valueOf(5000L), rows.get(0).getCreatetime());
        assertNull(rows.get(0).getCallstate());

        db.insertHistory(history(6000L, "8001002", "New"));
        rows = db.queryHistoryList(0, -1);
        assertEquals(Arrays.asList("New", "Old"), names(rows));
        assertEquals(Integer.valueOf(1), rows.get(0).getCallstate());
    }
}
