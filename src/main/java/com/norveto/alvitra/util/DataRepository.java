/*
 * Sends the app's requests to the endpoints named in NetRequestApi through OkHttpUtils. Most
 * methods only build a GET, POST, PUT or DELETE and hand the raw reply to the caller's
 * StringCallback. The contact methods parse the reply themselves, write DatabaseUtil, reload
 * ContactsManager and report through OnRequestListener, and they treat only the code "0" as
 * success. getDepartmentData compares the server's department tree with the stored one through
 * getAllDepList, walk and addWithSubDeps. It drops removed departments with their contacts and
 * passes new or changed departments to getContactsDataByDep. Some request methods are static and
 * others need an instance.
 */
package com.norveto.alvitra.util;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.norveto.alvitra.Bean.BaseResponseBean;
import com.norveto.alvitra.Bean.ContactDepBean;
import com.norveto.alvitra.config.NetRequestApi;
import com.norveto.alvitra.contacts.manager.ContactsManager;
import com.norveto.alvitra.database.Contacts;
import com.norveto.alvitra.database.Departments;
import com.norveto.alvitra.database.Terminals;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's requests to the meeting server (the endpoints of {@link NetRequestApi}): appointments,
 * conference details, organisations, and the contacts, departments and terminals that it keeps in
 * the database and in {@link ContactsManager}.
 */
public class DataRepository {

    /**
     * The end of a request that stores data.
     */
    public interface OnRequestListener {
        /**
         * Called after the fetched data has been written to the database and the matching
         * ContactsManager cache reloaded.
         */
        void onSuccess();

        /**
         * Called on a transport error, a code other than "0", a missing data field or a body that
         * cannot be parsed.
         */
        void onFail();
    }

    // ---------------------------------------------------------------- appointments

    /**
     * Appoints a conference in the room vmrNum from startTime to endTime (seconds), inviting the
     * contacts uoIds and the terminals nums.
     */
    public static void requestAppointment(String title, long startTime, long endTime, String vmrNum, String[] uoIds,
                                          String[] nums, StringCallback callback) {
        // startTime and endTime are put as the caller gives them; nothing here converts units.
        JSONObject body = new JSONObject();
        try {
            body.put("title", title);
            body.put("startTime", startTime);
            body.put("endTime", endTime);
            body.put("vmrNum", vmrNum);
            // Each array becomes a JSON array; an empty array gives [].
            body.put("uoIds", new JSONArray(Arrays.asList(uoIds)));
            body.put("nums", new JSONArray(Arrays.asList(nums)));
        } catch (JSONException e) {
            // A failed put is only logged; the request below still goes out with the fields set so
            // far.
            e.printStackTrace();
        }
        // The body is sent as JSON and the callback receives the raw reply unparsed.
        OkHttpUtils.post(NetRequestApi.ADD_APPOINTMENT_URL).postJson(body.toString()).execute(callback);
    }

    public void requestConferenceDetail(String conferenceId, StringCallback callback) {
        // The conference id is formatted into the URL template; cancelling uses the same URL with
        // DELETE.
        OkHttpUtils.get(String.format(NetRequestApi.CONFERENCE_DETAIL_INFO_URL, conferenceId)).execute(callback);
    }

    public void requestCancelConference(String conferenceId, StringCallback callback) {
        OkHttpUtils.delete(String.format(NetRequestApi.CONFERENCE_DETAIL_INFO_URL, conferenceId)).execute(callback);
    }

    public void requestConferenceTel(StringCallback callback) {
        OkHttpUtils.get(NetRequestApi.CONFERENCE_DETAIL_GET_TEL).execute(callback);
    }

    /**
     * body is the JSON of an AddInvitationMemberBean.
     */
    public void requestAddInvitation(String conferenceId, String body, StringCallback callback) {
        // body is posted as the caller serialized it; no fields are added here.
        OkHttpUtils.post(String.format(NetRequestApi.ADD_INVITATION_MEMBERS, conferenceId)).postJson(body).execute(callback);
    }

