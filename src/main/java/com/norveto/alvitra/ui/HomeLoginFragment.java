/*
 * Runs the logged-in home screen: a toolbar with QR scan, device-list and overflow-menu buttons, a
 * three-column grid of home actions, and a paged list of appointment meetings loaded over HTTP.
 * Most buttons do no work themselves; they post string or event objects on the activity-scoped
 * event bus for other code to act on. Paging state is shared between loadFirstPageAppointments,
 * loadMoreAppointments and the request callback through page and requestGeneration. Sharing to
 * contacts stores mConferenceId, and a later ContactSelectEvent tagged "homeLogin" sends the
 * invitation through the view model. The fragment registers on the bus in onCreate and unregisters
 * in onDestroy.
 */
package com.norveto.alvitra.ui;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.alvitra.skeleton.ui.QrCaptureActivity;
import com.alvitra.skeleton.util.CustomLogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.norveto.alvitra.Bean.ConferenceApointmentBean;
import com.norveto.alvitra.Bean.ConferenceSimpleInfo;
import com.norveto.alvitra.Bean.MenuAction;
import com.norveto.alvitra.Bean.PopMenuActionItem;
import com.norveto.alvitra.R;
import com.norveto.alvitra.adapter.AppointmentRecyclerAdapter;
import com.norveto.alvitra.adapter.BaseAdapter;
import com.norveto.alvitra.adapter.DefaultPopMenuAdapter;
import com.norveto.alvitra.adapter.HomeAdapter;
import com.norveto.alvitra.base.BaseCallFragment;
import com.norveto.alvitra.contacts.ContactsFragment;
import com.norveto.alvitra.databinding.FragmentLoginHomeBinding;
import com.norveto.alvitra.event.ConferenceDetailEvent;
import com.norveto.alvitra.event.ContactSelectEvent;
import com.norveto.alvitra.event.UriEvent;
import com.norveto.alvitra.managers.PermissionManager;
import com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailViewModel;
import com.norveto.alvitra.util.DataRepository;
import com.alvitra.callcenter.utils.ErrorcodeUtils;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.util.PopupMenuUtil;
import com.alvitra.skeleton.util.ScreenUtil;
import com.norveto.alvitra.util.ShareUtil;
import com.norveto.alvitra.view.CustomDialogManager;
import com.norveto.alvitra.view.CustomLoadMoreView;
import com.norveto.alvitra.view.GridDividerItemDecoration;
import com.norveto.alvitra.view.ShareDialog;
import com.norveto.alvitra.view.ToastShowCentel;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseCallFragment, whose fields _mActivity, isHandlePadLandscapePortrait and
 * defaultPadLandscapeContainerWidth are used here.
 */
public class HomeLoginFragment extends BaseCallFragment {
    /**
     * Request code passed with the QR capture activity; onActivityResult only handles results
     * carrying this code.
     */
    private static final int REQUEST_CODE_QR_CODE = 101;
    /**
     * Sent as the "size" parameter; with the server's totalSize it decides whether another page
     * can be requested.
     */
    private static final int PAGE_COUNT = 10;
    private final String TAG = getClass().getSimpleName();
    private FragmentLoginHomeBinding binding;
    private HomeAdapter homeAdapter;
    private AppointmentRecyclerAdapter adapter;
    private ConferenceDetailViewModel conferenceDetailViewModel;
    /**
     * Id of the conference last picked for sharing or detail view; onContactSelect reads it later,
     * so the most recent pick is the one invited to.
     */
    private long mConferenceId;
    /**
     * One-based page index sent as "start"; reset to 1 by loadFirstPageAppointments and advanced
     * only after a successful response that has not yet reached totalSize.
     */
    private int page = 1;
    /**
     * Incremented on every first-page load; each request captures the value and drops its response
     * if it has changed. Example: a load-more with generation 3 is in flight, pull-to-refresh
     * bumps it to 4, and the late page is ignored so it cannot be appended to the fresh list or
     * advance page.
     */
    private int requestGeneration;

