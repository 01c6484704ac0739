/*
 * Runs the app's main screen: a bottom bar with three tabs (home, contacts, mine), plus a
 * switchboard that turns activity-scoped event bus messages into new screens pushed on top. The
 * fragment registers on the bus in onCreate. In onActivityCreated it reads the logged-in user:
 * with no user it goes back to the welcome screen, otherwise it builds or recovers the three tab
 * roots and, by authentication value, loads contacts or asks which organisation to act in.
 * getUserInfo, requestToGetOperationMine, requestChangeOperation and requestToSyncAllData chain
 * into each other, and a finished sync posts events that this same fragment handles. The cached
 * user info, conference JSON and flattened conference list are shared by the handlers.
 */
package com.norveto.alvitra.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvitra.skeleton.util.CustomLogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.norveto.alvitra.Bean.MyConferenceBean;
import com.norveto.alvitra.Bean.OperationSelectionBean;
import com.norveto.alvitra.Bean.UserInfoBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.contacts.ContactsDepFragment;
import com.norveto.alvitra.contacts.ContactsDetailFragment;
import com.norveto.alvitra.contacts.ContactsFragment;
import com.norveto.alvitra.contacts.ContactsSearchFragment;
import com.norveto.alvitra.contacts.ContactsTerminalFragment;
import com.norveto.alvitra.contacts.manager.ContactsManager;
import com.norveto.alvitra.event.ConferenceDetailEvent;
import com.norveto.alvitra.event.ContactDepEvent;
import com.norveto.alvitra.event.ContactSyncEvent;
import com.norveto.alvitra.event.ImgEvent;
import com.norveto.alvitra.event.TabSelectedEvent;
import com.norveto.alvitra.event.UriEvent;
import com.norveto.alvitra.event.UserEvent;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.managers.PermissionManager;
import com.norveto.alvitra.ui.conference.detail.ConferenceDetailFragment;
import com.norveto.alvitra.ui.welcome.WelcomeFragment;
import com.norveto.alvitra.util.ContactSyncUtils;
import com.norveto.alvitra.util.DataRepository;
import com.alvitra.callcenter.utils.ErrorcodeUtils;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.view.BottomBar;
import com.norveto.alvitra.view.BottomBarTab;
import com.norveto.alvitra.view.CustomDialogManager;
import com.norveto.alvitra.view.ToastShowCentel;
import com.norveto.alvitra.webview.vassonic.WebContentFragment;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.SupportHelper;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainFragment extends BaseFragment {


    /**
     * String event names read by startBrotherFragment; each value is a switch case label there, so
     * each must stay distinct and match exactly what posters send.
     */
    public static final String Event_Setting = "setting";
    public static final String Event_Login = "login";
    public static final String Event_Live = "live";
    public static final String Event_Vote = "vote";
    public static final String Event_Reset_Pswd = "resetPswd";
    public static final String Event_History = "history";
    public static final String Event_Meeting_control = "mettingControl";
    public static final String Event_Bind_Phone = "bindPhone";
    public static final String Event_Bind_Email = "bindEmail";
    public static final String Event_Realname = "realname";
    public static final String Event_Myconference = "myConference";
    /**
     * Request codes for startForResult. onFragmentResult only handles ADD_APPOINTMENT_ACTION,
     * EDIT_CONFERENCE_ACTION, ADD_CONFERENCE_ACTION and CHANGE_OPERATION_ACTION, so results for the other codes are
     * ignored.
     */
    private static final int LOGIN_ACTION = 1101;
    private static final int PHONE_BIND_ACTION = 1102;
    private static final int EMAIL_BIND_ACTION = 1103;
    private static final int ADD_CONFERENCE_ACTION = 1104;
    private static final int SETTING_ACTION = 1105;
    private static final int EDIT_CONFERENCE_ACTION = 1106;
    private static final int ADD_APPOINTMENT_ACTION = 1107;
    private static final int CHANGE_OPERATION_ACTION = 1108;
    /**
     * More event names switched on in startBrotherFragment; Event_Change_My_Operation is the only
     * one of these that expects a result back (CHANGE_OPERATION_ACTION).
     */
    public static final String Event_My_Operation = "myOperation";
    public static final String Event_My_Operation_Email = "myOperationEmail";
    public static final String Event_Change_My_Operation = "changeMyOperation";
    public static final String Event_Add_Apointment = "addApointment";
    public static final String Event_Translate = "translate";

    /**
     * Taken from the runtime class, so a subclass would log under its own simple name.
     */
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Tab strip whose positions index mFragments; its tab listener does the actual show/hide of
     * tab roots.
     */
    private BottomBar mBottomBar;
    /**
     * Starts at -1, meaning no status recorded yet; overwritten with info.getAuthentication()
     * after user info or operation checks.
     */
    private int lastAuthStatus = -1;
    /**
     * Logged-in user; read in onActivityCreated and replaced on each successful getUserInfo, so
     * handlers always see the latest fetch.
     */
    private UserInfoBean info;
    /**
     * Raw "data" array of the last conference fetch; null until the first success, which makes
     * Event_Myconference show a refresh toast instead of opening the list; set to "" on code "84".
     */
    private String conferenceJson;
    /**
     * Every vmrList entry across all groups from the last fetch; when empty, Event_Add_Apointment
     * shows a no-conference dialog instead of the add screen.
     */
    private ArrayList<MyConferenceBean> confList;

    /**
     * Tab roots indexed by HOME, CONTACTS and MINE; filled in onActivityCreated, either newly
     * created or looked up after state restore.
     */
    private SupportFragment[] mFragments = new SupportFragment[3];

    /**
     * Indices must follow the order tabs are added in initView, since the bar position is used
     * directly as the mFragments index.
     */
    public static final int HOME = 0;  //首页
    public static final int CONTACTS = 1; //联系人
    public static final int MINE = 2; //我的
    /**
     * True when the device is not detected as a tablet; computed once in onCreate.
     */
    public boolean isPhone;


    /**
     * Takes no parameters; the arguments bundle is attached empty.
     */
    public static MainFragment newInstance() {
        Bundle args = new Bundle();
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life so bus events reach it even while other screens
        // sit on top; must be balanced by the unregister in onDestroy.
        EventBusActivityScope.getDefault(_mActivity).register(this);
        // Uses the tablet check from the skeleton utility, not the app's own MyUtil imported
        // above.
        isPhone = !com.alvitra.skeleton.util.MyUtil.isPad(_mActivity);
        // Created here so getMyConference can clear and fill it even before any response arrives.
        confList = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before returning so the bottom bar and its listener exist when the tab
        // roots load.
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A non-null result means child fragments were restored from saved state, so the tab roots
        // must be looked up instead of created.
        SupportFragment firstFragment = findChildFragment(HomeLoginFragment.class);

        info = LoginManager.getInstance().getLoginUserInfo();
        // No logged-in user: show a toast, mark the login invalid, replace this screen with the
        // welcome screen and return before any tab or network work.
        if (info == null){
            ToastShowCentel.show(_mActivity,getString(R.string.mine_unlogin));
            LoginManager.getInstance().loginInfoInvalid();
            startWithPop(WelcomeFragment.newInstance());
            return;
        }else{
            lastAuthStatus = info.getAuthentication();

        }
        // Org id and name go to the contacts manager before the background DB loads below, which
        // run only when the org id is non-empty.
        ContactsManager.getInstance().setOrgId(info.getOrgId());
        ContactsManager.getInstance().setOrgName(info.getOrgName());
        // Fresh start: create the three roots and load them into the container with index 0 (home)
        // shown and the others hidden.
        if (firstFragment == null) {
            mFragments[0] = HomeLoginFragment.newInstance();
            mFragments[1] = ContactsFragment.newInstance(false,true, true);
            mFragments[2] = MineFragment.newInstance();
            loadMultipleRootFragment(R.id.fl_tab_container, 0,
                    mFragments[0],
                    mFragments[1],
                    mFragments[2]
                    );
        } else {
            // 这里库已经做了Fragment恢复,所有不需要额外的处理了, 不会出现重叠问题

            // 这里我们需要拿到mFragments的引用,也可以通过getChildFragmentManager.getFragments()自行进行判断查找(效率更高些),用下面的方法查找更方便些
            mFragments[0] = firstFragment;
            // Reuse the restored instances so the tab listener's showHideFragment acts on the
            // fragments actually attached.
            mFragments[1] = findChildFragment(ContactsFragment.class);
            mFragments[2] = findChildFragment(MineFragment.class);

        }
        //延时加载用户信息
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
               // Refetches the user; depending on the result this can show the kick-off dialog,
               // start the operation check, or refresh conferences and contacts.
               getUserInfo();
            }
        }, 200);

        // Authentication 2 loads cached contacts and refreshes departments and terminals; 1 asks
        // the server which organisations can be chosen; any other value gets only the delayed user
        // fetch above.
        if (info.getAuthentication() == 2){
            // The three DB loads run off the main thread, in order terminals, departments,
            // contacts.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Skips the DB load when the user has no org id.
                    if (info != null && !TextUtils.isEmpty(info.getOrgId())){
                        Log.d(TAG,"initFromDB start");
                        ContactsManager.getInstance().initTerminalsFromDB();
                        Log.d(TAG,"initTerminalsFromDB");
                        ContactsManager.getInstance().initDepsFromDB();
                        Log.d(TAG,"initDepsFromDB");
                        ContactsManager.getInstance().initContactsFromDB();
                        Log.d(TAG,"initContactsFromDB");
                    }
                }
            }).start();
            // On success, posting "ContactRefresh" tells listeners to reload; a failure is
            // ignored.
            DataRepository.getDepartmentData(info.getOrgId(), new DataRepository.OnRequestListener() {
                @Override
                public void onSuccess() {
                    EventBusActivityScope.getDefault(_mActivity).post("ContactRefresh");
                }

                @Override
                public void onFail() {

                }
            });
            // Terminal data is requested with no callback here.
            DataRepository.getTerminalData(info.getOrgId());
        } else if (info.getAuthentication() == 1) {
            requestToGetOperationMine();
        }
    }

    /**
     * Shows progress, then fetches the operations for the current authentication. An empty list
     * with authentication 3 gives the kick-off dialog; exactly one entry refreshes user info; more
     * than one pushes the selection screen for result. Example: two entries push
     * OperationMineLoginFragment, and its RESULT_OK goes through onFragmentResult to
     * requestChangeOperation with the chosen ids.
     */
    private void requestToGetOperationMine() {
        MyUtil.getInstance().startProgressDialog(_mActivity, "");
        DataRepository.requestToGetAuthOperations(info.getAuthentication(), new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                // The finally block stops the progress dialog on every onResponse path, including
                // early returns and JSON errors.
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.optString("code");
                    String msg = jsonObject.optString("msg");
                    // Code "0" is success; any other code becomes a toast with the message from
                    // ErrorcodeUtils.
                    if ("0".equals(code)) {
                        JSONArray array = jsonObject.optJSONArray("data");
                        if (array.length() == 0 && info.getAuthentication() == 3) {
                            MyUtil.getInstance().showKickOffDialog(_mActivity, new MyUtil.KickOffListener() {
                                @Override
                                public void onKickOff() {
                                    // Pops back through MainFragment itself (true) so the welcome
                                    // screen replaces the whole main stack.
                                    startWithPopTo(WelcomeFragment.newInstance(), MainFragment.class, true);
                                }
                            });
                            lastAuthStatus = info.getAuthentication();
                            return;
                        }
                        List<OperationSelectionBean> datasources = new Gson().fromJson(array.toString(), new TypeToken<List<OperationSelectionBean>>() {
                        }.getType());
                        if (datasources == null){
                            return;
                        }
                        if (datasources.size() == 1) {
                            getUserInfo();
                            return;
                        }
                        if (datasources.size() > 1){
                            // Avoids stacking a second selection screen when this response arrives
                            // while one is already on top.
                            if (!(SupportHelper.getTopFragment(getFragmentManager()) instanceof OperationMineLoginFragment)){
                                OperationMineLoginFragment fragmentMine = OperationMineLoginFragment.newInstance(datasources);
                                startForResult(fragmentMine, CHANGE_OPERATION_ACTION);
                            }
                        }
                    } else {
                        ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, code));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastShowCentel.show(_mActivity, getString(R.string.request_failed));
                } finally {
                    MyUtil.getInstance().stopProgressDialog(_mActivity);
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                ToastShowCentel.show(_mActivity,getString(R.string.request_failed));
                MyUtil.getInstance().stopProgressDialog(_mActivity);
            }
        });
    }

    /**
     * Switches the active organisation on the server by user id; orgId is not sent here but kept
     * for the full data sync that follows a "0" response.
     */
    private void requestChangeOperation(String userId, String orgId) {
        MyUtil.getInstance().startProgressDialog(_mActivity, "");
        // Unlike the static DataRepository calls elsewhere, this request is made on a new
        // instance.
        DataRepository dataRepository = new DataRepository();
        dataRepository.requestChangeAuthOperation(userId, new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.optString("code");
                    String msg = jsonObject.optString("msg");
                    if ("0".equals(code)) {
                        requestToSyncAllData(orgId);
                    } else {
                        ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, code));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastShowCentel.show(_mActivity, getString(R.string.request_failed));
                } finally {
                    // This dialog ends with the response; the sync that may follow shows its own
                    // dialog through onSyncStarted.
                    MyUtil.getInstance().stopProgressDialog(_mActivity);
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                ToastShowCentel.show(_mActivity,getString(R.string.request_failed));
                MyUtil.getInstance().stopProgressDialog(_mActivity);
            }
        });
    }

    /**
     * Resyncs all data for the org. On success it stops progress and posts three events that this
     * fragment handles itself: a user info refresh, a conference refresh, and a ContactSyncEvent
     * with result 0 that reloads contacts.
     */
    private void requestToSyncAllData(String orgId) {
        ContactSyncUtils.getInstance().requestToSyncAllData(orgId, new ContactSyncUtils.OnSyncStatusListener() {
            @Override
            public void onSyncStarted() {
                MyUtil.getInstance().startProgressDialog(_mActivity, " ");
            }

            @Override
            public void onSyncOnGoing() {

            }

            @Override
            public void onSyncSuccess() {
                MyUtil.getInstance().stopProgressDialog(_mActivity);
                EventBusActivityScope.getDefault(_mActivity).post(new UserEvent("USERINFO_ACTION"));
                EventBusActivityScope.getDefault(_mActivity).post(new UserEvent("MYCONFERENCE_ACTION"));
                EventBusActivityScope.getDefault(_mActivity).post(new ContactSyncEvent(0, orgId));

            }

            @Override
            public void onSyncFailed() {
                ToastShowCentel.show(_mActivity,getString(R.string.request_failed));
                MyUtil.getInstance().stopProgressDialog(_mActivity);
            }
        });
    }

    @Override
    public void onDestroy() {
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
        super.onDestroy();
    }

    /**
     * Tabs are added in the order home, contacts, mine, matching HOME, CONTACTS and MINE.
     */
    private void initView(View view) {

        mBottomBar = (BottomBar) view.findViewById(R.id.bottomBar);

        mBottomBar
                .addItem(new BottomBarTab(_mActivity, R.drawable.icon_tab_home_unselected,
                        R.drawable.icon_tab_home_selected, getResources().getString(R.string.title_conference)))
                .addItem(new BottomBarTab(_mActivity, R.drawable.icon_tab_contact_unselected,
                        R.drawable.icon_tab_contact_selected, getResources().getString(R.string.title_contact)))
                .addItem(new BottomBarTab(_mActivity, R.drawable.icon_tab_mine_unselected,
                        R.drawable.icon_tab_mine_selected, getResources().getString(R.string.title_mine)));


        mBottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                Log.d(TAG, "position: " + position + "   prePosition = " + prePosition);
                // Shows the new tab root and hides the previous one, without recreating either.
                showHideFragment(mFragments[position], mFragments[prePosition]);
                // isSet false makes changeTabIndex ignore this event, so a user tap never pops the
                // back stack or sets the tab again.
                EventBusActivityScope.getDefault(_mActivity).post(new TabSelectedEvent(position,false));
            }

            @Override
            public void onTabUnselected(int position) {

            }

            // Reselecting the current tab only logs.
            @Override
            public void onTabReselected(int position) {

                Log.d(TAG, "onTabReselected: " + position);
            }
        });
    }


    /**
     * No thread mode is given, so this runs on the posting thread. Only result 0 acts: the manager
     * is reset, given the new org id, then reloaded from the DB in the order terminals,
     * departments, contacts before listeners are told to refresh.
     */
    @Subscribe
    public void syncContactResult(ContactSyncEvent event){
        if (event.getResult() == 0){
            Log.d(TAG,"contacts reset");
            ContactsManager.getInstance().reset();
            ContactsManager.getInstance().setOrgId(event.getOrgId());
            Log.d(TAG,"initFromDB start");
            ContactsManager.getInstance().initTerminalsFromDB();
            Log.d(TAG,"initTerminalsFromDB");
            ContactsManager.getInstance().initDepsFromDB();
            Log.d(TAG,"initDepsFromDB");
            ContactsManager.getInstance().initContactsFromDB();
            Log.d(TAG,"initContactsFromDB");
            // This String also reaches startBrotherFragment, where no case matches it, so it is
            // ignored there.
            EventBusActivityScope.getDefault(_mActivity).post("ContactRefresh");

        }
    }

    @Subscribe
    public void startBrotherFragment(String event) {
        String packageName = _mActivity.getPackageName();
        switch (event) {
            case Event_Login:
                // Of the result codes used here, only ADD_APPOINTMENT_ACTION,
                // CHANGE_OPERATION_ACTION and EDIT_CONFERENCE_ACTION have handling in
                // onFragmentResult.
                startForResult(LoginFragment.newInstance(), LOGIN_ACTION);
                break;
            case Event_Myconference:{
                // Opens the list from the cached JSON if present, else shows a toast;
                // getMyConference then refetches either way, and pushes the new JSON to the open
                // list through setRefreshDataString.
                if (conferenceJson != null){
                    start(MyConferenceFragment.newInstance(conferenceJson));
                }else{
                    ToastShowCentel.show(_mActivity, getString(R.string.mine_refresh));
                }

                getMyConference();
            }
                break;
            case Event_Bind_Phone:
                startForResult(PhoneBindFragment.newInstance(), PHONE_BIND_ACTION);
                break;
            case Event_Bind_Email:
                // An email that is already set only gives a toast; with no email, authentication 2
                // gives a different toast and returns; any other user gets the bind screen.
                if (!TextUtils.isEmpty(info.getEmail())) {
                    ToastShowCentel.show(_mActivity, getString(R.string.email_bind_already));
                } else {
                    if (info.getAuthentication() == 2) {
                        ToastShowCentel.show(_mActivity, getString(R.string.email_bind_already_verify_operation));
                        return;
                    }
                    startForResult(EmailBindFragment.newInstance(), EMAIL_BIND_ACTION);
                }
                break;
            case Event_Realname:
                // Opens with the current real name while getUserInfo refreshes the user in the
                // background.
                start(RealnameFragment.newInstance(info.getRealname()));
                getUserInfo();
                break;
            case Event_Setting:
                start(SettingFragment.newInstance());
                break;
            case Event_Vote:
                // come_from is the package name with "alvitra.sit" replaced by "alvitra", for
                // example "a.alvitra.sit" becomes "a.alvitra". An empty package name is sent
                // unchanged.
                start(WebContentFragment.newInstance("https://m.meeting.example/conference/index.html#/vote/voteList?come_from=" + (!TextUtils.isEmpty(packageName) && packageName.contains("alvitra.sit") ? packageName.replace("alvitra.sit", "alvitra") : packageName)));
                break;
            case Event_Translate: {
                // Uses the display name, or "default" when it is empty; the meeting control and
                // history cases follow the same rule.
                String mettingName = MyUtil.getInstance().getDisplayName(_mActivity);
                if (TextUtils.isEmpty(mettingName)){
                    mettingName = "default";
                }
                start(TranslateControlFragment.newInstance(mettingName));
            }
                break;
            case Event_Live:
                // come_from is built the same way as for the vote page.
                start(WebContentFragment.newInstance("https://m.meeting.example/conference/index.html#/live/liveList?come_from=" + (!TextUtils.isEmpty(packageName) && packageName.contains("alvitra.sit") ? packageName.replace("alvitra.sit", "alvitra") : packageName)));
                break;
            case Event_Reset_Pswd:
                start(PswdFragment.newInstance());
                break;
            case Event_Meeting_control: {
                String mettingName = MyUtil.getInstance().getDisplayName(_mActivity);
                if (TextUtils.isEmpty(mettingName)){
                    mettingName = "default";
                }
                start(MeetingControlFragment.newInstance(mettingName));
            }
                break;
            case Event_History: {
                String mName = MyUtil.getInstance().getDisplayName(_mActivity);
                if (TextUtils.isEmpty(mName)){
                    mName = "default";
                }
                start(HistoryFragment.newInstance(mName));
            }
                break;
            case Event_My_Operation:{
                start(OperationVerifyStartFragment.newInstance());
            }
                break;
            case Event_My_Operation_Email:{
                start(OperationEmailFragment.newInstance());
            }
                break;
            case Event_Change_My_Operation:
                // A RESULT_OK from this screen reaches onFragmentResult, which switches the
                // organisation.
                startForResult(OperationMineFragment.newInstance(), CHANGE_OPERATION_ACTION);
                break;
            case Event_Add_Apointment:
                // Users without authentication 2 get a dialog whose confirm button starts the
                // operation check; authentication 2 users get a no-conference notice when confList
                // is empty, otherwise the add screen for result.
                if (info.getAuthentication() != 2){
                    new CustomDialogManager(_mActivity).show(getString(R.string.appointment_auth_organization_title), "", true, true,
                            this.getString(R.string.cancel), this.getString(R.string.appointment_auth_organization_action), false,new CustomDialogManager.CustomeDialogListener(){
                                @Override
                                public boolean onCheckOkResult() {
                                    return true;
                                }

                                @Override
                                public void onClickOk() {
                                    //预约认证页面
                                    requestToGetOperationMine();
                                }

                                @Override
                                public void onClickCancel() {

                                }

                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onBackKeyDown() {

                                }

                                @Override
                                public void onShow() {

                                }
                            });
                }else{
                    if (confList == null || confList.size() == 0){
                        new CustomDialogManager(_mActivity).show(getString(R.string.no_conference), "", true, false,
                                null, this.getString(R.string.ok), false,new CustomDialogManager.CustomeDialogListener(){
                                    @Override
                                    public boolean onCheckOkResult() {
                                        return true;
                                    }

                                    @Override
                                    public void onClickOk() {

                                    }

                                    @Override
                                    public void onClickCancel() {

                                    }

                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onBackKeyDown() {

                                    }

                                    @Override
                                    public void onShow() {

                                    }
                                });
                    }else{
                        // RESULT_OK from this screen reloads the first page of appointments on the
                        // home tab.
                        startForResult(AddApointmentFragment.newInstance(), ADD_APPOINTMENT_ACTION);
                    }
                }
                break;
        }
    }

    @Subscribe
    public void userAction(UserEvent event) {
        if (event.action.equals("USERINFO_ACTION")) {
            getUserInfo();
        } else if (event.action.equals("MYCONFERENCE_ACTION")) {
            getMyConference();
        }
    }

    @Subscribe
    public void conferenceDetailHandle(ConferenceDetailEvent event){
        long conferenceId = event.conferenceId;
        int conferenceFrom = event.conferenceFrom;
        boolean needAddToCalendar = event.needAddToCalendar;

        if (conferenceFrom == 0){
            startForResult(ConferenceDetailFragment.newInstance(conferenceId, conferenceFrom), EDIT_CONFERENCE_ACTION);
        }else if (conferenceFrom == 1){
            start(ConferenceDetailFragment.newInstance(conferenceId,conferenceFrom, needAddToCalendar));
        }
    }

    @Subscribe
    public void contactDepEventHandle(ContactDepEvent event) {
        switch (event.getType()) {
            case DEP_EVENT:
                start(ContactsDepFragment.newInstance(event.getId(), event.getName(), event.isEdit(), ""));
                break;
            case CONTACT_EVENT:
                startFragmentWithSharedElementTransition(ContactsDetailFragment.newInstance(event.getDepId(), event.getId()), event.getSharedViews());
                break;
            case DEP_SEARCH_EVENT:
                start(ContactsSearchFragment.newInstance(event.isEdit()));
                break;
            case TERMINAL_EVENT:
                start(ContactsTerminalFragment.newInstance(event.isEdit()));
                break;
        }
    }

    @Subscribe
    public void imgSelect(ImgEvent event) {
        // Opens the header image screen with a fixed title, the event's URL and whether to show
        // the selection dialog.
        start(HeaderImageFragment.newInstance(getString(R.string.contact_select_img_title),event.getUrl(),event.isShowSelectionDialog()));
    }

    @Subscribe
    public void urlOpen(UriEvent event) {
        // Any UriEvent opens its URI in the web content screen.
        start(WebContentFragment.newInstance(event.uri));
    }

    @Subscribe
    public void changeTabIndex(TabSelectedEvent event) {
        CustomLogUtil.e(TAG, "isSet = " + event.isSet +"     position = " + event.position);
        if (event.isSet && event.position >= 0 && event.position < mBottomBar.getChildCount()) {
            //回到主页面并切换到指定tab
            popTo(MainFragment.class,false);
            if (event.position != mBottomBar.getCurrentItemPosition()){
                mBottomBar.setCurrentItem(event.position);
            }

        }
    }

    @Override
    public boolean onBackPressedSupport() {
        getActivity().finish(); //返回首页，则finish
        return true;
    }


    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == ADD_APPOINTMENT_ACTION && resultCode == RESULT_OK){
            findChildFragment(HomeLoginFragment.class).loadFirstPageAppointments();
        }else if (requestCode == EDIT_CONFERENCE_ACTION && resultCode == RESULT_OK){
            findChildFragment(HomeLoginFragment.class).loadFirstPageAppointments();
        }else if (requestCode == ADD_CONFERENCE_ACTION && resultCode == RESULT_OK){
            startForResult(AddApointmentFragment.newInstance(), ADD_APPOINTMENT_ACTION);
        }else if (requestCode == CHANGE_OPERATION_ACTION && resultCode == RESULT_OK){
            // The chosen organisation, from OperationMineFragment or OperationMineLoginFragment.
            requestChangeOperation(data.getString("id"), data.getString("orgId"));
        }
    }

    /**
     * On success, rereads the user. A role that PermissionManager reports as different gives the
     * kick-off dialog; authentication 1 runs the operation check; otherwise conferences are
     * refetched and contacts told to refresh. lastAuthStatus is recorded for any non-null user; a
     * failure is ignored.
     */
    private void getUserInfo() {
        LoginManager.getInstance().requestLoginUserInfo(new LoginManager.LoginListener() {
            @Override
            public void onSuccess() {
                info = LoginManager.getInstance().getLoginUserInfo();
                if (info != null){
                    if (!PermissionManager.getInstance().isSameRole(info.getAuthentication())){
                        MyUtil.getInstance().showKickOffDialog(_mActivity, new MyUtil.KickOffListener() {
                            @Override
                            public void onKickOff() {
                                startWithPopTo(WelcomeFragment.newInstance(),MainFragment.class, true);
                            }
                        });
                    }else if (info.getAuthentication() == 1){
                        requestToGetOperationMine();
                    } else {
                        getMyConference();
                        EventBusActivityScope.getDefault(_mActivity).post("ContactRefresh");
                    }
                    lastAuthStatus = info.getAuthentication();
                }

            }

            @Override
            public void onFailed(String error) {

            }
        });
    }

    /**
     * GETs the user's conference groups. Code "0" stores the data JSON and flattens each group's
     * vmrList into confList. Example: [{vmrList:[a,b]},{}] gives two entries and count "2", since
     * a missing vmrList parses as "[]". Code "84" clears both and shows count "0"; other codes
     * change nothing, and any exception is only printed.
     */
    private void getMyConference() {
        OkHttpUtils.get("https://api.meeting.example/appServer/v1/mobile/users/type/vmr").execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.optString("code");
                    if ("0".equals(code)) {
                        JSONArray array = jsonObject.optJSONArray("data");
                        conferenceJson = array.toString();
                        // Cleared before refilling so repeated fetches do not duplicate entries.
                        confList.clear();
                        int confCount = 0;
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONArray vmrList = array.getJSONObject(i).optJSONArray("vmrList");
                                List<MyConferenceBean> meetings = new Gson().fromJson(vmrList != null ? vmrList.toString() : "[]", new TypeToken<List<MyConferenceBean>>() {
                                }.getType());
                                confList.addAll(meetings);
                                confCount += meetings.size();
                            }
                        }
                        // Updates the count on the mine tab only while that tab root exists.
                        if (findChildFragment(MineFragment.class) != null) {
                            findChildFragment(MineFragment.class).updateConferenceCount(String.valueOf(confCount));
                        }
                        if (findFragment(MyConferenceFragment.class) != null) {
                            // The refresh of an open conference list is posted to the UI thread,
                            // whatever thread runs this callback.
                            _mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    findFragment(MyConferenceFragment.class).setRefreshDataString(conferenceJson);
                                }
                            });
                        }
                    }else if ("84".equals(code)){
                        conferenceJson = "";
                        confList.clear();
                        if (findChildFragment(MineFragment.class) != null) {
                            findChildFragment(MineFragment.class).updateConferenceCount("0");
                        }
                        if (findFragment(MyConferenceFragment.class) != null) {
                            _mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    findFragment(MyConferenceFragment.class).setRefreshDataString(conferenceJson);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