    /**
     * body is the JSON list of RemoveInvitationMemberBean.
     */
    public void requestRemoveInvitation(String conferenceId, String body, StringCallback callback) {
        OkHttpUtils.post(String.format(NetRequestApi.REMOVE_INVITATION_MEMBERS, conferenceId)).postJson(body).execute(callback);
    }

    // ---------------------------------------------------------------- organisations

    /**
     * The organisations the account belongs to, for its authentication state.
     */
    public static void requestToGetAuthOperations(int authentication, StringCallback callback) {
        // The int is sent as a string query parameter.
        OkHttpUtils.get(NetRequestApi.OPERATION_AUTH_URL).params("authentication", String.valueOf(authentication)).execute(callback);
    }

    /**
     * Asks to join the organisation orgId with the (verified) email.
     */
    public static void requestAuthOperation(String email, String orgId, StringCallback callback) {
        // email and orgId go as request parameters, not as a JSON body.
        OkHttpUtils.post(NetRequestApi.OPERATION_AUTH_URL).params("email", email).params("orgId", orgId).execute(callback);
    }

    /**
     * Moves the account to another of its organisations, named by its id there.
     */
    public void requestChangeAuthOperation(String id, StringCallback callback) {
        // The id is part of the URL and the PUT carries no parameters.
        OkHttpUtils.put(String.format(NetRequestApi.OPERATION_CHANGE_AUTH_URL, id)).execute(callback);
    }

    // ---------------------------------------------------------------- contacts

    public static void requestDepartmentList(String orgId, StringCallback callback) {
        // Only builds the request; getDepartmentData wraps it to parse and store the reply.
        OkHttpUtils.get(String.format(NetRequestApi.CONTACT_DEPARTMENT_URL, orgId)).execute(callback);
    }

