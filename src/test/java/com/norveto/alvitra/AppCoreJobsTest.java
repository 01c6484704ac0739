/*
 * Drives login, permissions, contacts, contact sync, the call log, version updates and data
 * requests against a backend server that TestBackend starts once for the class. All these calls
 * answer asynchronously. idle pumps the Robolectric main looper and sleeps briefly so that results
 * posted from network threads get delivered, and the await helpers repeat it until a Result or
 * Reply is filled or 10 s pass. Result collects LoginManager outcomes. Reply collects raw JSON
 * bodies from OkHttp callbacks, and its await requires code "0". BackendServer.lastCode reads the
 * SMS code the server issued, so the code-based flows can be completed.
 */
package com.norveto.alvitra;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.norveto.alvitra.Bean.UserInfoBean;
import com.norveto.alvitra.Bean.VersionUpdateBean;
import com.norveto.alvitra.app.MyApplication;
import com.norveto.alvitra.contacts.manager.ContactSelectedUtils;
import com.norveto.alvitra.contacts.manager.ContactsManager;
import com.norveto.alvitra.database.Contacts;
import com.norveto.alvitra.database.Departments;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.managers.PermissionManager;
import com.norveto.alvitra.util.CallLogUtil;
import com.norveto.alvitra.util.ContactSyncUtils;
import com.norveto.alvitra.util.DataRepository;
import com.norveto.alvitra.util.DatabaseUtil;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.util.update.UpdateVersionUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import backend.BackendServer;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app core's jobs as the screens call them, against the backend stand-in on this machine:
 * logging in (password, SMS code), the user info, a password reset, an appointment, the contacts
 * of a department and the call log.
 */
@RunWith(RobolectricTestRunner.class)
public class AppCoreJobsTest {

    /**
     * The wrong-password test expects this phone to fail with code 94 unless this password is
     * given, and rightPasswordLogsInWithTheUserInfo expects this pair to log in as "Demo User".
     */
    private static final String PHONE = "13800000000";
    private static final String PASSWORD = "alvitra123";

    /**
     * Set once by startServer and handed to TestBackend.reset after every test.
     */
    private static int port;

    @BeforeClass
    public static void startServer() throws Exception {
        port = TestBackend.start();
    }

    @AfterClass
    public static void stopServer() {
        TestBackend.stop();
    }

    /**
     * Each test starts with the server's first state. The managers are process singletons holding
     * the application of the test that made them.
     */
    @After
    public void forgetSingletons() throws Exception {
        TestBackend.reset(port, LoginManager.class, PermissionManager.class, CallLogUtil.class, ContactsManager.class);
    }

    @Test
    public void wrongPasswordIsRefusedAndNothingIsStored() {
        Result result = login(PHONE, "wrong-password");
        // login returns only after a callback. "94" is the failure code these tests expect for a
        // refused password.
        assertEquals("94", result.code);
        assertFalse(LoginManager.getInstance().isLogin());
        assertNull(LoginManager.getInstance().getLoginUserInfo());
    }

    @Test
    public void rightPasswordLogsInWithTheUserInfo() {
        Result result = login(PHONE, PASSWORD);
        assertTrue(result.code, result.success);
        assertTrue(LoginManager.getInstance().isLogin());
        UserInfoBean info = LoginManager.getInstance().getLoginUserInfo();
        assertEquals("Demo User", info.getRealname());
        assertEquals(PHONE, info.getPhone());
        assertEquals("1", info.getOrgId());
        assertEquals("Norveto Demo", info.getOrgName());
        assertEquals(2, info.getAuthentication());
        assertEquals(PermissionManager.Role.FORMAL, PermissionManager.getInstance().getSelfRole());
    }

    @Test
    public void smsCodeLogsIn() {
        Result sent = new Result();
        // The two extra arguments are left empty. The code the server sent is read back afterwards
        // through lastCode.
        LoginManager.getInstance().sendLoginMsg(PHONE, "", "", sent);
        await(sent);
        assertTrue(sent.success);

        Result wrong = new Result();
        // A code that surely differs from the issued one is picked: "111111" if the server issued
        // "000000", otherwise "000000".
        LoginManager.getInstance().loginSystemWithPhoneCode(PHONE, "000000".equals(BackendServer.lastCode(PHONE)) ? "111111" : "000000", wrong);
        await(wrong);
        assertFalse(wrong.success);

        Result result = new Result();
        LoginManager.getInstance().loginSystemWithPhoneCode(PHONE, BackendServer.lastCode(PHONE), result);
        await(result);
        assertTrue(result.code, result.success);
        assertEquals("Demo User", LoginManager.getInstance().getLoginUserInfo().getRealname());
    }

