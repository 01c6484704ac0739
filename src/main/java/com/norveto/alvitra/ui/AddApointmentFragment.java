/*
 * Runs the screen for creating a conference appointment, or editing one when built from an
 * existing ConferenceDetailBean. The user picks a start time in AppointmentTimeSelectFragment
 * (result code 1201), a duration in a dialog, and a room from vmrList. Each change of time or
 * duration calls requestTimes, which clears the chosen room and asks the server which rooms are
 * free for the new window. submitAppoint checks every field and sends the appointment through
 * DataRepository. Calendar permission results come back through the activity-scoped event bus,
 * which is registered in onCreate and unregistered in onDestroy.
 */
package com.norveto.alvitra.ui;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.alvitra.skeleton.util.CustomLogUtil;
import com.coorchice.library.OnDrawableClickedListenerAdapter;
import com.coorchice.library.SuperTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.GetRequest;
import com.norveto.alvitra.Bean.BaseResponseBean;
import com.norveto.alvitra.Bean.ConferenceDetailBean;
import com.norveto.alvitra.Bean.ContactBean;
import com.norveto.alvitra.Bean.MyConferenceBean;
import com.norveto.alvitra.Bean.UserInfoBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.config.ParamConfig;
import com.norveto.alvitra.contacts.manager.ContactSelectedUtils;
import com.norveto.alvitra.contacts.manager.ContactsManager;
import com.norveto.alvitra.database.Contacts;
import com.norveto.alvitra.event.ConferenceDetailEvent;
import com.norveto.alvitra.event.PermissionEvent;
import com.norveto.alvitra.helper.MaxTextLengthFilter;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.util.DataRepository;
import com.norveto.alvitra.util.DatabaseUtil;
import com.alvitra.callcenter.utils.ErrorcodeUtils;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.util.TimeUtils;
import com.norveto.alvitra.view.EmojiFilter;
import com.norveto.alvitra.view.SelectConferenceDialog;
import com.norveto.alvitra.view.SelectConferenceDurationDialog;
import com.norveto.alvitra.view.ToastShowCentel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Times are kept in epoch seconds and multiplied by 1000 only when formatting. A non-null
 * conferenceDetailBean marks edit mode, and date being set marks that a time was picked on this
 * screen.
 */
public class AddApointmentFragment extends BaseFragment implements View.OnClickListener {
    private static final int REQUEST_TO_INVITE_CONTACTS = 1002;
    private static final String TAG = AddApointmentFragment.class.getSimpleName();
    private ConstraintLayout layout_time;
    private ConstraintLayout layout_duration;
    private ConstraintLayout layout_conference;
    private TextView tvRoomConcurrency;
    private SuperTextView tvSubject;
    private EditText etSubject;
    private Switch calendar;
    private TextView tvSubmit;

    /**
     * Appointment start in epoch seconds; the end is always derived as startTime + (hour * 60 +
     * min) * 60.
     */
    private long startTime = 0;
    /**
     * Picked day as "yyyy-MM-dd". It is only assigned for a new appointment or after a time-picker
     * result, so in edit mode it stays null until the user picks a time again.
     */
    private String date;
    /**
     * Duration split into hours and minutes. The default of 0 h 30 min gives a 1800-second window
     * for the first room query.
     */
    private int hour = 0, min = 30;
    private ConferenceDetailBean conferenceDetailBean;
    /**
     * Room that will be submitted. requestTimes sets it back to null, so after any time or
     * duration change a room has to be chosen again.
     */
    private MyConferenceBean conference;
    /**
     * Free rooms from the last requestTimes response, in the order shown by
     * SelectConferenceDialog.
     */
    private List<MyConferenceBean> vmrList;

    public static AddApointmentFragment newInstance(){
        return new AddApointmentFragment();
    }

