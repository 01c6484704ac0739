/*
 * Builds the rows of a contacts screen from the caches in ContactsManager. initData turns the root
 * department "0" into an optional terminal row, one row per child department and one per staff
 * member, then merges them into allItems, and onItemBind picks a layout for each row by its class.
 * In edit mode every row also gets a check status and icon worked out from the manager's selection
 * maps. The swipe-refresh listener reloads departments from the server, reconciles them with the
 * local database, refetches contacts where needed and then calls initData again.
 * requestConferenceDetailInfo adds a conference's invited terminals and users to the manager
 * before rebuilding the same way.
 */
package com.norveto.alvitra.contacts.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.callback.StringCallback;
import com.norveto.alvitra.Bean.BaseResponseBean;
import com.norveto.alvitra.Bean.ConferenceDetailBean;
import com.norveto.alvitra.Bean.ContactBean;
import com.norveto.alvitra.Bean.ContactDepBean;
import com.norveto.alvitra.Bean.UserInfoBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.contacts.data.BaseContactModel;
import com.norveto.alvitra.contacts.data.ContactDepModel;
import com.norveto.alvitra.contacts.data.ContactDetailModel;
import com.norveto.alvitra.contacts.data.ContactSelectStatus;
import com.norveto.alvitra.contacts.data.ContactTerminalModel;
import com.norveto.alvitra.contacts.manager.ContactsManager;
import com.norveto.alvitra.database.Departments;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.util.DataRepository;
import com.norveto.alvitra.util.DatabaseUtil;

