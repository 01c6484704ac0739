/*
 * Shows one booked conference fetched by id and lets the user start, share, edit or cancel it,
 * keeping a device calendar event in step with the booking. newInstance stores the id and an
 * origin code in the arguments, and onCreate reads them and sends a GET request for the
 * conference. A good response is parsed into mConferenceInfo, may be synced to the calendar, and
 * is then handed to mHandler, which fills the views. The start button, enabled only for a loaded
 * meeting that is neither cancelled nor finished, leads through a real-name check to
 * startConference and makeCall. The toolbar menu leads to sharing, to editing (a successful edit
 * re-fetches with origin 2), or to a DELETE request that removes the local calendar record and
 * pops with RESULT_OK.
 */
package com.norveto.alvitra.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.norveto.alvitra.Bean.ConferenceDetailBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseCallFragment;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.database.MyCalendarEvent;
import com.norveto.alvitra.event.UserEvent;
import com.norveto.alvitra.util.CalendarReminderUtils;
import com.norveto.alvitra.util.CompanyWeixinUtils;
import com.norveto.alvitra.util.DatabaseUtil;
import com.alvitra.callcenter.utils.ErrorcodeUtils;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.util.TimeUtils;
import com.norveto.alvitra.view.CustomDialogManager;
import com.norveto.alvitra.view.RealnameDialog;
import com.norveto.alvitra.view.ShareDialog;
import com.norveto.alvitra.view.ToastShowCentel;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.reflect.Field;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ConferenceDetailFragment extends BaseCallFragment {
    private static final String TAG = "ConferenceDetailFragment";
    /**
     * Argument keys read back in onCreate, so newInstance is the expected way to build this
     * fragment; without these arguments getArguments() returns null there.
     */
    private static final String ARGS_CONFERENCE_DETAIL_ID = "ARGS_CONFERENCE_DETAIL_ID";
    private static final String ARGS_CONFERENCE_DETAIL_FROM = "ARGS_CONFERENCE_DETAIL_FROM";
    /**
     * Request code given to startForResult when the edit screen opens; onFragmentResult acts only
     * when this code comes back together with RESULT_OK.
     */
    private static final int EDIT_CONFERENCE_ACTION = 1201;

    private long mConferenceId;
    /**
     * Origin code that steers behaviour after each load: 1 makes the success handler show the
     * share dialog at once and adds a new calendar event, and 2 (set after an edit) updates the
     * stored calendar event instead. Any other value, such as the initial -1, skips both.
     */
    private int mConferenceFrom = -1;
    /**
     * Stays null until a detail request succeeds; the start button, menu actions and share
     * handlers all check it before use.
     */
    private ConferenceDetailBean mConferenceInfo;
    /**
     * Root view inflated in onCreateView; the handler and the update methods find every child view
     * through it, so they expect a response to arrive only after inflation.
     */
    private View mRoot;

    /**
     * Built without an explicit Looper, so handleMessage runs on the looper of the thread that
     * created the fragment; the network callbacks send only empty messages here and leave the view
     * work to this callback.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case ConferenceMessage.REQUEST_DETAIL_INFO_SUCCESS:
                    updateDetailInfoWhenSuccess(mConferenceInfo);
                    // Runs after the views are filled, so the invite dialog opens over a complete
                    // screen. After an edit, mConferenceFrom is 2, so re-fetching does not reopen
                    // it.
                    if (mConferenceFrom == 1) {
                        // 预约成功跳转到详情界面同时立即弹出微信会议邀请弹出框
                        showSharingDialog(0);
                    }
                    break;
                case ConferenceMessage.REQUEST_DETAIL_INFO_FAILED:
                    updateDetailInfoWhenFailed();
                    break;
            }
            return true;
        }
    });

    /**
     * Hides the right toolbar icon, which removes access to the invite, edit and cancel menu when
     * no details could be loaded.
     */
    private void updateDetailInfoWhenFailed() {
        mRoot.findViewById(R.id.iv_right).setVisibility(View.GONE);
    }

    /**
     * Picks one of three panels. Status 0 shows the cancel panel. If the time-left text equals the
     * "finish" string, the finish panel is shown. Anything else fills the info panel. In the first
     * two cases the menu icon is hidden, so a cancelled or finished meeting cannot be edited or
     * cancelled again.
     */
    private void updateDetailInfoWhenSuccess(ConferenceDetailBean info) {
        if (info.status == 0) {
            // 已经取消预约的
            mRoot.findViewById(R.id.conference_detail_status_cancel).setVisibility(View.VISIBLE);
            mRoot.findViewById(R.id.conference_detail_status_finish).setVisibility(View.GONE);
            mRoot.findViewById(R.id.conference_detail_info).setVisibility(View.GONE);
            mRoot.findViewById(R.id.iv_right).setVisibility(View.GONE);
        } else if (TimeUtils.getDistanceTime(_mActivity, info.currentTime, info.startTime,
                info.endTime).equals(_mActivity
                .getString(R.string.conference_detail_info_day_left_finish))) {
            // 已经完成的内容
            mRoot.findViewById(R.id.conference_detail_status_cancel).setVisibility(View.GONE);
            // Reached when TimeUtils reports the finish text for the current, start and end times;
            // the status code alone does not mark a meeting as finished.
            mRoot.findViewById(R.id.conference_detail_status_finish).setVisibility(View.VISIBLE);
            // The finish badge is an image rather than text, so the language check picks the
            // Chinese or the English drawable.
            if (MyUtil.getInstance().isChineseLanguage(_mActivity)) {
                ((ImageView) mRoot.findViewById(R.id.iv_conference_detail_finish)).setImageResource
                        (R.mipmap.conference_detail_finish_zh);
            } else {
                ((ImageView) mRoot.findViewById(R.id.iv_conference_detail_finish)).setImageResource
                        (R.mipmap.conference_detail_finish_en);
            }
            mRoot.findViewById(R.id.conference_detail_info).setVisibility(View.GONE);
            mRoot.findViewById(R.id.iv_right).setVisibility(View.GONE);
        } else {
            // Active meeting: from here on each optional field either fills its view or hides the
            // view with its label or shows a placeholder string.
            mRoot.findViewById(R.id.conference_detail_status_cancel).setVisibility(View.GONE);
            mRoot.findViewById(R.id.conference_detail_status_finish).setVisibility(View.GONE);
            mRoot.findViewById(R.id.conference_detail_info).setVisibility(View.VISIBLE);
            TextView timeLeftTextView = (TextView) mRoot.findViewById(R.id
                    .tv_conference_time_left_before_start);
            TextView titleTextView = (TextView) mRoot.findViewById(R.id.tv_conference_info_title);
            TextView inviteTextView = (TextView) mRoot.findViewById(R.id
                    .tv_conference_info_content_invite);
            TextView dateTextView = (TextView) mRoot.findViewById(R.id
                    .tv_conference_info_content_date);
            TextView hourTextView = (TextView) mRoot.findViewById(R.id
                    .tv_conference_info_content_hour);
            TextView totalHourTextView = (TextView) mRoot.findViewById(R.id
                    .tv_conference_info_content_total_hour);
            TextView vmrTextView = (TextView) mRoot.findViewById(R.id
                    .tv_conference_info_content_vmr);
            TextView hostPwdTextView = (TextView) mRoot.findViewById(R.id
                    .tv_conference_info_content_host_pwd);
            TextView guestPwdTextView = (TextView) mRoot.findViewById(R.id
                    .tv_conference_info_content_guest_pwd);
            TextView detailTextView = (TextView) mRoot.findViewById(R.id
                    .tv_conference_info_detail_content);
            Button startBtn = (Button) mRoot.findViewById(R.id.bt_conference_detail_start_meeting);
            // This is the only place the button is enabled; init disables it, so a failed or
            // cancelled load leaves it inactive.
            startBtn.setEnabled(true);

            // The countdown needs all three timestamps; if any of them is 0 or negative, the line
            // is hidden rather than showing a wrong distance.
            if (info.currentTime > 0 && info.startTime > 0 && info.endTime > 0) {
                timeLeftTextView.setText(TimeUtils.getDistanceTime(_mActivity, info.currentTime,
                        info.startTime, info.endTime));
            } else {
                timeLeftTextView.setVisibility(View.GONE);
            }

            titleTextView.setText(info.title);
            if (TextUtils.isEmpty(info.title)) {
                titleTextView.setVisibility(View.GONE);
            } else {
                titleTextView.setText(info.title);
            }

            // An empty name shows the null_text placeholder; requestRealNameIfNeeded later relies
            // on this same empty name to ask for a real name.
            if (TextUtils.isEmpty(info.name)) {
                inviteTextView.setText(getString(R.string.null_text));
            } else {
                inviteTextView.setText(info.name);
            }

            // The date shows the start day only, and the hour range takes HH:mm of start and end;
            // with start 09:00 and end 10:30 on one day it reads "09:00 - 10:30".
            if (info.currentTime > 0 && info.startTime > 0 && info.endTime > 0) {
                dateTextView.setText(TimeUtils.DateToString(info.startTime, "yyyy-MM-dd"));
                hourTextView.setText(TimeUtils.DateToString(info.startTime, "HH:mm") + " - " + TimeUtils.DateToString(info.endTime, "HH:mm"));
                // This two-timestamp overload gives the meeting length, while the three-argument
                // call above measures from the current time.
                totalHourTextView.setText(TimeUtils.getDistanceTime(_mActivity, info.startTime, info.endTime));
            } else {
                dateTextView.setVisibility(View.GONE);
                hourTextView.setVisibility(View.GONE);
                totalHourTextView.setVisibility(View.GONE);
                mRoot.findViewById(R.id.tv_conference_info_title_time).setVisibility(View.GONE);
            }

            // Without a meeting number the row and its title label are both hidden;
            // startConference still reads vmrNum when a call starts.
            if (TextUtils.isEmpty(info.vmrNum)) {
                vmrTextView.setVisibility(View.GONE);
                mRoot.findViewById(R.id.tv_conference_info_title_vmr).setVisibility(View.GONE);
            } else {
                vmrTextView.setText(info.vmrNum);
            }
            // Missing passwords show explanatory strings rather than an empty field;
            // startConference makes its own choice between the two passwords.
            if (TextUtils.isEmpty(info.hostPassword)) {
                hostPwdTextView.setText(R.string
                        .conference_detail_info_message_host_no_pwd);
            } else {
                hostPwdTextView.setText(info.hostPassword);
            }
            if (TextUtils.isEmpty(info.guestPassword)) {
                guestPwdTextView.setText(R.string
                        .conference_detail_info_message_guest_no_pwd);
            } else {
                guestPwdTextView.setText(info.guestPassword);
            }
            if (TextUtils.isEmpty(info.description)) {
                detailTextView.setText(R.string.conference_detail_info_no_content);
            } else {
                detailTextView.setText(info.description);
            }
        }
    }

    /**
     * Factory that packs the conference id and origin code into the arguments Bundle so they
     * survive recreation of the fragment.
     */
    public static ConferenceDetailFragment newInstance(long id, int from) {
        Bundle args = new Bundle();
        ConferenceDetailFragment fragment = new ConferenceDetailFragment();
        args.putLong(ARGS_CONFERENCE_DETAIL_ID, id);
        args.putInt(ARGS_CONFERENCE_DETAIL_FROM, from);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts the detail request here, before any view exists; the result reaches the views only
     * through mHandler.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        mConferenceId = args.getLong(ARGS_CONFERENCE_DETAIL_ID);
        mConferenceFrom = args.getInt(ARGS_CONFERENCE_DETAIL_FROM);
        requestConferenceDetailInfo();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_conference_detail, container, false);
        init(mRoot);
        return mRoot;
    }

    /**
     * Wires the toolbar back, menu and start actions. The start button starts disabled and only a
     * successful, still-active load enables it.
     */
    @Override
    protected void init(View v) {
        super.init(v);
        initToolbarNav(v.findViewById(R.id.toolbar), true,
                R.string.conference_detail_title, 0,
                R.mipmap.conference_detail_menu_icon,
                new BaseFragment.OnToolbarListener() {
            @Override
            public void onBack() {
                pop();
            }

            @Override
            public void onRightImg() {
                // The menu is anchored to the same iv_right icon that the load handlers hide for
                // failed, cancelled or finished meetings.
                View targetMenuIcon = v.findViewById(R.id.iv_right);
                showConferenceDetailMenu(targetMenuIcon);
            }

            @Override
            public void onRightText() {

            }
        });
        Button startBtn = (Button) v.findViewById(R.id.bt_conference_detail_start_meeting);
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mConferenceInfo) {
                    // The localized time-left text doubles as the meeting state, so each branch
                    // compares it with resource strings rather than with numbers.
                    final String timeLeftMsg = TimeUtils.getDistanceTime(_mActivity,
                            mConferenceInfo.currentTime
                            , mConferenceInfo.startTime, mConferenceInfo.endTime);
                    // Within fifteen minutes of the start or while running, the call starts
                    // directly. Any other text except finish or cancel, such as a day count, opens
                    // a confirm dialog that shows that text. Finish or cancel does nothing.
                    if (timeLeftMsg.equals(_mActivity.getString(R.string
                            .conference_detail_info_day_left_less_than_15m)) ||
                            timeLeftMsg.equals(_mActivity.getString(R.string
                                    .conference_detail_info_day_left_ongoing))) {
                        // 1）在会议开始前 15 分钟 / 会议进行中的情况下，可以点击进入会议
                        // 不需要弹出确认窗口
                        requestRealNameIfNeeded();
                    } else if (!timeLeftMsg.equals(_mActivity.getString(R.string
                            .conference_detail_info_day_left_finish))
                            && !timeLeftMsg.equals(_mActivity.getString(R.string
                            .conference_detail_info_day_left_cancel))) {
                        // 2)在会议还未结束的时候，弹出确认提示窗口
                        final CustomDialogManager dialogManager = new CustomDialogManager(_mActivity);
                        // The dialog's message is the time-left text itself, so the user sees how
                        // far away the meeting is before confirming; OK continues with the same
                        // real-name path.
                        dialogManager.show(_mActivity.getString(R.string
                                .conference_detail_enter_title), timeLeftMsg, true,
                                true, _mActivity.getString(R.string
                                .conference_detail_enter_btn_cancel), _mActivity.getString
                                (R.string.conference_detail_enter_btn_ok), false, new
                                CustomDialogManager.CustomeDialogListener() {
                            @Override
                            public void onClickOk() {
                                requestRealNameIfNeeded();
                            }

                            @Override
                            public void onClickCancel() {
                                dialogManager.dismiss();
                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onShow() {

                            }

                            @Override
                            public void onBackKeyDown() {

                            }
                        });
                    }
                }
            }
        });
        // Disabled until updateDetailInfoWhenSuccess turns it on for an active meeting.
        startBtn.setEnabled(false);
    }

    /**
     * Back is always handled by popping this fragment, and returning true keeps the activity from
     * acting on it too.
     */
    @Override
    public boolean onBackPressedSupport() {
        pop();
        return true;
    }

    /**
     * Callers check mConferenceInfo for null first. An empty name means the server knows no
     * display name, so one is asked for before the call; otherwise the call starts at once.
     */
    private void requestRealNameIfNeeded() {
        if (TextUtils.isEmpty(mConferenceInfo.name)) {
            RealnameDialog.show(_mActivity, new RealnameDialog.DialogListener() {
                @Override
                public void onClickOk(String realName) {
                    // The entered name is stored on the bean first because startConference copies
                    // mConferenceInfo.name into the call.
                    mConferenceInfo.name = realName;
                    // The call starts before the profile update is sent, so joining does not wait
                    // for or depend on that PUT.
                    startConference();
                    String realNameStr = "";
                    try {
                        JSONObject object = new JSONObject();
                        object.put("realName", realName);
                        realNameStr = object.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Saves the entered name to the user profile as {"realName": ...}. A failed
                    // JSON build leaves an empty body string.
                    final String url = "https://api.confhost.example/confServer/v1/mobile/users/info";
                    OkHttpUtils.put(url).requestBody(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                            realNameStr)).execute(new StringCallback() {
                        @Override
                        public void onResponse(boolean isFromCache, String s, Request request,
                                               @Nullable Response response) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String code = jsonObject.optString("code");
                                String msg = jsonObject.optString("msg");
                                // Only code "0" posts a UserEvent on the activity-scoped bus so
                                // other screens can refresh user info; other codes and parse
                                // errors are only ignored or logged.
                                if ("0".equals(code)) {
                                    // 发送修改资料成功的广播
                                    EventBusActivityScope.getDefault(_mActivity).post(new UserEvent("USERINFO_ACTION"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onClickCancel() {

                }
            });
        } else {
            startConference();
        }
    }

    /**
     * Fills the call fields inherited from BaseCallFragment and then calls makeCall(false); the
     * order matters because makeCall is invoked only after every field is set.
     */
    private void startConference() {
        if (null != mConferenceInfo) {
            conference = mConferenceInfo.vmrNum;
            // The host password is preferred over the guest password, and if both are empty an
            // empty string is used; with host "1234" and guest "5678" the call uses "1234".
            if (!TextUtils.isEmpty(mConferenceInfo.hostPassword)) {
                psdScheme = mConferenceInfo.hostPassword;
            } else if (!TextUtils.isEmpty(mConferenceInfo.guestPassword)) {
                psdScheme = mConferenceInfo.guestPassword;
            } else {
                psdScheme = "";
            }

            name = mConferenceInfo.name;
            fromSheme = true;
            callType = "";
            // With the X5 kit in use but an unsupported TBS version reported by QbSdk, the call is
            // limited to audio; otherwise callType stays empty.
            if (MyUtil.getInstance().userX5kit() && !MyUtil.getInstance().isInX5AvilableVersion(QbSdk.getTbsVersion(getActivity()
                    .getApplicationContext()))) {
                callType = "audioonly";
            }
            String[] nodeArray = conference.split("@");

            if (nodeArray.length > 1) {
                node = nodeArray[1];
            } else {
                node = "tp.confhost.example";
            }
            makeCall(false);
        }
    }

    // 请求预约会议的详细信息
    private void requestConferenceDetailInfo() {
        // The progress dialog is stopped in both the success finally block and onError, so every
        // outcome clears it.
        MyUtil.getInstance().startProgressDialog(_mActivity, "");
        // The conference id is formatted into the path, so for id 42 the request goes to
        // .../reservation/42/.
        final String url = String.format("https://api.confhost.example/confServer/v1/mobile/meeting/reservation/%s/",
                mConferenceId);
        OkHttpUtils.get(url).execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable
                    Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.optString("code");
                    JSONObject objectData = jsonObject.optJSONObject("data");
                    // Success needs both code "0" and a data object; a "0" without data is treated
                    // as a failure and shows an error toast for the code.
                    if ("0".equals(code) && null != objectData) {
                        mConferenceInfo = new Gson().fromJson(objectData.toString(),
                                ConferenceDetailBean.class);
                        // The id from the arguments overwrites any id in the JSON, so later edits
                        // and cancels use the id this screen was opened with.
                        mConferenceInfo.id = mConferenceId;

                        // Calendar sync runs before the success message is sent, so it uses the
                        // freshly parsed bean and the current origin code.
                        addConferenceInfoToCalendar();
                        mHandler.sendEmptyMessage(ConferenceMessage.REQUEST_DETAIL_INFO_SUCCESS);
                    } else {
                        mHandler.sendEmptyMessage(ConferenceMessage.REQUEST_DETAIL_INFO_FAILED);
                        ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, code));
                    }
                } catch (JSONException e) {
                    // A malformed body sends no message, so the views keep their initial state and
                    // the start button stays disabled.
                    e.printStackTrace();
                } finally {
                    MyUtil.getInstance().stopProgressDialog(_mActivity);
                }
            }

            // Network failure only shows a toast; no FAILED message is sent, so the menu icon
            // stays visible while mConferenceInfo may still be null, which is why the menu
            // handlers check for null.
            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response,
                                @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                ToastShowCentel.show(_mActivity,getString(R.string.request_failed));
                MyUtil.getInstance().stopProgressDialog(_mActivity);
            }
        });
    }

    // 取消会议
    private void requestCancelConference() {
        MyUtil.getInstance().startProgressDialog(_mActivity, "");
        final String url = String.format("https://api.confhost.example/confServer/v1/mobile/meeting/reservation/%s/",
                mConferenceId);
        // Body {"id": <id>} sent with the DELETE; if building it fails, an empty string is sent.
        String idString = "";
        try {
            JSONObject object = new JSONObject();
            object.put("id", mConferenceId);
            idString = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.delete(url).content(idString).execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable
                    Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.optString("code");
                    // On success the device calendar event and its local mapping row are removed
                    // together, when a mapping exists, so no reminder is left for a cancelled
                    // meeting.
                    if ("0".equals(code)) {
                        // 判断是否存在并删除
                        MyCalendarEvent event = DatabaseUtil.getInstance()
                                .uniqueCalendarEventByConferenceId(String.valueOf(mConferenceId));
                        if (null != event) {
                            CalendarReminderUtils.deleteCalendarEvent(_mActivity, event);
                            // 删除数据库本地记录的数据
                            DatabaseUtil.getInstance().delCalendarEvents(event);
                        }
                        // RESULT_OK tells the opening screen that the booking changed before this
                        // screen closes.
                        setFragmentResult(RESULT_OK, null);
                        pop();
                    } else {
                        // Any code other than "0" is turned into a message by ErrorcodeUtils and
                        // the screen stays open.
                        ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, code));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    MyUtil.getInstance().stopProgressDialog(_mActivity);
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response,
                                @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                ToastShowCentel.show(_mActivity, getString(R.string.request_failed));
                MyUtil.getInstance().stopProgressDialog(_mActivity);
            }
        });
    }

    /**
     * After a successful edit the origin is switched to 2 so the re-fetch updates the existing
     * calendar event instead of adding one and does not reopen the share dialog. RESULT_OK is
     * passed up so the caller refreshes too.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == EDIT_CONFERENCE_ACTION && resultCode == RESULT_OK) {
            // 修改预约信息成功后，需要重新查询一下网络
            mConferenceFrom = 2;
            requestConferenceDetailInfo();
            setFragmentResult(RESULT_OK, null);
        }
    }

    /**
     * Calendar times are the bean times multiplied by 1000 before they reach
     * CalendarReminderUtils; a startTime of 1700000000 is passed as 1700000000000.
     */
    private void addConferenceInfoToCalendar() {
        if (mConferenceFrom == 1 && null != mConferenceInfo) {   // 预约成功后页面跳转按日历
            long eventId = CalendarReminderUtils.addCalendarEvent(_mActivity,
                    mConferenceInfo.title, _mActivity.getString(R.string
                            .conference_detail_info_calendar_message, _mActivity.getString(R
                            .string.app_name)),
                    mConferenceInfo.startTime * 1000, mConferenceInfo.endTime * 1000, 15);
            // A calendar id of 0 or less is treated as failure, and no mapping row is stored.
            if (eventId > 0) {  // 添加日历后同步到本地数据库
                MyCalendarEvent event = new MyCalendarEvent();
                event.setCalendarEventId(eventId);
                event.setConferenceDetailId(String.valueOf(mConferenceId));
                DatabaseUtil.getInstance().insertCalendarEvents(event);
            }
        } else if (mConferenceFrom == 2 && null != mConferenceInfo) {
            // 编辑进入这个界面的情况,需要判断之前是否添加过日历事件
            MyCalendarEvent event = DatabaseUtil.getInstance()
                    .uniqueCalendarEventByConferenceId(String.valueOf(mConferenceId));
            // Only meetings that already have a stored mapping get updated; an edited meeting that
            // never had a calendar event gets none added.
            if (null != event) {
                CalendarReminderUtils.updateCalendarEvent(_mActivity, event,
                        mConferenceInfo.title,
                        _mActivity.getString(R.string.conference_detail_info_calendar_message,
                                _mActivity.getString(R.string.app_name)),
                        mConferenceInfo.startTime * 1000, mConferenceInfo.endTime * 1000,
                        15);
            }
        }
    }

    /**
     * The from value is passed through to ShareDialog unchanged: 0 after a new booking, 1 from the
     * invite menu item.
     */
    private void showSharingDialog(int from) {
        ShareDialog.showShareDialog(_mActivity, from, new ShareDialog.ShareSelectListener() {
            @Override
            public void onShareItemSelected(ShareDialog.ShareType type) {
                switch (type) {
                    case SHARE_TYPE_COMPANY_WEIXIN:
                        Log.d(TAG, "company weixin selected");
                        if (!MyUtil.appInstallState(_mActivity, "")) {
                            ToastShowCentel.show(_mActivity, getString(R.string
                                    .conference_detail_info_share_company_weixin_notinstall));
                            return;
                        }
                        // Both share paths use the same title (the inviter name, or "" if empty)
                        // and the same description (start date as yyyy-MM-dd and the meeting
                        // title).
                        if (null != mConferenceInfo) {
                            final String imgUrl =
                                    "https://www.confhost.example/wxshare/logo-80_white_bg.png";
                            final String title = _mActivity.getString(R.string
                                            .conference_detail_info_share_title,
                                    TextUtils.isEmpty(mConferenceInfo.name) ? "" :
                                            mConferenceInfo.name);
                            final String description = _mActivity.getString(R.string
                                            .conference_detail_info_share_message,
                                    TimeUtils.DateToString(mConferenceInfo.startTime, "yyyy-MM-dd"),
                                    mConferenceInfo.title);
                            CompanyWeixinUtils.getInstance().shareLink(title, description, imgUrl,
                                    getShareUrl());
                        }
                        break;
                    // Sharing to personal WeChat goes through the UMeng ShareAction, which reports
                    // back to shareListener.
                    case SHARE_TYPE_PERSON_WEIXIN:
                        Log.d(TAG, "person weixin selected");
                        if (null != mConferenceInfo) {
                            UMImage thumb = new UMImage(_mActivity,
                                    "https://www.confhost.example/wxshare/logo-80_white_bg.png");
                            UMWeb web = new UMWeb(getShareUrl());
                            web.setTitle(_mActivity.getString(R.string
                                    .conference_detail_info_share_title,
                                    TextUtils.isEmpty(mConferenceInfo.name) ? "" :
                                            mConferenceInfo.name));
                            web.setThumb(thumb);
                            web.setDescription
                                    (_mActivity.getString(R.string.conference_detail_info_share_message,
                                    TimeUtils.DateToString(mConferenceInfo.startTime, "yyyy-MM-dd"), mConferenceInfo.title));
                            new ShareAction(_mActivity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia
                                    (web).setCallback(shareListener).share();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Builds the invite, edit and cancel popup. Edit and cancel are refused while the meeting is
     * running; an item id outside the switch returns false.
     */
    @SuppressLint("RestrictedApi")
    private void showConferenceDetailMenu(View anchorView) {
        PopupMenu popupMenu = new PopupMenu(_mActivity, anchorView);
        popupMenu.getMenuInflater().inflate(R.menu.menu_conference_detail, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_item_invite:
                        Log.d(TAG, "press invite menu");
                        showSharingDialog(1);
                        return true;
                    case R.id.menu_item_edit:
                        Log.d(TAG, "press edit menu");
                        if (null == mConferenceInfo) {
                            return true;
                        }
                        // 判断当前时间是否处于会议进行中的时候,不响应编辑
                        if (mConferenceInfo.currentTime > mConferenceInfo.endTime || mConferenceInfo.currentTime < mConferenceInfo.startTime) {
                            // Edit opens only when currentTime lies outside startTime..endTime:
                            // with start 1000 and end 4600, a current time of 500 or 5000 opens
                            // the editor, while 2000, or exactly 1000 or 4600, shows the tip
                            // toast.
                            startForResult(AddApointmentFragment.newInstance(mConferenceInfo),
                                    EDIT_CONFERENCE_ACTION);
                        } else {
                            ToastShowCentel.show(_mActivity, getString(R.string.conference_detail_menu_item_tip));
                        }
                        return true;
                    case R.id.menu_item_cancel:
                        Log.d(TAG, "press cancel menu");
                        if (null == mConferenceInfo) {
                            return true;
                        }
                        // 判断当前时间是否处于会议进行中的时候,不响应取消
                        if (mConferenceInfo.currentTime > mConferenceInfo.endTime || mConferenceInfo.currentTime < mConferenceInfo.startTime) {
                            // Same running-meeting rule as edit; the DELETE request is sent only
                            // after the user confirms in this dialog.
                            final CustomDialogManager dialogManager =
                                    new CustomDialogManager(_mActivity);
                            dialogManager.show(_mActivity.getString(R.string
                                    .conference_detail_cancel_conference_confirm_message), null,
                                    true, true, _mActivity.getString(R.string
                                    .conference_detail_cancel_conference_confirm_no), _mActivity
                                    .getString(R.string.conference_detail_cancel_conference_confirm_yes),
                                    true, new CustomDialogManager.CustomeDialogListener() {
                                        @Override
                                        public void onClickOk() {
                                            requestCancelConference();
                                        }

                                        @Override
                                        public void onClickCancel() {
                                            
                                        }

                                        @Override
                                        public void onCancel() {

                                        }

                                        @Override
                                        public void onShow() {

                                        }

                                        @Override
                                        public void onBackKeyDown() {

                                        }
                                    });
                        } else {
                            ToastShowCentel.show(_mActivity, getString(R.string.conference_detail_menu_item_tip));
                        }
                        return true;
                }
                return false;
            }
        });

        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
                Log.d(TAG, "popup menu dismiss");
            }
        });

        // 通过反射强制显示菜单图标
        try {
            // The support PopupMenu keeps its MenuPopupHelper in the private field mPopup, so
            // reflection is the only route to setForceShowIcon here.
            Field field = popupMenu.getClass().getDeclaredField("mPopup");
            field.setAccessible(true);
            MenuPopupHelper helper = (MenuPopupHelper) field.get(popupMenu);
            helper.setForceShowIcon(true);
        } catch (Exception e) {
            // If the field lookup or the cast fails, the exception is only logged and the menu
            // still opens, just without icons.
            e.printStackTrace();
        }
        popupMenu.show();
    }

    /**
     * Private what codes for mHandler. They only need to differ from each other, since no other
     * messages are sent to this handler.
     */
    private static final class ConferenceMessage {
        public static final int REQUEST_DETAIL_INFO_SUCCESS = 0x1001;
        public static final int REQUEST_DETAIL_INFO_FAILED = 0x1002;
    }

    /**
     * Callback for UMeng sharing. Every event is logged, and only onError can show a toast, when
     * the error message contains the text 2008.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.d(TAG, "start to share " + platform);
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d(TAG, "share successfully with result " + platform);
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.d(TAG, "share with error " + platform);
            if (t.getMessage().contains("2008")) {
                ToastShowCentel.show(_mActivity, getString(R.string.conference_detail_info_share_weixin_notinstall));
            }
            t.printStackTrace();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.d(TAG, "share canceled" + platform);
        }
    };

    /**
     * For id 42 this gives "...index.html?conferenceID=42&come_from=<package>&myCondition=alvitra".
     * Values are appended without URL encoding.
     */
    private String getShareUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append("http://www.confhost.example/wxshare/index.html");
        builder.append("?");
        builder.append("conferenceID=");
        builder.append(mConferenceId);
        builder.append("&come_from=");
        // come_from carries the package name of the activity's app, so the same link format works
        // from any package that hosts this screen.
        builder.append(_mActivity.getPackageName());
        builder.append("&myCondition=");
        builder.append("alvitra");
        Log.d(TAG, "share url = " + builder.toString());
        return builder.toString();
    }
}