    /**
     * Edit entry point: copies name, number and both passwords into a MyConferenceBean so the
     * existing room counts as selected and submit works without picking a room again.
     */
    public static AddApointmentFragment newInstance(ConferenceDetailBean conferenceDetailBean){
        AddApointmentFragment fragment = new AddApointmentFragment();
        fragment.conferenceDetailBean = conferenceDetailBean;
        MyConferenceBean myConference = new MyConferenceBean();
        myConference.setName(conferenceDetailBean.name);
        myConference.setVmrNum(conferenceDetailBean.vmrNum);
        myConference.setGuestPassword(conferenceDetailBean.guestPassword);
        myConference.setHostPassword(conferenceDetailBean.hostPassword);
        fragment.conference = myConference;
        return fragment;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers on the activity-scoped bus so onPermission receives the calendar permission
        // result that MyUtil's request leads to.
        EventBusActivityScope.getDefault(_mActivity).register(this);
        vmrList = new ArrayList<>();
    }

    /**
     * Looks up the logged-in user's contacts by usrOrgId and adds each one to ContactsManager's
     * selection under its department id. It returns quietly when no user is logged in or the query
     * finds nothing.
     */
    private void searchMySelf(){
        UserInfoBean bean = LoginManager.getInstance().getLoginUserInfo();
        if(bean == null){
            return;
        }
        List<Contacts> contacts = DatabaseUtil.getInstance().queryContactsByUsrOrgId(bean.getUsrOrgId());
        if(contacts != null && contacts.size()>0){
            for (Contacts contact : contacts) {
                ContactBean contactBean = new ContactBean(contact);
                ContactsManager.getInstance().addContactToSelectList(contactBean.getDeptId(), contactBean);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_appointment,container,false);
        init(rootView);
        return rootView;
    }

    @Override
    protected void init(View rootView) {
        initToolbarNav(rootView.findViewById(com.alvitra.callcenter.R.id.toolbar), true, R.string.appointment_title, 0, 0, new OnToolbarListener() {
            @Override
            public void onBack() {
                // Selected contacts are cleared on every exit path, so a later screen starts with
                // an empty selection.
                ContactSelectedUtils.clearAllSelectedContacts();
                hideSoftInput();
                // The pop is delayed 100 ms, so hideSoftInput is issued before the fragment is
                // removed.
                new Handler().postDelayed(() -> pop(), 100);
            }

            @Override
            public void onRightImg() {

            }

            @Override
            public void onRightText() {

            }
        });
        layout_time = rootView.findViewById(R.id.layout_time);
        layout_duration = rootView.findViewById(R.id.layout_duration);
        layout_conference = rootView.findViewById(R.id.layout_conference);
        tvRoomConcurrency = rootView.findViewById(R.id.tv_room_concurrency);
        layout_time.setOnClickListener(this);
        layout_duration.setOnClickListener(this);
        layout_conference.setOnClickListener(this);
        ((TextView)layout_time.findViewById(R.id.tv_title)).setText(R.string.appointment_time_title);
        ((TextView)layout_duration.findViewById(R.id.tv_title)).setText(R.string.appointment_duration_title);
        ((TextView)layout_conference.findViewById(R.id.tv_title)).setText(R.string.appointment_conference_title);

        tvSubject = rootView.findViewById(R.id.tv_subject);
        etSubject = rootView.findViewById(R.id.et_subject);
        calendar = rootView.findViewById(R.id.sw_calendar_switch);
        tvSubmit = rootView.findViewById(R.id.tv_submit);

        // Only turning the switch on requests calendar read/write permission. onPermission then
        // sets the switch to match the grant or denial.
        calendar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    MyUtil.getInstance().checkPermissionAndRequest(
                    _mActivity, new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, ParamConfig.PERMISSION_REQUEST_WRITE_CALENDAR);
                }
            }
        });

        etSubject.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Ties the second drawable's state to whether the subject is non-empty. Clearing
                // the text through that drawable fires this again with length 0.
                tvSubject.setShowState2(s.length()>0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // EmojiFilter runs before the length filter. The length filter calls onMaxLength, which
        // shows a centered tip, when input goes past its limit.
        InputFilter[] filters = {new EmojiFilter(), new MaxTextLengthFilter(31, new MaxTextLengthFilter.OnTextLengthListener() {
            @Override
            public void onMaxLength() {
                ToastShowCentel.show(_mActivity, getString(R.string.text_maxlength_tip, 30));
            }
        })};
        etSubject.setFilters(filters);

        // Default subject built from the user's real name. In edit mode the stored title replaces
        // it a few lines below.
        etSubject.setText(getString(R.string.appointment_subject_title_default,
                LoginManager.getInstance().getLoginUserInfo().getRealname()));

        tvSubject.setOnDrawableClickedListener(new OnDrawableClickedListenerAdapter(){
            @Override
            public void onDrawable2Clicked(SuperTextView view) {
                super.onDrawable2Clicked(view);
                etSubject.setText("");
            }
        });

        if (conferenceDetailBean != null) {
            etSubject.setText(conferenceDetailBean.title);
            startTime = conferenceDetailBean.startTime;
            // The cast applies to the difference before integer division. For a 5400-second
            // meeting, hour = 5400 / 3600 = 1.
            hour = (int) (conferenceDetailBean.endTime - startTime) / 3600;
            // Leftover minutes: 5400 / 60 = 90, and 90 % 60 = 30, giving 1 h 30 min.
            min = (int) (conferenceDetailBean.endTime - startTime) / 60 % 60;
            ((TextView) layout_conference.findViewById(R.id.tv_desp)).setText(conferenceDetailBean.vmrNum);
            // Edit mode does not call requestTimes here, so vmrList stays empty until the user
            // picks a new time or duration.
            initTimesAndHoursText();

        } else {
            long time = System.currentTimeMillis();
            // Counts whole 15-minute blocks (900000 ms) since the epoch. The next line moves to
            // the following block in seconds. For example 10:07 becomes 10:15, and exactly 10:15
            // becomes 10:30.
            long val = time / (15 * 60 * 1000);
            startTime = (val + 1) * 15 * 60;
            // Setting date here marks the time as chosen, so the duration and room rows are usable
            // at once on a new appointment.
            date = TimeUtils.DateToString(startTime * 1000, "yyyy-MM-dd");
            CustomLogUtil.d(TAG, "init time:" + startTime);
            ((TextView) layout_time.findViewById(R.id.tv_desp)).setText(TimeUtils.DateToString(startTime * 1000, "yyyy-MM-dd HH:mm"));
            ((TextView) layout_duration.findViewById(R.id.tv_desp)).setText(((hour > 0) ? hour + getString(R.string.title_hour) : "") + min + getString(R.string.title_min));
            ((TextView) layout_conference.findViewById(R.id.tv_desp)).setText(getString(R.string.appointment_select_tip));
            // Fetches the free rooms for the default 30-minute window starting at the rounded
            // time.
            requestTimes(startTime);
        }

        tvSubmit.setOnClickListener(this);
    }

    @Override
    public boolean onBackPressedSupport() {
        ContactSelectedUtils.clearAllSelectedContacts();
        // Returns true so the back press is consumed here after the selection is cleared and the
        // fragment is popped.
        pop();
        hideSoftInput();
        return true;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any row opens a dialog or a new fragment.
        hideSoftInput();
        switch (v.getId()) {
            case R.id.layout_time:
                if (conferenceDetailBean != null) {
                    // The result arrives in onFragmentResult under request code 1201, which
                    // carries the new startTime and date.
                    startForResult(AppointmentTimeSelectFragment.newInstance(conferenceDetailBean), 1201);
                } else {
                    startForResult(AppointmentTimeSelectFragment.newInstance(), 1201);
                }
                break;
            case R.id.layout_duration:
                // Only a new appointment with no picked time is blocked. Edit mode can always
                // change the duration.
                if (conferenceDetailBean == null && TextUtils.isEmpty(date)) {
                    ToastShowCentel.show(_mActivity, getString(R.string.appointment_time_unselect_tip));
                    return;
                }
                SelectConferenceDurationDialog dialog = new SelectConferenceDurationDialog(_mActivity);
                dialog.setOnSelectLinster((hour, min) -> {
                    AddApointmentFragment.this.hour = Integer.parseInt(hour);
                    AddApointmentFragment.this.min = Integer.parseInt(min);
                    // A 0/0 pick shows "0" and does not query rooms. Submit and the room row
                    // reject a zero duration anyway.
                    if (AddApointmentFragment.this.hour == 0 && AddApointmentFragment.this.min == 0) {
                        ((TextView) layout_duration.findViewById(R.id.tv_desp)).setText("0");
                    } else {
                        ((TextView) layout_duration.findViewById(R.id.tv_desp)).setText(((AddApointmentFragment.this.hour > 0) ? AddApointmentFragment.this.hour + getString(R.string.title_hour) : "") + AddApointmentFragment.this.min + getString(R.string.title_min));
                        // A new duration changes the end time, so the free rooms are fetched again
                        // and the room choice is reset.
                        requestTimes(startTime);
                    }
                });
                dialog.show();

                break;
            case R.id.layout_conference:
                // Checked in this order: edit mode with no new time asks the user to pick the time
                // again, a missing date asks for a time, zero duration asks for a duration, and an
                // empty vmrList reports that no rooms are free.
                if (conferenceDetailBean != null && TextUtils.isEmpty(date)) {
                    ToastShowCentel.show(_mActivity, getString(R.string.appointment_time_reselect_tip));
                    return;
                }
                if (TextUtils.isEmpty(date)) {
                    ToastShowCentel.show(_mActivity, getString(R.string.appointment_time_unselect_tip));
                    return;
                }
                if (hour == 0 && min == 0) {
                    ToastShowCentel.show(_mActivity, getString(R.string.appointment_duration_unselect_tip));
                    return;
                }
                if(vmrList == null || vmrList.size() == 0){
                    ToastShowCentel.show(_mActivity, getString(R.string.appointment_conference_notavailable_tip));
                    return;
                }
                // The current conference is passed in along with the list, and the dialog's
                // selection callback replaces it.
                SelectConferenceDialog comboBoxDialog = new SelectConferenceDialog(_mActivity, vmrList, conference);
                comboBoxDialog.setOnSelectListener((pos, myConference) -> {
                    conference = myConference;
                    ((TextView) layout_conference.findViewById(R.id.tv_desp)).setText(TextUtils.isEmpty(myConference.getName()) ? getString(R.string.appointment_conference_name_default) : myConference.getName());
                    // Shows the room number followed by the capacity text, and makes the capacity
                    // line visible until the next reset.
                    tvRoomConcurrency.setText(myConference.getVmrNum() + getString(R.string.appointment_room_concurrency, myConference.getCapacity()));
                    tvRoomConcurrency.setVisibility(View.VISIBLE);
                });
                comboBoxDialog.show();
                break;
            case R.id.tv_submit:
                submitAppoint();
                break;
        }
    }

    private void submitAppoint(){
        // Validation follows the form order: time (not needed in edit mode), non-zero duration,
        // chosen room, then a non-blank trimmed subject. Each failure shows its own tip and sends
        // nothing.
        if (conferenceDetailBean == null && TextUtils.isEmpty(date)) {
            ToastShowCentel.show(_mActivity, getString(R.string.appointment_time_unselect_tip));
            return;
        }

        if (hour == 0 && min == 0) {
            ToastShowCentel.show(_mActivity, getString(R.string.appointment_duration_unselect_tip));
            return;
        }

        if (conference == null) {
            ToastShowCentel.show(_mActivity, getString(R.string.appointment_conference_unselect_tip));
            return;
        }

        if (TextUtils.isEmpty(etSubject.getText().toString().trim())) {
            ToastShowCentel.show(_mActivity, getString(R.string.appointment_subject_tip));
            return;
        }

        // The progress dialog is closed in the finally block of onResponse or in onError, so it
        // closes whether the response parses or the call fails.
        MyUtil.getInstance().startProgressDialog(_mActivity, "");
        StringCallback stringCallback = new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject object = new JSONObject(s);
                    String code = object.optString("code");
                    object.optString("msg");
                    JSONObject dataObject = object.optJSONObject("data");

                    // Code "0" means success. Any other code is mapped to a message by
                    // ErrorcodeUtils.
                    if ("0".equals(code)) {
                        // The caller gets RESULT_OK and the selection is cleared before this
                        // fragment is popped.
                        setFragmentResult(RESULT_OK, null);
                        ContactSelectedUtils.clearAllSelectedContacts();
                        pop();

                        // Only a newly created appointment whose response includes data posts a
                        // ConferenceDetailEvent. It carries the new id, 1 and the calendar switch
                        // state.
                        if(conferenceDetailBean == null && dataObject != null){
                            ConferenceDetailBean conferenceDetailBean = new Gson().fromJson(dataObject.toString(), ConferenceDetailBean.class);
                            EventBusActivityScope.getDefault(_mActivity).post(new ConferenceDetailEvent(conferenceDetailBean.id, 1, calendar.isChecked()));

                        }


                    } else {
                        ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, code));

                    }
                } catch (JSONException e) {
                    // A malformed JSON body is only printed. The user sees no message, and the
                    // finally block still closes the progress dialog.
                    e.printStackTrace();
                } finally {
                    MyUtil.getInstance().stopProgressDialog(_mActivity);
                }

            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                ToastShowCentel.show(_mActivity, getString(R.string.connect_error));
                MyUtil.getInstance().stopProgressDialog(_mActivity);
            }
        };
        // The end is computed like in requestTimes. With 1 h 30 min, startTime 1000 gives end 1000
        // + 90 * 60 = 6400. Both participant arrays are sent empty.
        DataRepository.requestAppointment(etSubject.getText().toString().trim(), startTime, startTime + (hour * 60 + min) * 60, conference.getVmrNum(), new String[0], new String[0], stringCallback);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // Handles only request code 1201 with RESULT_OK. A cancelled picker leaves time, date and
        // room unchanged.
        if(requestCode == 1201){
            if(resultCode == RESULT_OK){
                // startTime arrives in seconds, matching the rest of the class.
                startTime = data.getLong("startTime");
                date = data.getString("date");
                ((TextView) layout_conference.findViewById(R.id.tv_desp)).setText(getString(R.string.appointment_select_tip));
                tvRoomConcurrency.setVisibility(View.GONE);
                setDateText();
                // Rooms are queried again only when there is a non-zero duration, since a zero
                // window has no end to check.
                if(hour > 0 || min > 0) {
                    requestTimes(startTime);
                }
            }
        }
    }

    /**
     * Reacts only to WRITE_CALENDAR results and sets the switch to the outcome. Results for other
     * permissions are ignored.
     */
    @Subscribe
    public void onPermission(PermissionEvent event) {
        if (event != null) {
            if(Manifest.permission.WRITE_CALENDAR.equals(event.permissionName)){
                if(event.grantedResult == PackageManager.PERMISSION_DENIED){
                    calendar.setChecked(false);
                }else if(event.grantedResult == PackageManager.PERMISSION_GRANTED){
                    calendar.setChecked(true);
                }
            }

        }
    }



    /**
     * Edit-mode labels: formats the stored conference start with the default locale and shows the
     * duration as "<h><hour unit><m><min unit>", dropping the hour part when it is 0.
     */
    private void initTimesAndHoursText() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        Date result = new Date(conferenceDetailBean.startTime * 1000);
        ((TextView) layout_time.findViewById(R.id.tv_desp)).setText(format.format(result));
        ((TextView) layout_duration.findViewById(R.id.tv_desp)).setText(((hour > 0) ? hour + getString(R.string.title_hour) : "") + min + getString(R.string.title_min));
    }

    /**
     * Formats the current startTime (seconds) for the time row after the picker returns.
     */
    private void setDateText() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date result = new Date(startTime * 1000);
        ((TextView) layout_time.findViewById(R.id.tv_desp)).setText(format.format(result));
    }

    /**
     * Asks the server which rooms are free from time to time plus the current duration. In edit
     * mode it also sends the conference id.
     */
    private void requestTimes(long time) {
        Log.d("timezone", "starttime:" + time);
        GetRequest request = OkHttpUtils.get("https://api.conference.example/meetingServer/v1/mobile/meeting/time");
        request.params("startTime", String.valueOf(time));
        request.params("endTime", String.valueOf(time + (hour * 60 + min) * 60));
        if (conferenceDetailBean != null) {
            request.params("id", String.valueOf(conferenceDetailBean.id));
        }

        // The selection is cleared before the request, so an old room is never submitted for a
        // window it was not checked against.
        conference = null;
        ((TextView) layout_conference.findViewById(R.id.tv_desp)).setText(getString(R.string.appointment_select_tip));
        tvRoomConcurrency.setVisibility(View.GONE);

        MyUtil.getInstance().startProgressDialog(_mActivity, "");
        request.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                MyUtil.getInstance().stopProgressDialog(_mActivity);
                // Parses the whole body into BaseResponseBean with a list of MyConferenceBean as
                // its data.
                BaseResponseBean<ArrayList<MyConferenceBean>> allData = new Gson().fromJson(s, new TypeToken<BaseResponseBean<ArrayList<MyConferenceBean>>>() {
                }.getType());
                MyUtil.getInstance().stopProgressDialog(_mActivity);
                if(allData.getCode().equals("0")){
                    if(allData.getData() != null){
                        ArrayList<MyConferenceBean> conferenceList = allData.getData();
                        // An empty result clears vmrList, so no rooms from the previous request
                        // remain selectable.
                        if (conferenceList == null || conferenceList.size() == 0) {
                            // Data present but empty also clears vmrList and tells the user that
                            // no room is available.
                            vmrList.clear();
                            ToastShowCentel.show(_mActivity, getString(R.string.appointment_conference_notavailable_tip));
                            return;
                        }
                        vmrList.clear();
                        ArrayList<MyConferenceBean> conferenceList1 = new ArrayList<>();
                        ArrayList<MyConferenceBean> conferenceList2 = new ArrayList<>();
                        ArrayList<MyConferenceBean> conferenceList3 = new ArrayList<>();
                        // Sorts by vmrNum string order, so "10" comes before "9".
                        Comparator<MyConferenceBean> comparator = (cloud2, cloud3) -> cloud2.getVmrNum().compareTo(cloud3.getVmrNum());
                        // Order by type: 2 first, then 3, then 1
                        for (MyConferenceBean temp:conferenceList) {
                            // Each room goes into a bucket by type. Types other than 1, 2 and 3
                            // are left out of vmrList.
                            if(temp.getType() == 1){
                                conferenceList3.add(temp);
                            }else if(temp.getType() == 2){
                                conferenceList1.add(temp);
                            }else if(temp.getType() == 3){
                                conferenceList2.add(temp);
                            }
                        }
                        Collections.sort(conferenceList3, comparator);
                        Collections.sort(conferenceList1, comparator);
                        Collections.sort(conferenceList2, comparator);
                        // Concatenation sets the display order: type 2 rooms first, then type 3,
                        // then type 1, each bucket sorted by number.
                        vmrList.addAll(conferenceList1);
                        vmrList.addAll(conferenceList2);
                        vmrList.addAll(conferenceList3);
                    }
                }else{
                    // A non-zero code leaves vmrList as it was and shows the mapped error message.
                    ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, allData.getCode()));
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                // On a network failure vmrList is also left as it was. The progress dialog is
                // closed after the toast.
                ToastShowCentel.show(_mActivity, getString(R.string.request_failed));
                MyUtil.getInstance().stopProgressDialog(_mActivity);
            }
        });
    }
}