    public static HomeLoginFragment newInstance() {
        HomeLoginFragment homeLoginFragment = new HomeLoginFragment();
        return homeLoginFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isHandlePadLandscapePortrait = true;
        defaultPadLandscapeContainerWidth = 700;
        // Registered here so onContactSelect keeps receiving events while another fragment, such
        // as the contacts picker, is on top; onDestroy removes it.
        EventBusActivityScope.getDefault(_mActivity).register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // binding must be set before init runs, because init reads its views directly.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login_home, container, false);
        init(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    protected void init(View view) {
        super.init(view);
        // Toolbar grows by the status bar height and is padded down by the same amount, so its
        // content sits below the status bar. Example: status bar 72 px and 40 dp = 120 px gives
        // height 192 px with 72 px top padding.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.toolbar.getLayoutParams();
        int statusBarHeight = ScreenUtil.getStatusBarHeight(_mActivity);
        params.height = statusBarHeight + MyUtil.getInstance().dip2px(_mActivity, 40);
        binding.toolbar.setPadding(0, statusBarHeight, 0, 0);
        binding.toolbar.setLayoutParams(params);
        binding.qrScan.setVisibility(View.VISIBLE);
        binding.qrScan.setOnClickListener((View v) -> {
            // The scanned text comes back through onActivityResult under REQUEST_CODE_QR_CODE.
            startActivityForResult(new Intent(_mActivity, QrCaptureActivity.class), REQUEST_CODE_QR_CODE);
        });
        binding.actionDeviceList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String baseUrl = "https://m.meetings.example/conference/index.html";
                // The hash route selects the remote device page; whichever subscriber handles
                // UriEvent on the activity bus opens it.
                String controlUrl = baseUrl + "#/remoteControl/remoteDevice";
                UriEvent uriEvent = new UriEvent();
                uriEvent.uri = controlUrl;
                EventBusActivityScope.getDefault(_mActivity).post(uriEvent);
            }
        });

        binding.actionMore.setOnClickListener((View v) -> {
            // The click handler below indexes this same list by position, so the menu adapter must
            // show items in this order.
            List<PopMenuActionItem> data = new ArrayList<>();
            data.add(new PopMenuActionItem(0, getString(R.string.home_title_live), _mActivity.getDrawable(R.drawable.icon_create_live), MenuAction.MENU_ACTION_LIVE));

            BaseAdapter.OnAdapterItemClickListener onAdapterItemClickListener = new BaseAdapter.OnAdapterItemClickListener() {
                @Override
                public void onItemClick(BaseAdapter adapter, View view, final int position) {
                    final PopMenuActionItem item = data.get(position);
                    // In each case, onFormalAction posts a string event on the bus, while
                    // onVistorAction instead shows a dialog with the role-change message and only
                    // an OK button.
                    switch (item.getAction()) {
                        case MENU_ACTION_LIVE:
                            PermissionManager.getInstance().doActionByRole(new PermissionManager.RoleAction() {
                                @Override
                                public void onFormalAction() {
                                    EventBusActivityScope.getDefault(_mActivity).post("live");
                                }

                                @Override
                                public void onVistorAction() {
                                    CustomDialogManager manager = new CustomDialogManager(_mActivity);
                                    manager.show(getString(R.string.role_change_title), getString(R.string.role_change_message2), null, getString(R.string.ok), false,
                                            new CustomDialogManager.SimpleCustomDialogListener());
                                }
                            });
                            break;
                        case MENU_ACTION_VOTE:
                            PermissionManager.getInstance().doActionByRole(new PermissionManager.RoleAction() {
                                @Override
                                public void onFormalAction() {
                                    EventBusActivityScope.getDefault(_mActivity).post("vote");
                                }

                                @Override
                                public void onVistorAction() {
                                    CustomDialogManager manager = new CustomDialogManager(_mActivity);
                                    manager.show(getString(R.string.role_change_title), getString(R.string.role_change_message2), null, getString(R.string.ok), false,
                                            new CustomDialogManager.SimpleCustomDialogListener());
                                }
                            });
                            break;
                    }
                }

                @Override
                public void onItemLongClick(BaseAdapter adapter, View view, int position) {
                    // A long press behaves exactly like a tap.
                    onItemClick(adapter, view, position);
                }
            };
            // Shows the menu anchored to the more button, using DefaultPopMenuAdapter over the
            // same data list the listener reads from.
            PopupMenuUtil.showPopupMenu(_mActivity, binding.actionMore, R.layout.menu_default_layout, R.id.action_menu, new DefaultPopMenuAdapter(_mActivity, data), onAdapterItemClickListener);
        });

