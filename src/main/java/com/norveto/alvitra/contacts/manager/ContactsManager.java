/*
 * Holds the contacts of one organisation in memory as a single shared instance. The three init
 * methods read the database for the organisation set with setOrgId and replace what is held;
 * before that organisation is set, they do nothing. Selection methods fill the per-department
 * selection maps. inviteContactInConference sends the ids and numbers that ContactSelectedUtils
 * reports as selected to the server, and the invited lists are then kept up to date through the
 * add, remove and clear methods. Concurrent maps and copy-on-write lists let screens read these
 * collections while others replace them.
 */
package com.norveto.alvitra.contacts.manager;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.norveto.alvitra.Bean.ConferenceDetailBean;
import com.norveto.alvitra.Bean.ContactBean;
import com.norveto.alvitra.Bean.ContactDepBean;
import com.norveto.alvitra.Bean.RemoveInvitationMemberBean;
import com.norveto.alvitra.config.NetRequestApi;
import com.norveto.alvitra.database.Contacts;
import com.norveto.alvitra.database.Departments;
import com.norveto.alvitra.database.Terminals;
import com.norveto.alvitra.util.DatabaseUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The contacts of the current organisation in memory, loaded from the database: the department
 * tree by department id ("0" is the whole organisation), the people of each department, the
 * terminals, what is selected for an invitation and who is already invited.
 */
public class ContactsManager {

    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed object.
     */
    private static volatile ContactsManager instance;

    private String orgId;
    private String orgName;
    private final Map<String, ContactDepBean> depBeanMap = new ConcurrentHashMap<>();
    /**
     * People grouped by their department id, as rebuilt by initContactsFromDB.
     */
    private final Map<String, List<ContactBean>> depContactsMap = new ConcurrentHashMap<>();
    private final List<Terminals> terminalBeanList = new CopyOnWriteArrayList<>();
    private final List<Terminals> terminalSelectList = new CopyOnWriteArrayList<>();
    /**
     * Keyed by department id, so adding the same department twice keeps one entry.
     */
    private final Map<String, ContactDepBean> depSelectList = new ConcurrentHashMap<>();
    /**
     * Only holds departments with at least one selected person, because delContactFromSelectList
     * drops a list once it empties.
     */
    private final Map<String, List<ContactBean>> contactSelectList = new ConcurrentHashMap<>();
    private final List<ConferenceDetailBean.MeetingMember> invitedContactsList = new CopyOnWriteArrayList<>();
    private final List<ConferenceDetailBean.TerminalMember> invitedTerminalsList = new CopyOnWriteArrayList<>();