    @Test
    public void newNumberSignsUpByCodeAndIsKeptOnceNamed() {
        String phone = "13900000009";
        Result sent = new Result();
        LoginManager.getInstance().sendLoginMsg(phone, "", "", sent);
        await(sent);
        Result result = new Result();
        LoginManager.getInstance().loginSystemWithPhoneCode(phone, BackendServer.lastCode(phone), result);
        await(result);
        assertTrue(result.code, result.success);
        // No real name yet: a visitor, and the login is not kept.
        assertEquals(PermissionManager.Role.VISITOR, PermissionManager.getInstance().getSelfRole());
        assertFalse(LoginManager.getInstance().isLogin());

        Result named = new Result();
        // Giving a real name completes the sign-up. Only after this does isLogin turn true, with
        // the new number as the phone.
        LoginManager.getInstance().updateLoginUserRealName("New Person", named);
        await(named);
        assertTrue(named.code, named.success);
        assertTrue(LoginManager.getInstance().isLogin());
        assertEquals("New Person", LoginManager.getInstance().getLoginUserInfo().getRealname());
        assertEquals(phone, LoginManager.getInstance().getLoginUserInfo().getPhone());
    }

    @Test
    public void renamingAfterARestartKeepsTheLogin() throws Exception {
        assertTrue(login(PHONE, PASSWORD).success);
        // A restart: a new manager that knows only what was stored.
        TestBackend.forget(LoginManager.class);

        Result named = new Result();
        LoginManager.getInstance().updateLoginUserRealName("Demo Person", named);
        await(named);
        assertTrue(named.code, named.success);
        assertTrue(LoginManager.getInstance().isLogin());
    }

    @Test
    public void forgottenPasswordIsReset() {
        Result sent = new Result();
        LoginManager.getInstance().sendLoginMsg(PHONE, "", "", sent);
        await(sent);
        // The same code is checked first, as the screens do, and then used again for the reset.
        String code = BackendServer.lastCode(PHONE);
        Result checked = new Result();
        LoginManager.getInstance().checkLoginMsgCode(PHONE, code, checked);
        await(checked);
        assertTrue(checked.success);

        Result reset = new Result();
        LoginManager.getInstance().forgetToResetPassword(PHONE, code, "new-secret-1", reset);
        await(reset);
        assertTrue(reset.code, reset.success);
        // After the reset the old password is refused with code 94, and only the new one logs in.
        assertEquals("94", login(PHONE, PASSWORD).code);
        assertTrue(login(PHONE, "new-secret-1").success);
    }