import java.util.ArrayList;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;
import me.tatarka.bindingcollectionadapter2.collections.MergeObservableList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactsViewModel extends AndroidViewModel {
    /**
     * Logged-in user stored by initData; the refresh listener reads it, so a refresh before any
     * initData call finds it null and does nothing.
     */
    private UserInfoBean info;
    public ObservableField<String> company = new ObservableField<>();//企业名称
    public ObservableField<Integer> contactCount = new ObservableField<>();//通讯录部门总人数
    public ObservableField<Integer> terminalCount = new ObservableField<>();//终端总数
    /**
     * Read only while rows are built, so a change shows up after the next initData call.
     */
    private boolean isEdit;
    /**
     * When false, initData neither builds a terminal row nor inserts one into allItems.
     */
    private boolean isShowTerminal = true;

    /**
     * Set true when a swipe refresh starts; the refresh callbacks set it back to false as they
     * finish.
     */
    private ObservableBoolean isRefreshing = new ObservableBoolean();

    public ContactsViewModel(@NonNull Application application) {
        super(application);
        // The terminal row's label is read once here and reused on every rebuild.
        terminalName = application.getString(R.string.contact_terminal_title);
    }

    public ObservableBoolean getIsRefreshing() {
        return isRefreshing;
    }

    public ContactsTerminalViewModel terminalViewModel;
    public ObservableList<ContactsDepItemViewModel> depItemObservableList = new ObservableArrayList<>();
    public ObservableList<ContactsItemViewModel> staffItemObservableList = new ObservableArrayList<>();
    private OnContactsListener onContactsListener;
    private String terminalName;

    public ObservableBoolean showLoadingDialog = new ObservableBoolean(false);

    public void initData() {
        // Each call reads the current user again, so a change of login is picked up here.
        info = LoginManager.getInstance().getLoginUserInfo();
        if (info == null) {
            return;
        }
        // Rows are built only when authentication is 2 and the root department "0" is cached; in
        // any other case the existing lists are left exactly as they were.
        if (info.getAuthentication() == 2) {
            if (ContactsManager.getInstance().getDepBeanMap().get("0") == null) {
                return;
            }
            company.set(info.getOrgName());
            // The contact total comes from the root department's own count, while the terminal
            // total is the size of the cached terminal list.
            contactCount.set(ContactsManager.getInstance().getDepBeanMap().get("0").getCount());
            terminalCount.set(ContactsManager.getInstance().getTerminalBeanList().size());
            //终端
            if (isShowTerminal) {
                ContactTerminalModel model = new ContactTerminalModel();
                model.setId(info.getOrgId());
                model.setName(terminalName);
                model.setTotal(ContactsManager.getInstance().getTerminalBeanList().size());
                model.setEdit(isEdit);
                // The check state compares only list sizes: with 5 cached terminals, 0 selected
                // gives SELECT_NONE, 2 gives SELECT_PART and 5 gives SELECT_ALL.
                if (isEdit) {//设置选择状态
                    if (ContactsManager.getInstance().getTerminalSelectList().size() > 0) {//选择大于0，显示半选全选状态
                        if (ContactsManager.getInstance().getTerminalSelectList().size() == ContactsManager.getInstance().getTerminalBeanList().size()) {//全选
                            model.setCheckStatus(ContactSelectStatus.SELECT_ALL);
                            model.setCheckIconId(R.drawable.icon_item_selected);
                        } else {//半选
                            model.setCheckStatus(ContactSelectStatus.SELECT_PART);
                            model.setCheckIconId(R.drawable.icon_item_selecte_part);
                        }
                    } else {//未选择
                        model.setCheckStatus(ContactSelectStatus.SELECT_NONE);
                        model.setCheckIconId(R.drawable.icon_item_select_none);
                    }
                }
                // A new terminal row replaces the previous one on every rebuild.
                terminalViewModel = new ContactsTerminalViewModel(model);

            }

            //员工
            List<ContactBean> list = ContactsManager.getInstance().getDepContactsMap().get("0");
            // Only contacts stored under key "0" become staff rows; the list is cleared first, so
            // calling initData again never duplicates rows.
            staffItemObservableList.clear();
            if (list != null && list.size() > 0) {
                for (ContactBean bean : list) {
                    ContactDetailModel model = new ContactDetailModel();
                    model.setId(bean.getId());
                    model.setEdit(isEdit);
                    model.setName(bean.getName());
                    model.setPosition(bean.getPosition());
                    model.setOrgId(bean.getOrgId());
                    model.setDeptId(bean.getDeptId());
                    model.setEmail(bean.getEmail());
                    model.setFullPinyin(bean.getPinyin());
                    model.setAcronymy(bean.getFirstLetter());
                    model.setAbleSelect(bean.isAbleSelect());
                    // The avatar path is appended to a fixed host; the thumbnail swaps ".jpg" for
                    // "-headImg.jpg", so "/a/b.jpg" becomes "/a/b-headImg.jpg", and each ".jpg" in
                    // the path is replaced.
                    if (bean.getAvatar() != null) {
                        model.setPhoto("https://api.conference.example" + bean.getAvatar());
                        model.setThumb("https://api.conference.example" + bean.getAvatar().replace(".jpg", "-headImg" + ".jpg"));
                    }
                    // An unselectable contact always shows SELECT_ENABLE. Otherwise, since &&
                    // binds tighter than ||, the contact counts as selected when its department's
                    // selected-contact list contains it, or when its whole department is in the
                    // department selection map, whatever that list holds.
                    if (isEdit) {
                        if (!bean.isAbleSelect()) {//不可选
                            model.setCheckStatus(ContactSelectStatus.SELECT_ENABLE);
                            model.setCheckIconId(R.drawable.icon_item_select_enable);
                        } else if (ContactsManager.getInstance().getContactSelectList().get(bean.getDeptId()) != null
                                && ContactsManager.getInstance().getContactSelectList().get(bean.getDeptId()).contains(bean) ||
                                ContactsManager.getInstance().getDepSelectList().get(bean.getDeptId()) != null) {
                            model.setCheckStatus(ContactSelectStatus.SELECT_ALL);
                            model.setCheckIconId(R.drawable.icon_item_selected);
                        } else {//未选择
                            model.setCheckStatus(ContactSelectStatus.SELECT_NONE);
                            model.setCheckIconId(R.drawable.icon_item_select_none);
                        }
                    }
                    staffItemObservableList.add(new ContactsItemViewModel(model));
                }
            }

            //部门
            ContactDepBean bean = ContactsManager.getInstance().getDepBeanMap().get("0");
            // Each child of the root becomes a department row; the root itself appears only
            // through the counts set above.
            depItemObservableList.clear();
            if (bean != null && bean.getChildren() != null) {
                for (ContactDepBean nextBean : bean.getChildren()) {
                    ContactDepModel model = new ContactDepModel();
                    model.setId(nextBean.getId());
                    model.setEdit(isEdit);
                    model.setName(nextBean.getName());
                    // The member count is stored as text for display.
                    model.setTotal(String.valueOf(nextBean.getCount()));
                    model.setOrgId(nextBean.getOrgId());
                    model.setParentId(nextBean.getParentId());
                    if (isEdit) {//设置选择状态
                        // A fully selected department wins over a partial one; a department is
                        // partial when the manager reports more than zero selected contacts in it.
                        if (ContactsManager.getInstance().getDepSelectList().get(nextBean.getId()) != null) {//当前部门已经被选择
                            model.setCheckStatus(ContactSelectStatus.SELECT_ALL);
                            model.setCheckIconId(R.drawable.icon_item_selected);
                        } else if (ContactsManager.getInstance().getSelectDepContactCount(nextBean.getId()) > 0) {//部门包含已经选中的联系人 半选状态
                            model.setCheckStatus(ContactSelectStatus.SELECT_PART);
                            model.setCheckIconId(R.drawable.icon_item_selecte_part);
                        } else {//未选中
                            model.setCheckStatus(ContactSelectStatus.SELECT_NONE);
                            model.setCheckIconId(R.drawable.icon_item_select_none);
                        }
                    }
                    depItemObservableList.add(new ContactsDepItemViewModel(model));
                }
            }
            //将部门列表和联系人列表merge
            allItems.removeAll();
            // Rows always come in this order: terminal first, then departments, then staff;
            // allItems is emptied just before, so no row appears twice.
            if (isShowTerminal) {
                allItems.insertItem(terminalViewModel);
            }
            // The two lists are inserted as whole lists after being refilled above.
            allItems.insertList(depItemObservableList).insertList(staffItemObservableList);
        }
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Only stores the flag; call initData afterwards so the rows pick up the new state.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setOnContactsListener(OnContactsListener listener) {
        onContactsListener = listener;
    }

    /**
     * Assigned in the instance initializer below.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener;

    public SwipeRefreshLayout.OnRefreshListener getRefreshListener() {
        return refreshListener;
    }

    /**
     * The single list the RecyclerView binds to; it holds rows of three view model classes.
     */
    public MergeObservableList<Object> allItems = new MergeObservableList<>();

    public OnItemBind<Object> onItemBind = new OnItemBind<Object>() {
        @Override
        public void onItemBind(ItemBinding itemBinding, int position, Object item) {
            // Rows are matched by exact class, so a subclass would match no branch; each branch
            // binds its layout and passes onContactsListener as an extra variable.
            if (ContactsTerminalViewModel.class.equals(item.getClass())) {
                itemBinding.set(62, R.layout.contact_terminals_recycler_item).bindExtra(34, onContactsListener);
            } else if (ContactsItemViewModel.class.equals(item.getClass())) {
                itemBinding.set(61, R.layout.contact_staff_recycler_item).bindExtra(34, onContactsListener);
            } else if (ContactsDepItemViewModel.class.equals(item.getClass())) {
                itemBinding.set(71, R.layout.contact_dep_recycler_item).bindExtra(34, onContactsListener);
            }
        }
    };

    {
        // Built in an instance initializer; the listener reads info and the other fields when a
        // refresh runs, not when it is created.
        refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh does nothing, and never turns on the spinner, unless initData has
                // stored a user with authentication 2.
                if (info == null || info.getAuthentication() != 2) {
                    return;
                }
                isRefreshing.set(true);
                // Terminal data is requested with no callback; the rest of this flow waits only
                // for the department list.
                DataRepository.getTerminalData(info.getOrgId());
                DataRepository.requestDepartmentList(info.getOrgId(), new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        BaseResponseBean<List<ContactDepBean>> baseResponse = null;
                        try {
                            baseResponse = new Gson().fromJson(s, new TypeToken<BaseResponseBean<List<ContactDepBean>>>() {
                            }.getType());
                        } catch (Exception e) {
                            // A response Gson cannot parse is read again as plain JSON to check
                            // for the "76" case.
                            e.printStackTrace();
                            //返回码76时通知刷新
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String code = jsonObject.optString("code");
                                JSONObject object = jsonObject.optJSONObject("data");
                                if ("76".equals(code) && object != null) {
                                    onContactsListener.onContactRefresh(true);
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            // After a parse failure the spinner stops and the local data is left
                            // unchanged.
                            isRefreshing.set(false);
                            return;
                        }
                        // Only code "0" with data goes on; any other response just stops the
                        // spinner.
                        if (baseResponse != null && "0".equals(baseResponse.getCode()) && baseResponse.getData() != null) {
                            // depList is filled by getAllDepList, and whatever is left after
                            // matching ids below counts as deleted; needUpdateDep gathers the
                            // departments returned for each top department; needUpdateAllDep holds
                            // those whose contacts get refetched.
                            List<Departments> depList = new ArrayList<>();
                            List<Departments> needUpdateDep = new ArrayList<>();
                            List<Departments> needUpdateAllDep = new ArrayList<>();
                            List<ContactDepBean> responseDepList = baseResponse.getData();
                            for (int i = 0; i < responseDepList.size(); i++) {
                                ContactDepBean depBean = responseDepList.get(i);
                                // Entries with an empty id are skipped and add nothing to any of
                                // the three lists.
                                if (!TextUtils.isEmpty(depBean.getId())) {
                                    List<Departments> childList = DataRepository.getAllDepList(depBean, needUpdateAllDep, depList);
                                    needUpdateDep.addAll(childList);
                                }
                            }
                            boolean isTotal = false;
                            for (Departments dep : needUpdateAllDep) {
                                // If the root "0" needs updating, every returned department is
                                // refetched: with the root, A and B returned but only the root and
                                // A flagged, the refetch list becomes the root, A and B.
                                if (dep.getDepartmentId().equals("0")) {//包含根部门0，需要全量更新
                                    isTotal = true;
                                    break;
                                }
                            }
                            if (isTotal) {//全量更新
                                needUpdateAllDep.clear();
                                needUpdateAllDep.addAll(needUpdateDep);
                            }
                            // Each top department is walked alone, so one moved under another
                            // top department is not deleted.
                            for (Departments dep : needUpdateDep) {
                                // Walking backwards lets an entry be removed without skipping the
                                // next one, and it removes each entry with a matching id.
                                for (int i = depList.size() - 1; i >= 0; i--) {
                                    if (depList.get(i).getDepartmentId().equals(dep.getDepartmentId())) {
                                        depList.remove(i);
                                    }
                                }
                            }
                            // Departments left in depList were not in the response; they are
                            // dropped from the update list and their contacts are deleted from the
                            // local database by organization and department id.
                            if (depList.size() > 0) {//已被删除的部门列表数据
                                needUpdateDep.removeAll(depList);
                                String[] depIds = new String[depList.size()];
                                for (int i = 0; i < depList.size(); i++) {
                                    depIds[i] = depList.get(i).getDepartmentId();
                                }
                                //删除本地数据库对应部门的联系人
                                DatabaseUtil.getInstance().deleteContacts(DatabaseUtil.getInstance().queryContactsByDepid(info.getOrgId(), depIds));
                            }
                            // When departments need refetching, contacts are requested for them
                            // and the rows are rebuilt on success and on failure alike.
                            if (needUpdateAllDep.size() > 0) {
                                final Departments[] updateDepArray = new Departments[needUpdateAllDep.size()];
                                needUpdateAllDep.toArray(updateDepArray);
                                DataRepository.getContactsDataByDep(info.getOrgId(), new DataRepository.OnRequestListener() {
                                    @Override
                                    public void onSuccess() {
                                        // Rebuilding reads the manager caches again, so the screen
                                        // shows whatever the request left behind.
                                        initData();
                                        isRefreshing.set(false);
                                    }

                                    @Override
                                    public void onFail() {
                                        initData();
                                        isRefreshing.set(false);
                                    }
                                }, updateDepArray);
                            } else {
                                // With nothing to refetch, the department list is written to the
                                // database in one transaction and the rows are rebuilt straight
                                // away.
                                DatabaseUtil.getInstance().updateDepartmentInTx(needUpdateDep);
                                initData();
                                isRefreshing.set(false);
                            }
                        } else {
                            isRefreshing.set(false);
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        // On a network error the spinner stops and the current rows stay.
                        super.onError(isFromCache, call, response, e);
                        isRefreshing.set(false);
                    }
                });
            }
        };
    }

    /**
     * Rows report item clicks and selection clicks through this listener; the refresh flow calls
     * onContactRefresh(true) for a "76" response.
     */
    public interface OnContactsListener {
        void onContactItemClick(BaseContactModel model, View v);

        void onContactSelectClick(View v, BaseContactModel model);

        void onContactRefresh(boolean isRe);
    }

    /**
     * Read on the next initData call, as with setEdit.
     */
    public void setShowTerminal(boolean showTerminal) {
        isShowTerminal = showTerminal;
    }

    /**
     * 请求会议详情
     *
     * @param conferenceId 会议ID
     */
    public void requestConferenceDetailInfo(String conferenceId) {
        // The loading dialog stays up until the response is handled or an error arrives.
        showLoadingDialog.set(true);
        // This request uses a new DataRepository instance, while the refresh flow calls its static
        // methods.
        DataRepository dataRepository = new DataRepository();
        dataRepository.requestConferenceDetail(conferenceId, new StringCallback() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.optString("code");
                    JSONObject object = jsonObject.optJSONObject("data");
                    // Only code "0" with a data object is merged; null or empty account and user
                    // lists are skipped.
                    if ("0".equals(code) && object != null) {
                        // The data object is parsed again from its JSON text into a
                        // ConferenceDetailBean.
                        ConferenceDetailBean detailBean = new Gson().fromJson(object.toString(), ConferenceDetailBean.class);
                        if (detailBean.accountList != null && detailBean.accountList.size() > 0) {
                            ContactsManager.getInstance().addInvitedTerminals(detailBean.accountList);
                        }
                        if (detailBean.userList != null && detailBean.userList.size() > 0) {
                            ContactsManager.getInstance().addInvitedContacts(detailBean.userList);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // The finally block runs whatever happens in the try, including a
                    // JSONException, so the dialog always closes and the rows are rebuilt with any
                    // invited entries just added.
                    showLoadingDialog.set(false);
                    initData();
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                // On error the dialog closes but initData is not called, so the rows keep their
                // previous content.
                showLoadingDialog.set(false);
            }
        });
    }
}