        // Three columns, so the three actions below fill one row; divider spacing comes from
        // dimension resources.
        binding.rvActionList.setLayoutManager(new GridLayoutManager(_mActivity, 3));
        binding.rvActionList.addItemDecoration(new GridDividerItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.x165), getResources().getDimensionPixelSize(R.dimen.y52)));
        // Grid positions 0, 1 and 2 map to meeting, appointment and control in this order.
        List<HomeAdapter.HomeAction> actions = new ArrayList<>();
        actions.add(HomeAdapter.HomeAction.HOME_ACTION_MEETING);
        actions.add(HomeAdapter.HomeAction.HOME_ACTION_APPOINTMENT);
        actions.add(HomeAdapter.HomeAction.HOME_ACTION_CONTROL);
        homeAdapter = new HomeAdapter(actions);
        homeAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        binding.rvActionList.setAdapter(homeAdapter);
        binding.rvActionList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeAdapter.HomeAction action = homeAdapter.getItem(position);
                // Guards against a null item so the switch below does not throw.
                if (action == null) {
                    return;
                }
                // Each action posts a string event on the activity bus; the appointment case first
                // goes through the same formal or visitor split as the menu.
                switch (action) {
                    case HOME_ACTION_MEETING:
                        EventBusActivityScope.getDefault(_mActivity).post("history");
                        break;
                    case HOME_ACTION_APPOINTMENT:
                        PermissionManager.getInstance().doActionByRole(new PermissionManager.RoleAction() {
                            @Override
                            public void onFormalAction() {
                                EventBusActivityScope.getDefault(_mActivity).post("addApointment");
                            }

                            @Override
                            public void onVistorAction() {
                                CustomDialogManager manager = new CustomDialogManager(_mActivity);
                                manager.show(getString(R.string.role_change_title), getString(R.string.role_change_message2), null, getString(R.string.ok), false,
                                        new CustomDialogManager.SimpleCustomDialogListener());
                            }
                        });
                        break;
                    case HOME_ACTION_TRANSLATE:
                        PermissionManager.getInstance().doActionByRole(new PermissionManager.RoleAction() {
                            @Override
                            public void onFormalAction() {
                                EventBusActivityScope.getDefault(_mActivity).post("translate");
                            }

                            @Override
                            public void onVistorAction() {
                                CustomDialogManager manager = new CustomDialogManager(_mActivity);
                                manager.show(getString(R.string.role_change_title), getString(R.string.role_change_message2), null, getString(R.string.ok), false,
                                        new CustomDialogManager.SimpleCustomDialogListener());
                            }
                        });
                        break;
                    case HOME_ACTION_CONTROL:
                        EventBusActivityScope.getDefault(_mActivity).post("mettingControl");
                        break;
                    default:
                        break;
                }
            }
        });

        binding.swiperefreshlayout.setColorSchemeResources(R.color.color_primary_blue);
        // Pull-to-refresh restarts from page 1; the spinner is stopped in the request callbacks,
        // not here.
        binding.swiperefreshlayout.setOnRefreshListener(() -> {
            loadFirstPageAppointments();
        });

        // 推荐会议列表
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerApointment.setLayoutManager(layoutManager);
        adapter = new AppointmentRecyclerAdapter(_mActivity);
        binding.recyclerApointment.setAdapter(adapter);
        binding.recyclerApointment.addItemDecoration(new DefaultItemDecoration(
                _mActivity.getResources().getColor(R.color.color_F9F9F9), 0, com.alvitra.skeleton.util.MyUtil.dip2px(_mActivity, 10)));
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_RIGHT);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Requests whatever page the last successful response left in page, which was already
        // advanced past the loaded data.
        adapter.setOnLoadMoreListener(() -> {
            loadMoreAppointments();
        }, binding.recyclerApointment);
        adapter.setOnItemChildClickListener((BaseQuickAdapter baseQuickAdapter, View childView, int position) -> {
            // Cancel and share buttons inside a row are told apart by view id; other child views
            // are ignored.
            switch (childView.getId()) {
                case R.id.action_cancel:
                    itemCancelClicked(position);
                    break;
                case R.id.action_share:
                    itemShareClicked(position);
                    break;
                default:
                    break;
            }
        });
        adapter.setOnItemClickListener((BaseQuickAdapter baseQuickAdapter, View itemView, int position) -> {
            itemDetailClicked(position);
        });
        View emptyView = View.inflate(_mActivity, R.layout.appointment_empty_layout, null);
        // Tapping the empty placeholder retries the first-page load.
        emptyView.setOnClickListener((View v) -> {
            loadFirstPageAppointments();
        });
        adapter.setEmptyView(emptyView);
        // Runs last so adapter, empty view and listeners all exist before any response can arrive.
        loadFirstPageAppointments();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; the scanned text is read from the "SCAN_RESULT"
        // extra and passed to handleQrResult.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_QR_CODE:
                    String qrStr = data.getStringExtra("SCAN_RESULT");
                    handleQrResult(qrStr);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Leaves page and requestGeneration untouched, so the request belongs to the current
     * generation and fetches the next page.
     */
    public void loadMoreAppointments() {
        requestAppointmentList();
    }

    public void loadFirstPageAppointments() {
        // Order matters: reset the page, invalidate any request still in flight, then stop
        // load-more from firing while the first page loads; the callbacks turn it back on.
        page = 1;
        requestGeneration++;
        adapter.setEnableLoadMore(false);
        requestAppointmentList();
    }

    //分享按钮被点击
    private void itemShareClicked(int position) {
        List<ConferenceApointmentBean> dats = adapter.getData();
        // Copies the row's fields into a ConferenceSimpleInfo for the share dialog; the numeric id
        // is turned into a string by concatenation.
        ConferenceApointmentBean mConferenceInfo = dats.get(position);
        ConferenceSimpleInfo info = new ConferenceSimpleInfo();
        // Kept so onContactSelect can invite contacts to this conference after the contacts screen
        // returns.
        mConferenceId = mConferenceInfo.getId();
        info.id = "" + mConferenceInfo.getId();
        info.endTime = mConferenceInfo.getEndTime();
        info.guestPassword = mConferenceInfo.getGuestPassword();
        info.inviter = mConferenceInfo.getRealName();
        info.startTime = mConferenceInfo.getStartTime();
        info.title = mConferenceInfo.getTitle();
        info.vmrNum = mConferenceInfo.getVmrNum();
        info.webUrl = mConferenceInfo.getWebUrl();
        ShareUtil.getInstance().showConferenceDefaultSharingDialog(_mActivity, info, (ShareDialog.ShareType shareType) -> {
            // Only the contact share type navigates: the parent MainFragment opens
            // ContactsFragment tagged "homeLogin" with the conference id, and that tag is checked
            // in onContactSelect.
            if (shareType.equals(ShareDialog.ShareType.SHARE_TYPE_CONTACT)) {
                ((MainFragment) getParentFragment()).start(ContactsFragment.newInstance(true, "homeLogin", mConferenceId));
            }
        });
    }

    //取消按钮被点击
    private void itemCancelClicked(int position) {//会取消
        List<ConferenceApointmentBean> dats = adapter.getData();
        ConferenceApointmentBean mConferenceInfo = dats.get(position);
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        // Start time is in seconds, so it is scaled by 1000L to compare with the current time in
        // milliseconds; a meeting that has already started cannot be cancelled and only shows a
        // tip. Example: start 1000 s becomes 1,000,000 ms.
        if (now >= mConferenceInfo.getStartTime() * 1000L) {
            ToastShowCentel.show(_mActivity, _mActivity.getString(R.string.conference_detail_menu_item_tip));
            return;
        }

        // Builds the dialog text as a date, two spaces, then start and end times in HH:mm, all in
        // the default locale and time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String date = dateFormat.format(new Date(mConferenceInfo.getStartTime() * 1000L));
        String startAndEndTime = timeFormat.format(new Date(mConferenceInfo.getStartTime() * 1000L)) + " - " +
                timeFormat.format(new Date(mConferenceInfo.getEndTime() * 1000L));
        CustomDialogManager manager = new CustomDialogManager(_mActivity);
        // Of the listener callbacks, only onClickOk does anything; the others are left empty.
        manager.show(_mActivity.getString(R.string.menu_cancel_meeting_title), _mActivity.getString(R.string.cancel_conference_template,
                mConferenceInfo.getTitle(), date + "  " + startAndEndTime), true, true,
                _mActivity.getString(R.string.conference_detail_cancel_conference_confirm_no2),
                _mActivity.getString(R.string.conference_detail_cancel_conference_confirm_yes), true, new CustomDialogManager.CustomeDialogListener() {
                    @Override
                    public boolean onCheckOkResult() {
                        return true;
                    }

                    @Override
                    public void onClickOk() {
                        // The id is taken from the row captured when the dialog was built, not
                        // looked up again by position.
                        requestCancelConference(String.valueOf(mConferenceInfo.getId()));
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
    }

    private void itemDetailClicked(int position) {//会跳转到会议详情
        List<ConferenceApointmentBean> dats = adapter.getData();
        ConferenceApointmentBean mConferenceInfo = dats.get(position);
        // Stored for later use by onContactSelect; the detail screen itself is opened by whoever
        // handles ConferenceDetailEvent.
        mConferenceId = mConferenceInfo.getId();
        ConferenceDetailEvent conferenceDetailEvent = new ConferenceDetailEvent(mConferenceId, 0);
        EventBusActivityScope.getDefault(_mActivity).post(conferenceDetailEvent);
    }

    private void requestAppointmentList() {
        //获取推荐会议与预约会议列表数据
        final int generation = requestGeneration;
        // Sends the current page as "start" and PAGE_COUNT as "size".
        OkHttpUtils.get("https://api.meetings.example/meetingServer/v1/mobile/meeting/list")
                .params("start", String.valueOf(page))
                .params("size", String.valueOf(PAGE_COUNT))
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        // Stale responses return before touching any UI or paging state.
                        if (generation != requestGeneration) return;
                        binding.swiperefreshlayout.setRefreshing(false);
                        // Re-enables load-more that loadFirstPageAppointments turned off.
                        adapter.setEnableLoadMore(true);
                        try {
                            JSONObject responseObj = new JSONObject(s);
                            String errorCode = responseObj.optString("code");
                            JSONObject response1 = responseObj.optJSONObject("data");
                            // A code of "0" means success, with the page under "data"; any other
                            // code is treated as a server error.
                            if ("0".equals(errorCode)) {
                                if (response1 == null) return;
                                int totalSize = response1.optInt("totalSize");
                                JSONArray resultList = response1.optJSONArray("resultList");
                                Gson gson = new Gson();
                                String re = resultList.toString();
                                // Gson turns the "resultList" array into beans.
                                List<ConferenceApointmentBean> apointmentBeanList = gson.fromJson(re, new
                                        TypeToken<ArrayList<ConferenceApointmentBean>>() {
                                        }.getType());
                                // Page 1 replaces the list, so a refresh drops old rows; later
                                // pages are appended.
                                if (page == 1) {
                                    adapter.setNewData(apointmentBeanList);
                                } else {
                                    adapter.addData(apointmentBeanList);
                                }
                                // Compares rows held against the server total. Example with
                                // totalSize 25: page 1 holds 10, so page becomes 2; page 2 holds
                                // 20, page becomes 3; page 3 holds 25, so loading ends and page
                                // stays 3.
                                if (adapter.getData().size() >= totalSize) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                    page++;
                                }
                            } else {
                                // Shows a message mapped from the error code and marks load-more
                                // failed, which lets the user retry the same page.
                                String msg = ErrorcodeUtils.getErrorMsg(_mActivity, errorCode);
                                ToastShowCentel.show(_mActivity, msg);
                                adapter.loadMoreFail();
                            }
                        } catch (JSONException e) {
                            // Unparseable JSON is reported as a load-more failure; page is not
                            // advanced.
                            e.printStackTrace();
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        // Same stale check as onResponse; on a network error the spinner stops and
                        // load-more fails, leaving page unchanged for a retry.
                        if (generation != requestGeneration) return;
                        binding.swiperefreshlayout.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                        adapter.loadMoreFail();
                    }
                });
    }

    private void requestCancelConference(final String conferenceId) {
        // The progress dialog is closed either in the finally block of onResponse or at the end of
        // onError.
        MyUtil.getInstance().startProgressDialog(_mActivity, "");
        DataRepository dataRepository = new DataRepository();
        dataRepository.requestCancelConference(conferenceId, new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject responseObject = new JSONObject(s);
                    String errorCode = responseObject.optString("code");
                    if ("0".equals(errorCode)) {
                        // On success the calendar entry for this conference is removed and the
                        // list reloads from page 1 so the cancelled meeting disappears.
                        MyUtil.getInstance().deleteConferenceInfoFromCalendar(_mActivity, conferenceId);
                        loadFirstPageAppointments();
                        ToastShowCentel.show(_mActivity, _mActivity.getString(R.string.cancel_conference_success_toast));
                    } else {
                        ToastShowCentel.show(_mActivity, _mActivity.getString(R.string.request_failed));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastShowCentel.show(_mActivity, _mActivity.getString(R.string.request_failed));
                } finally {
                    // In finally so the dialog closes even when the body cannot be parsed.
                    MyUtil.getInstance().stopProgressDialog(_mActivity);
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                if (e != null) {
                    e.printStackTrace();
                }
                // Any transport error gets the same generic failure toast as a non-zero code.
                ToastShowCentel.show(_mActivity, _mActivity.getString(R.string.request_failed));
                MyUtil.getInstance().stopProgressDialog(_mActivity);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
    }

    @Subscribe
    public void onContactSelect(ContactSelectEvent event) {
        CustomLogUtil.e(TAG, "isRefresh = " + event.isRefresh() + "     from = " + event.getFrom());
        // Acts only when the contacts screen opened from this fragment reports a refresh; events
        // from other sources are only logged.
        if (event.isRefresh() && event.getFrom().equals("homeLogin")) {
            if (conferenceDetailViewModel == null) {
                // Created lazily and scoped to this fragment, so repeated events reuse one view
                // model.
                conferenceDetailViewModel = ViewModelProviders.of(this).get(ConferenceDetailViewModel.class);
            }
            CustomLogUtil.e(TAG, "mConferenceId = " + mConferenceId);
            // Uses the id stored by the last share or detail click, not a value carried in the
            // event.
            conferenceDetailViewModel.requestAddInvitationMember(mConferenceId);
        }
    }
}