    /**
     * Double-checked locking: only the first callers take the lock, and the second null check
     * stops two racing threads from each creating an instance.
     */
    public static ContactsManager getInstance() {
        if (instance == null) {
            synchronized (ContactsManager.class) {
                if (instance == null) {
                    instance = new ContactsManager();
                }
            }
        }
        return instance;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    /**
     * Forgets everything held, as when the organisation changes.
     */
    public void reset() {
        depBeanMap.clear();
        depContactsMap.clear();
        terminalBeanList.clear();
        invitedContactsList.clear();
        invitedTerminalsList.clear();
        ContactSelectedUtils.clearAllSelectedContacts();
    }

    /**
     * Builds the department tree from the stored departments of the organisation (none before
     * the organisation is set). The root "0" counts the people of its departments and those
     * directly under it.
     */
    public void initDepsFromDB() {
        if (orgId == null) {
            return;
        }
        // The tree is built in a local map first, so the held map is only cleared once the whole
        // new tree is ready.
        Map<String, ContactDepBean> beans = new HashMap<>();
        List<Departments> departments = DatabaseUtil.getInstance().queryDepartmentsByOrgId(orgId);
        // First pass creates every department node, with a null stored count read as 0; linking
        // waits for the second pass so a child can come before its parent in the query result.
        for (Departments dep : departments) {
            beans.put(dep.getDepartmentId(), new ContactDepBean(dep.getDepartmentId(), dep.getName(), dep.getParentId(),
                    dep.getOrgId(), dep.getCount() == null ? 0 : dep.getCount(), new ArrayList<ContactDepBean>()));
        }
        for (Departments dep : departments) {
            ContactDepBean parent = beans.get(dep.getParentId());
            // A department naming itself as parent is not added to its own children, which keeps
            // getSelectDepContactCount from recursing into it forever; departments whose parent is
            // not stored stay unlinked.
            if (parent != null && !dep.getDepartmentId().equals(dep.getParentId())) {
                parent.getChildren().add(beans.get(dep.getDepartmentId()));
            }
        }
        ContactDepBean root = beans.get("0");
        if (root != null) {
            // The root's count is the people filed directly under "0" plus the stored counts of
            // its direct children, e.g. 3 direct people and children of 5 and 7 give 15.
            int count = DatabaseUtil.getInstance().queryContactsByDepid(orgId, "0").size();
            for (ContactDepBean child : root.getChildren()) {
                count += child.getCount();
            }
            // A new root bean is stored with the computed count but the same children list, so the
            // links made above are kept.
            beans.put("0", new ContactDepBean("0", root.getName(), root.getParentId(), orgId, count, root.getChildren()));
        }
        depBeanMap.clear();
        depBeanMap.putAll(beans);
    }

    /**
     * Groups the stored people of the organisation by department.
     */
    public void initContactsFromDB() {
        if (orgId == null) {
            return;
        }
        Map<String, List<ContactBean>> byDep = new HashMap<>();
        for (Contacts contact : DatabaseUtil.getInstance().queryContactsByOrgId(orgId)) {
            // Lists are created on the first person of each department, so a department with no
            // stored people has no entry rather than an empty list.
            List<ContactBean> list = byDep.get(contact.getDepartmentId());
            if (list == null) {
                list = new ArrayList<>();
                byDep.put(contact.getDepartmentId(), list);
            }
            list.add(new ContactBean(contact));
        }
        depContactsMap.clear();
        depContactsMap.putAll(byDep);
    }

    public void initTerminalsFromDB() {
        if (orgId == null) {
            return;
        }
        List<Terminals> terminals = DatabaseUtil.getInstance().queryTerminalsByOrgId(orgId);
        terminalBeanList.clear();
        terminalBeanList.addAll(terminals);
    }

    public Map<String, ContactDepBean> getDepBeanMap() {
        return depBeanMap;
    }

    public Map<String, List<ContactBean>> getDepContactsMap() {
        return depContactsMap;
    }

    public List<Terminals> getTerminalBeanList() {
        return terminalBeanList;
    }

    public List<Terminals> getTerminalSelectList() {
        return terminalSelectList;
    }

    /**
     * The people selected one by one, by department id.
     */
    public Map<String, List<ContactBean>> getContactSelectList() {
        return contactSelectList;
    }

    /**
     * The departments selected whole, by department id.
     */
    public Map<String, ContactDepBean> getDepSelectList() {
        return depSelectList;
    }

    public List<ConferenceDetailBean.MeetingMember> getInvitedContactsList() {
        return invitedContactsList;
    }

    public void addDepToSelectList(ContactDepBean bean) {
        depSelectList.put(bean.getId(), bean);
    }

    public void delDepFromSelectList(ContactDepBean bean) {
        depSelectList.remove(bean.getId());
    }

    /**
     * Creates the department's list on first use; a person already in it (by ContactBean equality)
     * is not added twice.
     */
    public void addContactToSelectList(String depId, ContactBean bean) {
        List<ContactBean> list = contactSelectList.get(depId);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            contactSelectList.put(depId, list);
        }
        if (!list.contains(bean)) {
            list.add(bean);
        }
    }

    public void delContactFromSelectList(String depId, ContactBean bean) {
        List<ContactBean> list = contactSelectList.get(depId);
        if (list != null) {
            list.remove(bean);
            if (list.isEmpty()) {
                contactSelectList.remove(depId);
            }
        }
    }