    @Test
    public void kickOffEndsTheLogin() {
        assertTrue(login(PHONE, PASSWORD).success);
        // A one-element array, so the lambda can set it while the local stays effectively final.
        boolean[] kicked = {false};
        MyUtil.getInstance().showKickOffDialog(Robolectric.setupActivity(AppCompatActivity.class), () -> kicked[0] = true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's follow-up work is posted, so the looper has to run before the flag and the
        // login state are checked.
        idle();
        assertTrue(kicked[0]);
        assertFalse(LoginManager.getInstance().isLogin());
        assertEquals(PermissionManager.Role.NONE, PermissionManager.getInstance().getSelfRole());
    }

    @Test
    public void newerReleaseIsOffered() {
        // Holds the bean, or a marker string for "none" or an error. A marker makes the cast below
        // throw a ClassCastException that shows the outcome. If nothing arrives within 10 s, the
        // null slot fails at version.versionName.
        Object[] offered = {null};
        UpdateVersionUtil.checkForUpdateVersion(Robolectric.setupActivity(AppCompatActivity.class), new UpdateVersionUtil.UpdateVersionListener() {
            @Override
            public void OnNeedUpdate(VersionUpdateBean version) {
                offered[0] = version;
            }

            @Override
            public void OnNoNeedUpdate() {
                offered[0] = "none";
            }

            @Override
            public void OnUpdateError(Object error) {
                offered[0] = "error " + error;
            }
        });
        long deadline = System.currentTimeMillis() + 10_000;
        while (offered[0] == null && System.currentTimeMillis() < deadline) {
            idle();
        }
        VersionUpdateBean version = (VersionUpdateBean) offered[0];
        assertEquals("6.7.0", version.versionName);
        // The URL is passed as the failure message, so a mismatch shows it.
        assertTrue(version.url, version.url.endsWith(".apk"));
    }

    @Test
    public void aForcedReleaseStaysOfferedAfterItsDownloadOpens() {
        // Built here without the server, so only the forced flag drives the dialog.
        VersionUpdateBean version = new VersionUpdateBean();
        version.versionName = "6.7.0";
        version.forceUpdate = true;
        version.url = "https://api.app.example/alvitra-6.7.0.apk";
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        UpdateVersionUtil.updateVersion(version, activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button opens the download by starting an activity with the URL as its data.
        // Because the update is forced, the dialog must stay shown afterwards.
        assertEquals(version.url, shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void appointmentIsCreatedAndReadBack() throws Exception {
        assertTrue(login(PHONE, PASSWORD).success);
        // Times are in epoch seconds: one hour from now, with the end 1800 s (30 min) later. They
        // are read back unchanged.
        long start = System.currentTimeMillis() / 1000 + 3600;
        Reply created = new Reply();
        DataRepository.requestAppointment("Weekly review", start, start + 1800, "8001001", new String[]{"201"},
                new String[]{"7001001"}, created);
        // await(Reply) already fails unless code is "0". The new id under data is used to read the
        // detail back.
        JSONObject data = await(created).getJSONObject("data");

        Reply read = new Reply();
        new DataRepository().requestConferenceDetail(String.valueOf(data.getLong("id")), read);
        JSONObject detail = await(read).getJSONObject("data");
        assertEquals("Weekly review", detail.getString("title"));
        assertEquals("8001001", detail.getString("vmrNum"));
        assertEquals(start, detail.getLong("startTime"));
        assertEquals(start + 1800, detail.getLong("endTime"));
        assertEquals("7001001", detail.getJSONArray("accountList").getJSONObject(0).getString("accountNum"));
    }

    @Test
    public void contactsOfADepartmentAreFetchedAndStored() {
        assertTrue(login(PHONE, PASSWORD).success);
        // The organisation is set before the sync, as in the screens.
        ContactsManager.getInstance().setOrgId("1");
        assertTrue(syncDepartments("1").success);

        List<Contacts> mobile = DatabaseUtil.getInstance().queryContactsByDepid("1", "3");
        assertEquals(1, mobile.size());
        assertEquals("Han Meimei", mobile.get(0).getName());
        // In the stored tree, department "3" is the first child of "2", and department "0" reports
        // a count of 4.
        assertEquals("3", ContactsManager.getInstance().getDepBeanMap().get("2").getChildren().get(0).getId());
        assertEquals(4, ContactsManager.getInstance().getDepBeanMap().get("0").getCount());
        assertEquals("Alex Chen", ContactsManager.getInstance().getDepContactsMap().get("0").get(0).getName());

        // Inviting a whole department invites the people of its sub-departments too.
        ContactsManager.getInstance().addDepToSelectList(ContactsManager.getInstance().getDepBeanMap().get("2"));
        // Selecting department 2 yields 201 and 202. The ids are sorted because their order is not
        // fixed.
        String[] invited = ContactSelectedUtils.getSelectedContactIds();
        java.util.Arrays.sort(invited);
        assertArrayEquals(new String[]{"201", "202"}, invited);
    }

    /**
     * Adapts the repository's listener to Result so the looper-pumping await can wait on it. A
     * failure is recorded with the code "fail".
     */
    private static Result syncDepartments(String orgId) {
        Result synced = new Result();
        DataRepository.getDepartmentData(orgId, new DataRepository.OnRequestListener() {
            @Override
            public void onSuccess() {
                synced.onSuccess();
            }

            @Override
            public void onFail() {
                synced.onFailed("fail");
            }
        });
        await(synced);
        return synced;
    }

    @Test
    public void aRemovedDepartmentTakesItsSubDepartmentsAndTheirPeopleAlong() {
        assertTrue(login(PHONE, PASSWORD).success);
        ContactsManager.getInstance().setOrgId("1");
        // left by an earlier sync: department 8 under Engineering and 9 under 8, with one person;
        // the server has neither any more
        DatabaseUtil database = DatabaseUtil.getInstance();
        // Written straight into the database before the sync, so they look like rows left over
        // from an earlier run.
        database.updateDepartmentInTx(new ArrayList<>(Arrays.asList(new Departments(null, "8", "Tools", "2", "1", 1),
                new Departments(null, "9", "Build", "8", "1", 1))));
        database.insertContactsInTx(new ArrayList<>(Arrays.asList(new Contacts(null, "901", "", "Gone Person", "9", "Build", "1",
                "", "", "", "", "", ""))));
        // The sync has to remove 8 and 9 even though the server lists neither. 9 hangs only under
        // 8, and its person has to go with it.
        assertTrue(syncDepartments("1").success);

        List<String> stored = new ArrayList<>();
        for (Departments dep : database.queryDepartmentsByOrgId("1")) {
            stored.add(dep.getDepartmentId());
        }
        java.util.Collections.sort(stored);
        // Sorted so the check does not depend on the query's order.
        assertEquals(Arrays.asList("0", "1", "2", "3"), stored);
        assertTrue(database.queryContactsByDepid("1", "9").isEmpty());
    }

    @Test
    public void changingOrganisationLoadsItsWholeAddressBook() throws Exception {
        assertTrue(login(PHONE, PASSWORD).success);
        Reply changed = new Reply();
        // Changes the account's authorisation before the organisation sync, the way the screens
        // do.
        new DataRepository().requestChangeAuthOperation("200", changed);
        await(changed);

        StringBuilder steps = new StringBuilder();
        ContactSyncUtils.OnSyncStatusListener listener = recorder(steps);
        ContactSyncUtils.getInstance().requestToSyncAllData("1", listener);
        // A second call while the first sync is running. The expected "started ongoing success"
        // means it reports onSyncOnGoing and does not start a second sync.
        ContactSyncUtils.getInstance().requestToSyncAllData("1", listener);
        long deadline = System.currentTimeMillis() + 10_000;
        // Both conditions are polled, so the loop stops only when the success report has come and
        // the terminal list holds 2 entries.
        while ((!steps.toString().endsWith("success") || ContactsManager.getInstance().getTerminalBeanList().size() < 2)
                && System.currentTimeMillis() < deadline) {
            idle();
        }
        assertEquals("started ongoing success", steps.toString());
        assertEquals(2, ContactsManager.getInstance().getTerminalBeanList().size());
        assertEquals(4, ContactsManager.getInstance().getDepBeanMap().get("0").getCount());
    }

    @Test
    public void anOrganisationSyncWhoseTerminalsDoNotComeIsReportedAsFailed() throws Exception {
        assertTrue(login(PHONE, PASSWORD).success);
        Reply changed = new Reply();
        new DataRepository().requestChangeAuthOperation("200", changed);
        await(changed);
        // Every request whose path ends in /accountUser gets a 503 with an empty body, and the
        // rest pass through. The sync must then end in failed, with no ongoing or success step.
        OkHttpUtils.getInstance().addInterceptor(chain -> chain.request().url().encodedPath().endsWith("/accountUser")
                ? new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(503).message("down")
                        .body(ResponseBody.create(null, "")).build()
                : chain.proceed(chain.request()));
        try {
            StringBuilder steps = new StringBuilder();
            ContactSyncUtils.getInstance().requestToSyncAllData("1", recorder(steps));
            long deadline = System.currentTimeMillis() + 10_000;
            // Stops on either final word, so a success would also end the wait and fail the
            // assertion, instead of timing out.
            while (!steps.toString().matches(".*(success|failed)") && System.currentTimeMillis() < deadline) {
                idle();
            }
            assertEquals("started failed", steps.toString());
        } finally {
            // Runs in finally, so the OkHttpUtils singleton holding the interceptor is dropped
            // even when the assertion fails.
            TestBackend.forget(OkHttpUtils.class);
        }
    }

    @Test
    public void callLogIsWrittenAndRead() {
        // Needs no login. The call log works on its own.
        CallLogUtil callLog = CallLogUtil.getInstance(MyApplication.getInstance());
        // false with -1 creates a new row for a call that began 65 s ago. The returned row id is
        // used below to read the name back and to finish the call.
        long rowId = callLog.saveCallHistory(false, -1, "8001001@meeting.example", new Date(System.currentTimeMillis() - 65_000));
        // The room name arrives from the server afterwards.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!"Demo personal room".equals(DatabaseUtil.getInstance().getCallLog(rowId).getMeetingname())
                && System.currentTimeMillis() < deadline) {
            idle();
        }
        // Before the call is finished the duration cannot be computed, so the text says unknown.
        assertEquals("Call duration: unknown", callLog.getCallHistory().get(0).mDuration);
        // true with the existing row id finishes that same row and returns its id. A null date is
        // accepted here.
        assertEquals(rowId, callLog.saveCallHistory(true, rowId, "8001001@meeting.example", null));

        List<CallLogUtil.HistoryItem> history = callLog.getCallHistory();
        // The list holds the single history entry followed by a FOOTER entry.
        assertEquals(2, history.size());
        CallLogUtil.HistoryItem item = history.get(0);
        assertEquals(CallLogUtil.HISTORY, item.mType);
        // Shown as the server's room name followed by the address in brackets.
        assertEquals("Demo personal room(8001001@meeting.example)", item.mMeetingName);
        // The call began 65 s before the first save, so "00:01:05" plus the test's own run time,
        // up to 00:01:09, passes the pattern.
        assertTrue(item.mDuration, item.mDuration.matches("Call duration: 00:01:0\\d"));
        assertEquals(CallLogUtil.FOOTER, history.get(1).mType);
    }

    private static Result login(String phone, String password) {
        Result result = new Result();
        LoginManager.getInstance().loginSystemWithPhonePassword(phone, password, result);
        return await(result);
    }

    /**
     * Each step word is appended in call order. Started and ongoing keep a trailing space, so a
     * full run reads "started ongoing success".
     */
    private static ContactSyncUtils.OnSyncStatusListener recorder(StringBuilder steps) {
        return new ContactSyncUtils.OnSyncStatusListener() {
            @Override
            public void onSyncStarted() {
                steps.append("started ");
            }

            @Override
            public void onSyncOnGoing() {
                steps.append("ongoing ");
            }

            @Override
            public void onSyncSuccess() {
                steps.append("success");
            }

            @Override
            public void onSyncFailed() {
                steps.append("failed");
            }
        };
    }

    /**
     * Runs the main-looper tasks that are due, then sleeps 10 ms so network threads can post their
     * results. Callers repeat it in polling loops.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits up to 10 s for either callback and fails with "no answer" if none came. Whether it
     * succeeded is left to the caller.
     */
    private static Result await(Result result) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!result.done && System.currentTimeMillis() < deadline) {
            idle();
        }
        assertTrue("no answer", result.done);
        return result;
    }

    /**
     * Besides waiting, it requires the JSON code "0" and shows the whole body when it differs.
     */
    private static JSONObject await(Reply reply) throws Exception {
        long deadline = System.currentTimeMillis() + 10_000;
        while (reply.body == null && System.currentTimeMillis() < deadline) {
            idle();
        }
        assertNotNull("no answer", reply.body);
        JSONObject json = new JSONObject(reply.body);
        assertEquals(reply.body, "0", json.getString("code"));
        return json;
    }

    /**
     * done is set by both callbacks, success only by onSuccess, and code only by onFailed, so a
     * success leaves code null.
     */
    private static class Result implements LoginManager.LoginListener {
        boolean done;
        boolean success;
        String code;

        @Override
        public void onSuccess() {
            done = true;
            success = true;
        }

        @Override
        public void onFailed(String code) {
            done = true;
            this.code = code;
        }
    }

    /**
     * onError writes a body with code "-999". await(Reply) then fails at its code check with that
     * body, instead of waiting out the 10 s.
     */
    private static class Reply extends StringCallback {
        String body;

        @Override
        public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
            body = s;
        }

        @Override
        public void onError(boolean isFromCache, okhttp3.Call call, @Nullable Response response, @Nullable Exception e) {
            body = "{\"code\":\"-999\"}";
        }
    }
}