    /**
     * Fetches the department tree of the organisation and stores it; the contacts of the
     * departments that are new or changed are fetched again, those of deleted departments dropped.
     */
    public static void getDepartmentData(final String orgId, final OnRequestListener listener) {
        requestDepartmentList(orgId, new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                BaseResponseBean<List<ContactDepBean>> reply;
                try {
                    // Any parse exception becomes null, so a malformed body is handled like a
                    // failed reply.
                    reply = new Gson().fromJson(s, new TypeToken<BaseResponseBean<List<ContactDepBean>>>() {
                    }.getType());
                } catch (Exception e) {
                    reply = null;
                }
                if (reply == null || !"0".equals(reply.getCode()) || reply.getData() == null) {
                    if (listener != null) {
                        listener.onFail();
                    }
                    return;
                }
                // all receives every department of the tree including the root "0", changed the
                // new or differing ones, and deleted the stored ones the server no longer has.
                List<Departments> all = new ArrayList<>();
                List<Departments> changed = new ArrayList<>();
                List<Departments> deleted = new ArrayList<>();
                all.addAll(getAllDepList(rootOf(orgId, reply.getData()), changed, deleted));
                if (!deleted.isEmpty()) {
                    // The contacts of removed departments are found by department id and deleted
                    // before the departments themselves.
                    String[] depIds = new String[deleted.size()];
                    for (int i = 0; i < deleted.size(); i++) {
                        depIds[i] = deleted.get(i).getDepartmentId();
                    }
                    DatabaseUtil.getInstance().deleteContacts(DatabaseUtil.getInstance().queryContactsByDepid(orgId, depIds));
                    DatabaseUtil.getInstance().deleteDepartments(deleted);
                }
                // The whole tree is written, unchanged departments included, so the stored rows
                // match the reply.
                DatabaseUtil.getInstance().updateDepartmentInTx(all);
                // With nothing changed no contacts are requested; only the department cache is
                // reloaded from the database.
                if (changed.isEmpty()) {
                    ContactsManager.getInstance().initDepsFromDB();
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } else {
                    // Contacts are fetched only for the changed departments. The synthetic root
                    // "0" is among them whenever it is new or its summed count differs.
                    getContactsDataByDep(orgId, listener, changed.toArray(new Departments[0]));
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                // The library's default error handling runs first, then the listener hears of the
                // failure.
                super.onError(isFromCache, call, response, e);
                if (listener != null) {
                    listener.onFail();
                }
            }
        });
    }

    /**
     * The root "0" over the top departments: the whole organisation.
     */
    private static ContactDepBean rootOf(String orgId, List<ContactDepBean> top) {
        // The root's count is the sum of the top departments' counts, for example 3 and 5 give 8.
        int count = 0;
        for (ContactDepBean dep : top) {
            count += dep.getCount();
        }
        return new ContactDepBean("0", "", "", orgId, count, top);
    }

    /**
     * Walks bean and its sub-departments: gives them all as department rows, adds to
     * needUpdateAllDep those that are new or differ from the stored ones, and to depList the
     * stored sub-departments that the server no longer has.
     */
    public static List<Departments> getAllDepList(ContactDepBean bean, List<Departments> needUpdateAllDep, List<Departments> depList) {
        // Stored departments of the bean's organisation are keyed by department id for the
        // comparison in walk.
        List<Departments> result = new ArrayList<>();
        Map<String, Departments> stored = new HashMap<>();
        for (Departments dep : DatabaseUtil.getInstance().queryDepartmentsByOrgId(bean.getOrgId())) {
            stored.put(dep.getDepartmentId(), dep);
        }
        walk(bean, stored, result, needUpdateAllDep);
        // The ids of every department in the server's tree, used to tell which stored ones are
        // gone.
        Set<String> ids = new HashSet<>();
        for (Departments dep : result) {
            ids.add(dep.getDepartmentId());
        }
        for (Departments dep : stored.values()) {
            // A stored department missing from the reply whose parent is still present starts a
            // removed subtree. For example, with stored A under "0" and B under A, a reply of only
            // "0" adds A here and B through addWithSubDeps.
            if (!ids.contains(dep.getDepartmentId()) && ids.contains(dep.getParentId())) {
                addWithSubDeps(dep, stored, ids, depList);
            }
        }
        return result;
    }

    /**
     * Adds dep and the stored departments under it that the server no longer has.
     */
    private static void addWithSubDeps(Departments dep, Map<String, Departments> stored, Set<String> ids, List<Departments> depList) {
        depList.add(dep);
        for (Departments child : stored.values()) {
            // Each level scans all stored departments for missing children of dep, so a removed
            // subtree is collected down to its leaves.
            if (!ids.contains(child.getDepartmentId()) && dep.getDepartmentId().equals(child.getParentId())) {
                addWithSubDeps(child, stored, ids, depList);
            }
        }
    }

    private static void walk(ContactDepBean bean, Map<String, Departments> stored, List<Departments> result, List<Departments> changed) {
        // A row is made for every node, changed or not, and goes into result.
        Departments dep = new Departments(null, bean.getId(), bean.getName(), bean.getParentId(), bean.getOrgId(), bean.getCount());
        result.add(dep);
        Departments old = stored.get(bean.getId());
        // A node counts as changed when its id is not stored, its name or parent differs, or the
        // stored count is null or differs. TextUtils.equals treats two nulls as equal.
        if (old == null || !TextUtils.equals(old.getName(), dep.getName()) || !TextUtils.equals(old.getParentId(), dep.getParentId())
                || old.getCount() == null || old.getCount() != bean.getCount()) {
            changed.add(dep);
        }
        // The walk is depth first with each parent added before its children.
        if (bean.getChildren() != null) {
            for (ContactDepBean child : bean.getChildren()) {
                walk(child, stored, result, changed);
            }
        }
    }

    /**
     * Fetches the contacts of the departments and puts them in place of the stored ones; the
     * departments themselves are stored too.
     */
    public static void getContactsDataByDep(final String orgId, final OnRequestListener listener, final Departments... deps) {
        // The ids are sent as one comma-joined parameter, for example "12" and "15" give "12,15".
        final String[] depIds = new String[deps.length];
        for (int i = 0; i < deps.length; i++) {
            depIds[i] = deps[i].getDepartmentId();
        }
        OkHttpUtils.get(String.format(NetRequestApi.CONTACT_USER_URL, orgId))
                .params("depIds", TextUtils.join(",", depIds))
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        JSONArray data;
                        try {
                            JSONObject object = new JSONObject(s);
                            // A code other than "0", a missing data array or unparsable JSON all
                            // end as null and so as onFail.
                            data = "0".equals(object.optString("code")) ? object.optJSONArray("data") : null;
                        } catch (JSONException e) {
                            data = null;
                        }
                        if (data == null) {
                            if (listener != null) {
                                listener.onFail();
                            }
                            return;
                        }
                        List<Contacts> contacts = new ArrayList<>();
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject c = data.optJSONObject(i);
                            // optString gives "" for a missing field; orgId comes from the
                            // argument, not the reply.
                            contacts.add(new Contacts(null, c.optString("id"), c.optString("usrId"), c.optString("name"),
                                    c.optString("deptId"), c.optString("deptName"), orgId, c.optString("position"),
                                    c.optString("email"), c.optString("phone"), c.optString("pinyin"),
                                    c.optString("firstLetter"), c.optString("avatar")));
                        }
                        DatabaseUtil database = DatabaseUtil.getInstance();
                        // The old contacts of exactly these departments are deleted before the new
                        // ones are inserted. Doing it the other way round would delete the fresh
                        // rows, and this order removes contacts the server dropped.
                        database.deleteContacts(database.queryContactsByDepid(orgId, depIds));
                        database.insertContactsInTx(contacts);
                        // The departments are written again along with their contacts.
                        database.updateDepartmentInTx(new ArrayList<>(Arrays.asList(deps)));
                        // Both caches are reloaded, since departments and contacts were both
                        // written.
                        ContactsManager.getInstance().initDepsFromDB();
                        ContactsManager.getInstance().initContactsFromDB();
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        if (listener != null) {
                            listener.onFail();
                        }
                    }
                });
    }

    /**
     * Fetches the terminals of the organisation and puts them in place of the stored ones.
     */
    public static void getTerminalData(final String orgId) {
        // Without a listener the outcome is only seen through the stored data and the
        // ContactsManager cache.
        getTerminalData(orgId, null);
    }

    /**
     * As above; the listener, if any, hears whether the terminals came.
     */
    public static void getTerminalData(final String orgId, final OnRequestListener listener) {
        OkHttpUtils.get(String.format(NetRequestApi.CONTACT_TERMINAL_URL, orgId)).execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject object = new JSONObject(s);
                    JSONArray data = object.optJSONArray("data");
                    // A code other than "0" or a missing data array fails without touching the
                    // stored terminals.
                    if (!"0".equals(object.optString("code")) || data == null) {
                        if (listener != null) {
                            listener.onFail();
                        }
                        return;
                    }
                    List<Terminals> terminals = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject t = data.optJSONObject(i);
                        // online is kept as the string the server sent.
                        terminals.add(new Terminals(null, t.optString("accountNum"), t.optString("displayName"), orgId, t.optString("online")));
                    }
                    // deleteAllTerminals runs only after the reply parsed, so a failed request
                    // leaves the old terminals in place.
                    DatabaseUtil.getInstance().deleteAllTerminals();
                    DatabaseUtil.getInstance().insertTerminalsInTx(terminals);
                    ContactsManager.getInstance().initTerminalsFromDB();
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } catch (JSONException e) {
                    // A JSON error is logged and reported as a failure.
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onFail();
                    }
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                // The library's default error handling runs before the listener is told of the
                // failure.
                super.onError(isFromCache, call, response, e);
                if (listener != null) {
                    listener.onFail();
                }
            }
        });
    }
}