    /**
     * How many people are selected one by one in the department and its sub-departments.
     */
    public int getSelectDepContactCount(String depId) {
        // Sums the department's own selected people and then recurses through its children in
        // depBeanMap, e.g. 2 selected in a department and 1 in its only sub-department give 3.
        int count = 0;
        List<ContactBean> list = contactSelectList.get(depId);
        if (list != null) {
            count += list.size();
        }
        // A department missing from the tree, e.g. before initDepsFromDB has run, counts only its
        // own selected people.
        ContactDepBean dep = depBeanMap.get(depId);
        if (dep != null && dep.getChildren() != null) {
            for (ContactDepBean child : dep.getChildren()) {
                count += getSelectDepContactCount(child.getId());
            }
        }
        return count;
    }

    public void addInvitedContacts(List<ConferenceDetailBean.MeetingMember> members) {
        invitedContactsList.addAll(members);
    }

    public void addInvitedTerminals(List<ConferenceDetailBean.TerminalMember> terminals) {
        invitedTerminalsList.addAll(terminals);
    }

    /**
     * Forgets the removed invitees: contacts (type 1) by their id, terminals (type 2) by number.
     */
    public void removeInvited(List<RemoveInvitationMemberBean> removed) {
        for (RemoveInvitationMemberBean bean : removed) {
            // Entries with a type other than 1 or 2 are ignored.
            if (bean.type == 1) {
                // Removing while iterating works because the copy-on-write iterator walks a
                // snapshot; every matching entry is removed, not only the first.
                for (ConferenceDetailBean.MeetingMember member : invitedContactsList) {
                    if (TextUtils.equals(member.uoId, bean.memberId)) {
                        invitedContactsList.remove(member);
                    }
                }
            } else if (bean.type == 2) {
                for (ConferenceDetailBean.TerminalMember terminal : invitedTerminalsList) {
                    if (TextUtils.equals(terminal.accountNum, bean.memberId)) {
                        invitedTerminalsList.remove(terminal);
                    }
                }
            }
        }
    }

    /**
     * Forgets the invitees, and makes the people of the department selectable again.
     */
    public void clearInvited(String depId) {
        invitedContactsList.clear();
        invitedTerminalsList.clear();
        // A null depId, or a department with no people held, only clears the invited lists.
        List<ContactBean> contacts = depId == null ? null : depContactsMap.get(depId);
        if (contacts != null) {
            for (ContactBean contact : contacts) {
                contact.setAbleSelect(true);
            }
        }
    }

    /**
     * Invites the selected people and terminals into the running conference vmr, on behalf of
     * the participant uuid; the selection is cleared once the server accepts.
     */
    public void inviteContactInConference(String vmr, String uuid, final OnInviteContactListener listener) {
        JSONObject body = new JSONObject();
        try {
            body.put("vmrNum", vmr);
            body.put("clientToken", uuid);
            // The ids and numbers come from ContactSelectedUtils, not from the selection maps held
            // here.
            body.put("uoIds", new JSONArray(Arrays.asList(ContactSelectedUtils.getSelectedContactIds())));
            body.put("nums", new JSONArray(Arrays.asList(ContactSelectedUtils.getSelectedTerminalNums())));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.post(NetRequestApi.MEETING_INVITE_URL).postJson(body.toString()).execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                String code;
                try {
                    // A response without "code" gives an empty string, which is reported as a
                    // failure with that empty code.
                    code = new JSONObject(s).optString("code");
                } catch (JSONException e) {
                    // An unparsable response is reported with the same "-999" code as a network
                    // error in onError.
                    code = "-999";
                }
                // The selection is cleared only on code "0", so after a failure the user can retry
                // with the same choice.
                if ("0".equals(code)) {
                    ContactSelectedUtils.clearAllSelectedContacts();
                    if (listener != null) {
                        listener.onInviteSuccess();
                    }
                } else if (listener != null) {
                    listener.onInviteFailed(code);
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                if (listener != null) {
                    listener.onInviteFailed("-999");
                }
            }
        });
    }

    public interface OnInviteContactListener {
        void onInviteSuccess();

        void onInviteFailed(String code);
    }
}
