/*
 * Shows the organisation's contact directory in two modes. In browsing mode, taps on departments,
 * contacts or terminals are turned into ContactDepEvent posts on the activity-scoped event bus. In
 * selection mode, taps toggle check states and update the selection lists held by ContactsManager,
 * and the selected-count view model is then refreshed. Each time the fragment becomes visible it
 * checks the logged-in user's authentication code: an authenticated user gets the list and a
 * throttled background refresh, while other codes either query the operations the account may join
 * or inflate a prompt to apply for one. Choosing an operation leads through authorisation to a
 * full sync, whose success is announced with a ContactSyncEvent.
 */
package com.norveto.alvitra.contacts;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.callback.StringCallback;
import com.norveto.alvitra.Bean.ContactBean;
import com.norveto.alvitra.Bean.ContactDepBean;
import com.norveto.alvitra.Bean.ConferenceDetailBean;
import com.norveto.alvitra.Bean.OperationMineBean;
import com.norveto.alvitra.Bean.UserInfoBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.app.MyApplication;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.common.data.ToolbarModel;
import com.norveto.alvitra.contacts.data.BaseContactModel;
import com.norveto.alvitra.contacts.data.ContactDepModel;
import com.norveto.alvitra.contacts.data.ContactDetailModel;
import com.norveto.alvitra.contacts.data.ContactSelectStatus;
import com.norveto.alvitra.contacts.data.ContactTerminalModel;
import com.norveto.alvitra.contacts.manager.ContactSelectedUtils;
import com.norveto.alvitra.contacts.manager.ContactsManager;
import com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel;
import com.norveto.alvitra.contacts.viewmodel.ContactsViewModel;
import com.norveto.alvitra.database.Contacts;
import com.norveto.alvitra.databinding.ContactOperationSelectionBinding;
import com.norveto.alvitra.databinding.FragmentContactsBinding;
import com.norveto.alvitra.databinding.OperationVerifyStartBinding;
import com.norveto.alvitra.event.ContactDepEvent;
import com.norveto.alvitra.event.ContactSelectEvent;
import com.norveto.alvitra.event.ContactSyncEvent;
import com.norveto.alvitra.event.TabSelectedEvent;
import com.norveto.alvitra.event.UserEvent;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.operation.data.OperationSelectionItemModel;
import com.norveto.alvitra.operation.viewmodel.OperationSelectionViewModel;
import com.norveto.alvitra.util.ContactSyncUtils;
import com.norveto.alvitra.util.DataRepository;
import com.norveto.alvitra.util.DatabaseUtil;
import com.alvitra.callcenter.utils.ErrorcodeUtils;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.view.CustomDialogManager;
import com.norveto.alvitra.view.ToastShowCentel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactsFragment extends BaseFragment {
    private FragmentContactsBinding binding;
    private ContactsViewModel contactsViewModel;
    /**
     * Package-visible; refreshed after every selection change so the selected summary stays in
     * step with ContactsManager's lists.
     */
    ContactsSelectedViewModel contactsSelectedViewModel;
    private OperationSelectionViewModel operationSelectionViewModel;
    /**
     * Id of the last department opened or fully selected in selection mode; carried in the
     * ContactSelectEvent posted on back or invite, and passed to clearInvited in onDestroy when
     * from is "homeLogin".
     */
    String depId;
    /**
     * Set only through the factories; it switches click handling, disables pull-to-refresh and
     * makes every onSupportVisible reload the list.
     */
    boolean isEdit;//是否是选择联系人状态
    private boolean isShowTerminal = true;//是否显示终端
    /**
     * When true, onCreateView enlarges the toolbar title, centres it vertically and draws it
     * fake-bold.
     */
    private boolean isFromHome = false;

    /**
     * Both views stay null until their ViewStub is first inflated; after that the code only
     * toggles their visibility.
     */
    private View vs_operation_start;//可能没有认证或被踢出运维，需要重新申请
    private View vs_operation_select;//账号有多个可参与的运维，需要选择
    /**
     * Login user snapshot taken in onCreate and replaced in subscribe_refresh so org changes can
     * be detected; while null, onSupportVisible returns at once.
     */
    private UserInfoBean info;
    /**
     * Starts empty, so the first visible call reloads unless the org id is also empty; compared
     * and updated in onSupportVisible.
     */
    private String oldOrgId = "";//老运维ID
    /**
     * Posted after a successful department fetch and handled by subscribe_refresh, which reloads
     * the list and resyncs if the org id changed.
     */
    public static final String Event_Refresh = "ContactRefresh";

    /**
     * Base factory; every other factory chains to it, so each of them sets isEdit.
     */
    public static ContactsFragment newInstance(boolean isEdit) {
        ContactsFragment fragment = new ContactsFragment();
        fragment.isEdit = isEdit;
        return fragment;
    }

    /**
     * Chains to the one-argument factory and also sets whether terminal rows are shown.
     */
    public static ContactsFragment newInstance(boolean isEdit, boolean isShowTerminal) {
        ContactsFragment fragment = ContactsFragment.newInstance(isEdit);
        fragment.isShowTerminal = isShowTerminal;
        return fragment;
    }

    /**
     * Static, so the value set by the three-argument factory is also seen by instances made later
     * through the other factories; "homeLogin" makes onCreateView load conference details and
     * onDestroy clear invited members.
     */
    static String from;
    /**
     * Conference id from the three-argument factory; also static, and only read when from is
     * "homeLogin".
     */
    private static long mConferenceId;

    /**
     * Stores the meeting id and origin in the static fields rather than on the instance, then
     * returns an instance built by the one-argument factory.
     */
    public static ContactsFragment newInstance(boolean isEdit, String from, long meetingId) {
        ContactsFragment fragment = ContactsFragment.newInstance(isEdit);
        mConferenceId = meetingId;
        ContactsFragment.from = from;
        return fragment;
    }

    /**
     * Builds on the two-argument factory, so isEdit and isShowTerminal are set before isFromHome.
     */
    public static ContactsFragment newInstance(boolean isEdit, boolean isShowTerminal, boolean isFromHome) {
        ContactsFragment fragment = ContactsFragment.newInstance(isEdit, isShowTerminal);
        fragment.isFromHome = isFromHome;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets subscribe_refresh receive posted strings; onDestroy unregisters with
        // the same activity scope.
        EventBusActivityScope.getDefault(_mActivity).register(this);

        info = LoginManager.getInstance().getLoginUserInfo();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_contacts, container, false);
        // The view model is configured with the edit and terminal flags before any data is loaded.
        contactsViewModel = ViewModelProviders.of(this).get(ContactsViewModel.class);
        contactsViewModel.setEdit(isEdit);
        contactsViewModel.setShowTerminal(isShowTerminal);
        // With from "homeLogin" the list is built from the conference's details, requested by the
        // id turned into a string (for example, 42 becomes "42"); otherwise the regular directory
        // data is loaded.
        if (!TextUtils.isEmpty(from) && from.equals("homeLogin")) {
            contactsViewModel.requestConferenceDetailInfo(mConferenceId+"");
        }else {
            contactsViewModel.initData();
        }
        // The listener routes list events back into this fragment; its private helpers keep
        // ContactsManager's selection lists matching each model's check status.
        contactsViewModel.setOnContactsListener(new ContactsViewModel.OnContactsListener() {
            @Override
            public void onContactRefresh(boolean isPulldown) {
                // Only a pull-down refresh opens the kicked-off dialog; on confirm it posts a
                // user-info event and switches to tab 0.
                if (isPulldown) {
                    MyUtil.getInstance().showKickOffDialog(_mActivity, () -> {
                        EventBusActivityScope.getDefault(_mActivity).post(new UserEvent("USERINFO_ACTION"));
                        EventBusActivityScope.getDefault(_mActivity).post(new TabSelectedEvent(0, true));//显示登陆页面
                    });
                }
            }

            @Override
            public void onContactItemClick(BaseContactModel base, View v) {
                // In selection mode, departments and terminals open child fragments on this
                // fragment's stack, while a contact tap toggles its selection in place.
                if (isEdit) {
                    //第二步操作点击
                    if (base instanceof ContactDepModel) {//部门联系人列表
                        // Remembered so the back or invite event can report the department last
                        // entered.
                        depId = ((ContactDepModel) base).getId();
                        start(ContactsDepFragment.newInstance(((ContactDepModel) base).getId(), "通讯录", isEdit, from));
                    } else if (base instanceof ContactDetailModel) {//联系人卡片
                        ContactSelectedUtils.updateSelectImage(base);
                        updateContactSelectList((ContactDetailModel) base);
                    } else if (base instanceof ContactTerminalModel) {//终端列表
                        start(ContactsTerminalFragment.newInstance(isEdit, from));
                    }
                } else {
                    //第一步操作点击
                    if (base instanceof ContactDepModel) {//部门联系人列表
                        // Browsing mode does not navigate by itself; it posts events for the
                        // hosting screen to act on.
                        ContactDepEvent event = new ContactDepEvent();
                        event.setId(((ContactDepModel) base).getId());
                        event.setName("通讯录");
                        event.setEdit(isEdit);
                        event.setType(ContactDepEvent.EVENT_TYPE.DEP_EVENT);
                        EventBusActivityScope.getDefault(_mActivity).post(event);
                    } else if (base instanceof ContactDetailModel) {//联系人卡片
                        ContactDepEvent event = new ContactDepEvent();
                        ContactDetailModel model = (ContactDetailModel) base;
                        event.setId(model.getId());
                        event.setDepId(model.getDeptId());
                        event.setType(ContactDepEvent.EVENT_TYPE.CONTACT_EVENT);
                        //atLeastSDKVersion 5.0
                        final Map<String, View> sharedViewMap = new HashMap<>();
                        final View viewAvatar = v.findViewById(R.id.image_avatar);
                        // Transition names combine department id, contact id and a suffix, so
                        // department 7 and contact 15 give "7_15_iv" and "7_15_tv", making each
                        // row's shared views unique.
                        String idAvatar = event.getDepId() + "_" + event.getId() + "_iv";
                        viewAvatar.setTransitionName(idAvatar);
                        // The avatar is keyed by its transition name plus "_image", while the name
                        // view uses the fixed key "text_name"; these are the keys the event
                        // carries.
                        sharedViewMap.put(viewAvatar.getTransitionName() + "_image", v.findViewById(R.id.image_avatar));

                        final View viewName = v.findViewById(R.id.text_name);
                        String idName = event.getDepId() + "_" + event.getId() + "_tv";
                        viewName.setTransitionName(idName);
                        sharedViewMap.put("text_name", v.findViewById(R.id.text_name));

                        event.setSharedViews(sharedViewMap);
                        EventBusActivityScope.getDefault(_mActivity).post(event);
                    } else if (base instanceof ContactTerminalModel) {//终端列表
                        ContactDepEvent event = new ContactDepEvent();
                        event.setType(ContactDepEvent.EVENT_TYPE.TERMINAL_EVENT);
                        event.setEdit(isEdit);
                        EventBusActivityScope.getDefault(_mActivity).post(event);
                    }

                }

            }

            @Override
            public void onContactSelectClick(View v, BaseContactModel base) {
                // Only clicks on the check icon (an ImageView) in selection mode change the
                // selection; clicks on other views, or any click in browsing mode, are ignored
                // here.
                if (v instanceof ImageView && isEdit) {
                    // Selecting a department that is not yet fully selected asks for confirmation
                    // first; an already fully selected department goes to the else branch and is
                    // toggled directly.
                    if (base instanceof ContactDepModel && base.getCheckStatus() != ContactSelectStatus.SELECT_ALL) {//部门
                        CustomDialogManager mLoadDialog = new CustomDialogManager(_mActivity);
                        mLoadDialog.show(getString(R.string.contact_dep_select_tip),
                                null,
                                true, true,
                                null, null, false,
                                new CustomDialogManager.CustomeDialogListener() {
                                    @Override
                                    public void onClickOk() {
                                        // The department is marked fully selected before its
                                        // contacts are resolved, so updateDepSelectList below sees
                                        // SELECT_ALL and adds it.
                                        base.setCheckStatus(ContactSelectStatus.SELECT_ALL);
                                        base.setCheckIconId(R.drawable.icon_item_selected);
                                        depId = ((ContactDepModel) base).getId();
                                        // Department contacts are looked up in the in-memory map
                                        // first. On a miss they are read from the database for the
                                        // current org and cached, but only when the query returns
                                        // rows, so an empty department leaves the map untouched.
                                        List<ContactBean> contacts = ContactsManager.getInstance().getDepContactsMap().get(depId);


                                        if (contacts == null) {
                                            List<Contacts> conFromDb = DatabaseUtil.getInstance().queryContactsByDepid(ContactsManager.getInstance().getOrgId(), depId);

                                            if (conFromDb != null && conFromDb.size() > 0) {
                                                contacts = new ArrayList<>();

                                                for (Contacts contact : conFromDb) {
                                                    ContactBean mContact = new ContactBean(contact);

                                                    contacts.add(mContact);
                                                }

                                                ContactsManager.getInstance().getDepContactsMap().put(depId,contacts);

                                            }
                                        }


                                        //已邀请过的联系人设置为不可选
                                        if (contacts != null && contacts.size() > 0) {
                                            List<ConferenceDetailBean.MeetingMember> mAttendees = ContactsManager.getInstance().getInvitedContactsList();

                                            if (mAttendees != null && mAttendees.size() > 0) {
                                                // Every contact is compared with every invited
                                                // member by uoId, so the work is contacts times
                                                // members; any match is flagged as not selectable.
                                                for (ContactBean model : contacts) {
                                                    for (ConferenceDetailBean.MeetingMember contactBean : mAttendees) {
                                                        String id = contactBean.uoId;
                                                        if (model.getId().equals(id)) {
                                                            model.setAbleSelect(false);
                                                        }
                                                    }
                                                }
                                            }
                                        }


                                        // Runs even when no contacts were found, so the department
                                        // is still added to the selection.
                                        updateDepSelectList((ContactDepModel) base);
                                    }

                                    @Override
                                    public void onClickCancel() {
                                        //no need
                                    }

                                    @Override
                                    public void onCancel() {
                                        //no need
                                    }

                                    @Override
                                    public void onBackKeyDown() {
                                        //no need
                                    }

                                    @Override
                                    public boolean onCheckOkResult() {
                                        return true;
                                    }

                                    @Override
                                    public void onShow() {
                                        //no need
                                    }
                                });
                    } else {
                        // In every other case the icon state is toggled first, then the matching
                        // list is updated from the new status.
                        ContactSelectedUtils.updateSelectImage(base);
                        if (base instanceof ContactTerminalModel) {
                            updateTerminalSelectList((ContactTerminalModel) base);
                        } else if (base instanceof ContactDepModel) {
                            updateDepSelectList((ContactDepModel) base);
                        } else if (base instanceof ContactDetailModel) {
                            updateContactSelectList((ContactDetailModel) base);
                        }
                    }

                }
            }

            // Terminals are selected as a whole: SELECT_ALL appends every known terminal to the
            // selection list, while none or partial empties it.
            private void updateTerminalSelectList(ContactTerminalModel model) {
                switch (model.getCheckStatus()) {
                    case SELECT_NONE:
                    case SELECT_PART:
                        ContactsManager.getInstance().getTerminalSelectList().clear();
                        break;
                    case SELECT_ALL:
                        ContactsManager.getInstance().getTerminalSelectList()
                                .addAll(ContactsManager.getInstance().getTerminalBeanList());
                        break;
                    default:
                        break;
                }
                contactsSelectedViewModel.refreshData();
            }

            private void updateDepSelectList(ContactDepModel model) {
                // The department bean is fetched by the model's id; none or partial removes it
                // from the selection, and SELECT_ALL adds it.
                ContactDepBean bean = ContactsManager.getInstance().getDepBeanMap().get(model.getId());
                switch (model.getCheckStatus()) {
                    case SELECT_NONE:
                    case SELECT_PART:
                        ContactsManager.getInstance().delDepFromSelectList(bean);
                        break;
                    case SELECT_ALL:
                        ContactsManager.getInstance().addDepToSelectList(bean);
                        break;
                    default:
                        break;
                }
                contactsSelectedViewModel.refreshData();
            }

            // Delegates the list change to ContactSelectedUtils, then refreshes the summary like
            // the other two helpers.
            private void updateContactSelectList(ContactDetailModel model) {
                ContactSelectedUtils.updateContactSelectList(model);
                contactsSelectedViewModel.refreshData();
            }
        });
        // Mirrors the view model's loading flag onto the shared progress dialog: true shows it,
        // false hides it.
        contactsViewModel.showLoadingDialog.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                if (contactsViewModel.showLoadingDialog.get()) {
                    MyUtil.getInstance().startProgressDialog(_mActivity, "");
                } else {
                    MyUtil.getInstance().stopProgressDialog(_mActivity);
                }
            }
        });
        binding.setContactsViewModel(contactsViewModel);

        contactsSelectedViewModel = ViewModelProviders.of(this).get(ContactsSelectedViewModel.class);
        // Refreshed once here so the selected count reflects ContactsManager's current selection
        // lists when the screen opens.
        contactsSelectedViewModel.refreshData();
        binding.setContactsSelectedViewModel(contactsSelectedViewModel);
        // The edit flag also chooses the title: the invite string in selection mode, the
        // invite-title string otherwise; the right image opens search.
        binding.toolbar.setModel(new ToolbarModel(isEdit, isEdit ? getString(R.string.contact_invite) : getString(R.string.contact_invite_title), null,
                R.mipmap.icon_search, false, false, new ToolbarModel.OnToolbarListener() {
            @Override
            public void onBack() {
                // In selection mode, back pops and posts a ContactSelectEvent whose second flag is
                // false; the invite button posts the same event with that flag true instead.
                if ( isEdit) {
                    pop();
                    //邀请联系人的时候返回到首页
                    ContactSelectEvent event = new ContactSelectEvent(true, false,from);
                    event.setDepId(depId);
                    EventBusActivityScope.getDefault(_mActivity).post(event);
                } else {
                    pop();//点击标题栏的返回按钮，就直接关闭该Fragment
                }
            }

            @Override
            public void onRightImg() {
                // As a top-level fragment, search is started directly; when nested in a parent, a
                // search event is posted for the host to handle.
                if (getParentFragment() == null) {
                    start(ContactsSearchFragment.newInstance(isEdit,from));
                } else {
                    ContactDepEvent event = new ContactDepEvent();
                    event.setEdit(isEdit);
                    event.setType(ContactDepEvent.EVENT_TYPE.DEP_SEARCH_EVENT);
                    EventBusActivityScope.getDefault(_mActivity).post(event);
                }
            }

            @Override
            public void onRightText() {
                //no need
            }
        }));

        // Same routing as the toolbar search icon, so both entry points behave alike.
        binding.tvSearchKeyword.setOnClickListener(v -> {
            if (getParentFragment() == null) {
                start(ContactsSearchFragment.newInstance(isEdit, from));
            } else {
                ContactDepEvent event = new ContactDepEvent();
                event.setEdit(isEdit);
                event.setType(ContactDepEvent.EVENT_TYPE.DEP_SEARCH_EVENT);
                EventBusActivityScope.getDefault(_mActivity).post(event);
            }
        });
		
        initToolbarNav(binding.toolbar.getRoot());
        if(isFromHome){
            binding.toolbar.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_level_1));
            binding.toolbar.tvTitle.setGravity(Gravity.CENTER_VERTICAL);
            TextPaint paint = binding.toolbar.tvTitle.getPaint();
            paint.setFakeBoldText(true);//为true时字体变粗
        }
        binding.swiperefreshlayout.setColorSchemeResources(R.color.color_primary_blue);
        // Pull-to-refresh is disabled in selection mode.
        if (isEdit) {
            binding.swiperefreshlayout.setEnabled(false);
        }
        ContactsFragment fragment = this;
        binding.buttonSelected.setOnClickListener(v -> fragment.start(ContactsSelectFragment.newInstance(1, null)));
        binding.buttonInvite.setOnClickListener(v -> {
            // Inviting needs at least one selected item across all selection lists; with zero, a
            // centred toast is shown and the fragment stays open.
            if (ContactSelectedUtils.getAllSelectedCount() > 0) {
                fragment.pop();
                //邀请联系人的时候返回到首页
                ContactSelectEvent event = new ContactSelectEvent(true, true,from);
                event.setDepId(fragment.depId);
                EventBusActivityScope.getDefault(fragment._mActivity).post(event);
            } else {
                ToastShowCentel.show(fragment._mActivity, fragment.getString(R.string.invite_select_tips));
            }
        });

        // Inflate listeners run once, when each stub is first inflated in onSupportVisible or
        // requestToGetOperationMine. The verify button posts the plain string "myOperationEmail",
        // which subscribe_refresh ignores because it only acts on Event_Refresh.
        binding.viewstubStart.setOnInflateListener((stub, inflated) -> {
            OperationVerifyStartBinding startBinding = DataBindingUtil.bind(inflated);
            startBinding.btnOperationMineVerify.setOnClickListener(v -> {
                EventBusActivityScope.getDefault(_mActivity).post(
                        "myOperationEmail");
            });
        });
        binding.viewstubSelect.setOnInflateListener((stub, inflated) -> {
            // Binds whatever operationSelectionViewModel holds at inflation time;
            // requestToGetOperationMine assigns it just before inflating.
            ContactOperationSelectionBinding selectionBinding = DataBindingUtil.bind(inflated);
            selectionBinding.setViewModel(fragment.operationSelectionViewModel);
        });

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When opened from "homeLogin", invited members are cleared for the last department id
        // recorded; the bus is unregistered afterwards.
        if (!TextUtils.isEmpty(from) && from.equals("homeLogin")){
            ContactsManager.getInstance().clearInvited(depId);
        }
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
    }

    @Override
    public boolean onBackPressedSupport() {

        // In selection mode, back is consumed here: the fragment pops and posts the same
        // ContactSelectEvent as the toolbar back button, and returning true stops further
        // handling.
        if (isEdit) {//如果编辑状态
            pop();
            // 首页可操作的返回键直接返回到首页
            ContactSelectEvent event = new ContactSelectEvent(true, false,from);
            event.setDepId(depId);
            EventBusActivityScope.getDefault(_mActivity).post(event);
            return true;
        } else {
            return super.onBackPressedSupport();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (info == null) {
            return;
        }
        //判断当前的运维ID是否更改了
        if (isEdit || !oldOrgId.equals(info.getOrgId())) {
            contactsViewModel.initData();
        }
        // A null org id is stored as empty, so the next equals call always has a non-null
        // receiver.
        oldOrgId = info.getOrgId() == null ? "" : info.getOrgId();

        if (info.getAuthentication() == 2) {//正常状态可以显示通讯录

            contactsSelectedViewModel.refreshData();

            //已认证的用户需要隐藏未认证或认证失败后的view
            if (vs_operation_start != null) {
                vs_operation_start.setVisibility(View.GONE);
            }
            if (vs_operation_select !=null){
                vs_operation_select.setVisibility(View.GONE);
            }
            //已认证的用户，每次可见的时候都请求最新的部门、终端信息
            //5分钟请求一次
            if(System.currentTimeMillis() - MyApplication.contactsRefreshTime > 5*60*1000){
                DataRepository.getDepartmentData(info.getOrgId(), new DataRepository.OnRequestListener() {
                    @Override
                    public void onSuccess() {
                        EventBusActivityScope.getDefault(_mActivity).post(Event_Refresh);
                        MyApplication.contactsRefreshTime = System.currentTimeMillis();
                    }

                    @Override
                    public void onFail() {

                    }
                });
                DataRepository.getTerminalData(info.getOrgId());
            }
        } else if (info.getAuthentication() == 1 || info.getAuthentication() == 3) { //未审核和未通过 获取运维。只有认证后才能使用通信录
            requestToGetOperationMine();
        } else {//未认证

            // A ViewStub can be inflated only once, so a later call fails; the catch then only
            // shows the view kept from the first inflation, if there is one.
            try {
                vs_operation_start = binding.viewstubStart.getViewStub().inflate();

            } catch (Exception e) {
                if (vs_operation_start != null) {
                    vs_operation_start.setVisibility(View.VISIBLE);
                }
            }
            //隐藏参与运维选择界面
            if(vs_operation_select !=null){
                vs_operation_select.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Shows progress, then asks which operations the account can join for its authentication code.
     * More than one shows the selection layout; exactly one marked selected triggers a local wipe
     * and full resync; anything else shows the apply prompt.
     */
    private void requestToGetOperationMine() {
        MyUtil.getInstance().startProgressDialog(_mActivity,"");
        DataRepository.requestToGetAuthOperations(info.getAuthentication(), new StringCallback() {

            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject object = new JSONObject(s);
                    String result = object.optString("code");
                    object.optString("msg");
                    // The server reports success as code "0"; any other code becomes a localised
                    // error toast.
                    if ("0".equals(result)) {
                        JSONArray data = object.optJSONArray("data");
                        Gson gson = new Gson();
                        List<OperationMineBean> list = gson.fromJson(data.toString(), new TypeToken<List<OperationMineBean>>() {
                        }.getType());

                        // With more than one operation the user must choose, and the choice calls
                        // requestAuthOperation with the account email and that operation's org id.
                        if (list != null && list.size() > 1) {
                            operationSelectionViewModel = new OperationSelectionViewModel(new OperationSelectionViewModel.OnSelectionListener() {
                                @Override
                                public void onOperationSelected(OperationSelectionItemModel model) {
                                    requestAuthOperation(info.getEmail(), model.getOrgId());
                                }
                            });
                            operationSelectionViewModel.initData(list);

                            try {
                                vs_operation_select = binding.viewstubSelect.getViewStub().inflate();
                            } catch (Exception e) {
                                if (vs_operation_select != null) {
                                    vs_operation_select.setVisibility(View.VISIBLE);
                                }
                            }

                            if (vs_operation_start != null) {
                                vs_operation_start.setVisibility(View.GONE);
                            }
                        } else if (list != null && list.size() == 1 && list.get(0).getSelected() == 1) {//说明此时账户获取的运维列表设置了默认选中，这样就不用弹出参与运维选择界面
                            //用户账户切换
                            //切换账户后清空原来的通讯录人数

                            //清空数据库和内存中的部门、联系人、终端数据
                            DatabaseUtil.getInstance().deleterAllDepartments();
                            DatabaseUtil.getInstance().deleteAllContacts();
                            DatabaseUtil.getInstance().deleteAllTerminals();
                            // The in-memory caches are reset after the database tables are
                            // cleared, so neither source holds the previous org's data when the
                            // sync refills them.
                            ContactsManager.getInstance().reset();
                            // The sync targets the single listed operation. On success the caches
                            // are rebuilt from the database in terminal, department, contact order
                            // and the list is reloaded, but only if the cached login info has a
                            // non-empty org id.
                            ContactSyncUtils.getInstance().requestToSyncAllData(list.get(0).getOrgId(), new ContactSyncUtils.OnSyncStatusListener() {
                                @Override
                                public void onSyncSuccess() {
                                    MyUtil.getInstance().stopProgressDialog(_mActivity);
                                    if (info!=null && !TextUtils.isEmpty(info.getOrgId())) {
                                        ContactsManager.getInstance().initTerminalsFromDB();
                                        ContactsManager.getInstance().initDepsFromDB();
                                        ContactsManager.getInstance().initContactsFromDB();
                                        contactsViewModel.initData();
                                    }

                                }

                                @Override
                                public void onSyncFailed() {
                                    MyUtil.getInstance().stopProgressDialog(_mActivity);
                                    ToastShowCentel.show(_mActivity, getString(R.string.request_failed));
                                }

                                @Override
                                public void onSyncStarted() {
                                    MyUtil.getInstance().startProgressDialog(_mActivity,"");
                                }

                                @Override
                                public void onSyncOnGoing() {

                                }
                            });

                        } else {//未获取到运维或者未指定默认运维，显示申请界面
                            try {
                                vs_operation_start = binding.viewstubStart.getViewStub().inflate();
                            } catch (Exception e) {
                                if (vs_operation_start != null) {
                                    vs_operation_start.setVisibility(View.VISIBLE);
                                }
                            }
                            if (vs_operation_select != null) {
                                vs_operation_select.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, result));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastShowCentel.show(_mActivity, getString(R.string.request_failed));
                }finally {
                    // Also runs on the sync path, so progress is hidden right after the sync is
                    // requested until the sync's own start callback shows it again.
                    MyUtil.getInstance().stopProgressDialog(_mActivity);
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                ToastShowCentel.show(_mActivity, getString(R.string.request_failed));
                MyUtil.getInstance().stopProgressDialog(_mActivity);
            }
        });
    }

    @Subscribe
    public void subscribe_refresh(String action) {

        if (Event_Refresh.equals(action)) {
            if (info !=null) {
                String oldOrgId = info.getOrgId();
                info = LoginManager.getInstance().getLoginUserInfo();
                if (info != null && info.getOrgId() != null && !info.getOrgId().equals(oldOrgId)) {
                    requestToSyncAllData(info.getOrgId());
                }
            }
            contactsViewModel.initData();
        }
    }

    /**
     * Asks the server to authorise the account for the chosen operation; only success code "0"
     * with data type 1 starts the full sync, and any other type leads to nothing further.
     */
    private void requestAuthOperation(String account, String orgId) {
        DataRepository.requestAuthOperation(account, orgId, new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject object = new JSONObject(s);
                    String result = object.optString("code");
                    object.optString("msg");
                    if ("0".equals(result)) {
                        JSONObject data = object.optJSONObject("data");
                        int type = data.optInt("type");
                        if (type == 1) {
                            requestToSyncAllData(orgId);
                        }
                    } else {
                        ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, result));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastShowCentel.show(_mActivity, getString(R.string.request_failed));
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                ToastShowCentel.show(_mActivity, getString(R.string.request_failed));
            }
        });
    }


    private void requestToSyncAllData(String orgId) {
        // Full sync for one org. Success hides progress, posts a ContactSyncEvent with code 0, the
        // org id and the cached org name, and hides both operation prompts.
        ContactSyncUtils.getInstance().requestToSyncAllData(orgId, new ContactSyncUtils.OnSyncStatusListener() {
            @Override
            public void onSyncSuccess() {
                MyUtil.getInstance().stopProgressDialog(_mActivity);
                /**
                 * 当获取通讯录成功后,验证vpn显示
                 * */
                EventBusActivityScope.getDefault(_mActivity).post(new ContactSyncEvent(0,orgId,info.getOrgName()));

                if (vs_operation_start != null) {
                    vs_operation_start.setVisibility(View.GONE);
                }
                if (vs_operation_select != null) {
                    vs_operation_select.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSyncFailed() {
                ToastShowCentel.show(_mActivity, getString(R.string.request_failed));
                MyUtil.getInstance().stopProgressDialog(_mActivity);
            }

            @Override
            public void onSyncStarted() {
                // Progress is shown only while the fragment is visible, since the sync can also be
                // started by a bus event that arrives while it is hidden.
                if (isSupportVisible()) {
                    MyUtil.getInstance().startProgressDialog(_mActivity," ");
                }
            }

            @Override
            public void onSyncOnGoing() {

            }
        });
    }
}
