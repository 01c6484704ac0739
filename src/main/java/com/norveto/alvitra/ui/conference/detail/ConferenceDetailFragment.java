/*
 * Shows one conference's details and turns the view model's observable flags into screen actions
 * such as dialogs, navigation, calendar entries and calls. onCreate reads the conference id,
 * origin code and calendar flag from the arguments, gets the view model, subscribes to its
 * viewStyle flags, then asks the view model to load the conference and registers on the
 * activity-scoped event bus. onCreateView binds the layout and builds the toolbar, whose right
 * side is switched by the showMenu flag. Joining a meeting goes through startConference, which
 * fills the inherited mainVmr, mainPin and displayName before makeCall. Results from the attendee
 * and edit screens, plus bus events for contacts and calendar permission, trigger reloads or
 * messages.
 */
package com.norveto.alvitra.ui.conference.detail;

import android.Manifest;
import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvitra.skeleton.util.CustomLogUtil;
import com.alvitra.skeleton.util.QrCodeUtil;
import com.norveto.alvitra.Bean.ConferenceDetailBean;
import com.norveto.alvitra.Bean.ConferenceSimpleInfo;
import com.norveto.alvitra.Bean.MenuAction;
import com.norveto.alvitra.Bean.PopMenuActionItem;
import com.norveto.alvitra.Bean.UserInfoBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.adapter.BaseAdapter;
import com.norveto.alvitra.adapter.DefaultPopMenuAdapter;
import com.norveto.alvitra.base.BaseCallFragment;
import com.norveto.alvitra.common.data.ToolbarModel;
import com.norveto.alvitra.contacts.ContactsFragment;
import com.norveto.alvitra.contacts.manager.ContactsManager;
import com.norveto.alvitra.databinding.FragmentConferenceDetailBinding;
import com.norveto.alvitra.event.ContactSelectEvent;
import com.norveto.alvitra.event.PermissionEvent;
import com.norveto.alvitra.event.UserEvent;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.ui.conference.create.ConferenceAttendeeFragment;
import com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailViewModel;
import com.norveto.alvitra.ui.conference.other.ConferenceClientFragment;
import com.norveto.alvitra.ui.conference.other.ConferenceWebFragment;
import com.alvitra.callcenter.utils.ErrorcodeUtils;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.util.PopupMenuUtil;
import com.norveto.alvitra.util.ShareUtil;
import com.norveto.alvitra.util.TimeUtils;
import com.norveto.alvitra.view.BottomSheetDialog;
import com.norveto.alvitra.view.CustomDialogManager;
import com.norveto.alvitra.view.NameInputDialog;
import com.norveto.alvitra.view.QRCodeDialog;
import com.norveto.alvitra.view.ShareDialog;
import com.norveto.alvitra.view.ToastShowCentel;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.Subscribe;

/**
 * @Description 会议详情
 */
public class ConferenceDetailFragment extends BaseCallFragment {
    static final String TAG = ConferenceDetailFragment.class.getSimpleName();
    /**
     * Bundle keys shared by both newInstance overloads and onCreate; a change here must be made on
     * both sides.
     */
    private static final String ARGS_CONFERENCE_DETAIL_ID = "ARGS_CONFERENCE_DETAIL_ID";
    private static final String ARGS_CONFERENCE_DETAIL_FROM = "ARGS_CONFERENCE_DETAIL_FROM";
    private static final String ARGS_CONFERENCE_DETAIL_ADD_CALENDAR = "ARGS_CONFERENCE_DETAIL_ADD_CALENDAR";

    /**
     * Scoped to this fragment through ViewModelProviders, so it is created in onCreate and reused
     * on later calls for the same fragment.
     */
    ConferenceDetailViewModel conferenceDetailViewModel;
    private FragmentConferenceDetailBinding fragmentConferenceDetailBinding;
    long mConferenceId;
    /**
     * Origin code passed to getConferenceTel on the first load; reloads after edits pass
     * EDIT_CONFERENCE_ACTION instead.
     */
    private int from;
    /**
     * Read from the arguments in onCreate; false when the fragment was built with the two-argument
     * newInstance.
     */
    private boolean needToAddCalendar = false;
    /**
     * Department id from the last ContactSelectEvent that carried a non-empty one; onDestroy
     * passes it to clearInvited.
     */
    private String depId;

    /**
     * Request codes for startForResult and onFragmentResult; EDIT_CONFERENCE_ACTION is also reused
     * as the origin code when reloading.
     */
    public static final int EDIT_CONFERENCE_ACTION = 1201;
    public static final int CREATE_CONFERENCE_ACTION = 1202;
    public static final int CONFERENCE_ATTENDEE_ACTION = 1203;

    /**
     * Hooks each viewStyle flag to a UI action. The callbacks fire only on change, so this must
     * run before getConferenceTel in onCreate, or changes made by the first load would be missed.
     * Most one-shot flags are set back to false after acting; that reset fires the callback again,
     * but the get() check makes the second call do nothing.
     */
    private void subscribeUi() {
        conferenceDetailViewModel.viewStyle.loadMember.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Opens the attendee list with the members held by the view model; its result
                // comes back to onFragmentResult under CONFERENCE_ATTENDEE_ACTION.
                if (conferenceDetailViewModel.viewStyle.loadMember.get()) {
                    startForResult(ConferenceAttendeeFragment.newInstance(conferenceDetailViewModel.getMeetingMembers()), CONFERENCE_ATTENDEE_ACTION);
                    conferenceDetailViewModel.viewStyle.loadMember.set(false);
                }
            }
        });

        conferenceDetailViewModel.viewStyle.notifySetRealName.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Posts a user-info event on the activity bus so other screens can refresh the
                // name; this flag is not reset here.
                if (conferenceDetailViewModel.viewStyle.notifySetRealName.get()) {
                    EventBusActivityScope.getDefault(_mActivity).post(new UserEvent("USERINFO_ACTION"));
                }
            }
        });

        conferenceDetailViewModel.viewStyle.showRealNameDialog.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The flag stays true while the name dialog is open and is cleared only on cancel.
                if (conferenceDetailViewModel.viewStyle.showRealNameDialog.get()) {
                    NameInputDialog.showRealNameDialog(_mActivity, new NameInputDialog.DialogListener() {
                        @Override
                        public void onClickOk(String name) {
                            // Stores the typed name in the inherited displayName before starting,
                            // so startConference keeps it instead of falling back to the login
                            // user name.
                            displayName = name;
                            conferenceDetailViewModel.requestSetRealName(name);
                            // Setting startConference starts the call right away, without waiting
                            // for requestSetRealName to finish.
                            conferenceDetailViewModel.viewStyle.startConference.set(true);
                        }

                        @Override
                        public void onClickCancel() {
                            conferenceDetailViewModel.viewStyle.showRealNameDialog.set(false);
                        }
                    });
                }
            }
        });

        conferenceDetailViewModel.viewStyle.showEarlyEnterMeetingDialog.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Shown when the user tries to join before the meeting window; the message text is
                // built from the bean's current, start and end times.
                if (conferenceDetailViewModel.viewStyle.showEarlyEnterMeetingDialog.get()) {
                    ConferenceDetailBean detailBean = conferenceDetailViewModel.getConferenceInfo();
                    String content = TimeUtils.getDistanceTime(_mActivity, detailBean.currentTime, detailBean.startTime, detailBean.endTime);
                    CustomDialogManager customDialogManager = new CustomDialogManager(_mActivity);
                    customDialogManager.show(_mActivity.getString(R.string.conference_detail_enter_title),
                            content, true, true,
                            _mActivity.getString(R.string.conference_detail_enter_btn_cancel),
                            _mActivity.getString(R.string.conference_detail_enter_btn_ok),
                            false, new CustomDialogManager.CustomeDialogListener() {
                                @Override
                                public void onShow() {
                                }

                                @Override
                                public void onClickOk() {
                                    // OK goes on to the real-name check, which may raise
                                    // showRealNameDialog or startConference; the early-enter flag
                                    // is not reset on this path.
                                    conferenceDetailViewModel.checkRealNameExisted();
                                }

                                @Override
                                public void onBackKeyDown() {
                                }

                                @Override
                                public boolean onCheckOkResult() {
                                    return true;
                                }

                                @Override
                                public void onClickCancel() {
                                    // Cancel and outside-cancel both reset the flag so a later
                                    // attempt can show the dialog again.
                                    customDialogManager.dismiss();
                                    conferenceDetailViewModel.viewStyle.showEarlyEnterMeetingDialog.set(false);
                                }

                                @Override
                                public void onCancel() {
                                    conferenceDetailViewModel.viewStyle.showEarlyEnterMeetingDialog.set(false);
                                }
                            });
                }
            }
        });

        conferenceDetailViewModel.viewStyle.startConference.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Reads the cached conference bean at call time; startConference does nothing if
                // it is null.
                if (conferenceDetailViewModel.viewStyle.startConference.get()) {
                    startConference(conferenceDetailViewModel.getConferenceInfo());
                    conferenceDetailViewModel.viewStyle.startConference.set(false);
                }
            }
        });

        conferenceDetailViewModel.viewStyle.showLoadingDialog.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // One flag drives both directions: true opens the shared progress dialog, false
                // closes it.
                if (conferenceDetailViewModel.viewStyle.showLoadingDialog.get()) {
                    MyUtil.getInstance().startProgressDialog(_mActivity, "");
                } else {
                    MyUtil.getInstance().stopProgressDialog(_mActivity);
                }
            }
        });

        conferenceDetailViewModel.viewStyle.requestErrorCodeResult.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Null or empty codes are ignored; any other code is mapped to a localized message
                // and shown as a centered toast.
                String errorCode = conferenceDetailViewModel.viewStyle.requestErrorCodeResult.get();
                if (!TextUtils.isEmpty(errorCode)) {
                    ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, errorCode));
                }
            }
        });

        conferenceDetailViewModel.viewStyle.showMenu.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The organizer state is read only when showMenu changes, so a later change to
                // isOrganizer alone does not update the toolbar. Organizer: menu icon only; anyone
                // else: calendar text only; showMenu false hides both.
                boolean isShow = conferenceDetailViewModel.viewStyle.showMenu.get();
                boolean isOrganizer = conferenceDetailViewModel.viewStyle.isOrganizer.get();
                if (isShow) {
                    if (isOrganizer) {
                        fragmentConferenceDetailBinding.toolbar.getModel().setShowRightImg(true);
                        fragmentConferenceDetailBinding.toolbar.getModel().setShowRightText(false);
                    } else {
                        fragmentConferenceDetailBinding.toolbar.getModel().setShowRightImg(false);
                        fragmentConferenceDetailBinding.toolbar.getModel().setShowRightText(true);
                    }
                } else {
                    fragmentConferenceDetailBinding.toolbar.getModel().setShowRightImg(false);
                    fragmentConferenceDetailBinding.toolbar.getModel().setShowRightText(false);
                }
            }
        });

        conferenceDetailViewModel.viewStyle.needToAddCalendar.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Adds the event once and resets the flag, so a later true value adds it again.
                if (conferenceDetailViewModel.viewStyle.needToAddCalendar.get()) {
                    MyUtil.getInstance().addConferenceInfoToCalendar(_mActivity, conferenceDetailViewModel.getConferenceInfo());
                    conferenceDetailViewModel.viewStyle.needToAddCalendar.set(false);
                }
            }
        });

        conferenceDetailViewModel.viewStyle.showQRCode.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (conferenceDetailViewModel.viewStyle.showQRCode.get()) {
                    // Builds a 181-pixel black QR code of a fixed link with the logo drawable in
                    // its center; the dialog opens in the listener. The flag is reset right after
                    // the request, before the listener runs.
                    QrCodeUtil.getInstance().createQRCode("http://weixin.qq.com/r/exampleAccountCode", 181,
                            BitmapFactory.decodeResource(getResources(), R.drawable.qrcode_logo, null), Color.BLACK, new QrCodeUtil.CodeCreatedResultListener() {
                                @Override
                                public void onCodeCreated(Bitmap bitmap) {
                                    CustomLogUtil.i(TAG, "onCodeCreated  " + (bitmap == null));
                                    new QRCodeDialog.Builder(_mActivity).create().setImage(bitmap).show();
                                }
                            });
                    conferenceDetailViewModel.viewStyle.showQRCode.set(false);
                }
            }
        });

        conferenceDetailViewModel.viewStyle.inviteConference.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (conferenceDetailViewModel.viewStyle.inviteConference.get()) {
                    CustomLogUtil.d(TAG, "press invite menu");
                    // Copies the fields the share dialog needs into a ConferenceSimpleInfo; the
                    // numeric id becomes a string and the inviter is the bean's name field.
                    ConferenceDetailBean conferenceInfo = conferenceDetailViewModel.getConferenceInfo();
                    ConferenceSimpleInfo info = new ConferenceSimpleInfo();
                    info.id = conferenceInfo.id + "";
                    info.endTime = conferenceInfo.endTime;
                    info.guestPassword = conferenceInfo.guestPassword;
                    info.inviter = conferenceInfo.name;
                    info.startTime = conferenceInfo.startTime;
                    info.title = conferenceInfo.title;
                    info.vmrNum = conferenceInfo.vmrNum;
                    if (conferenceInfo.webUrl != null && !conferenceInfo.webUrl.startsWith("http")) {
                        conferenceInfo.webUrl = "https://" + conferenceInfo.webUrl;
                    }
                    info.webUrl = conferenceInfo.webUrl;
                    ShareUtil.getInstance().showConferenceDefaultSharingDialog(_mActivity, info, type -> {
                        // The "detail" tag and conference id sent to ContactsFragment are what
                        // onContactSelect checks before adding the chosen people.
                        if (type.equals(ShareDialog.ShareType.SHARE_TYPE_CONTACT))
                            start(ContactsFragment.newInstance(true, "detail", mConferenceId));
                    });
                    conferenceDetailViewModel.viewStyle.inviteConference.set(false);
                }
            }
        });

        conferenceDetailViewModel.viewStyle.otherEnterConferenceWeb.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Web and client join screens both take the view model's enter model; each flag
                // resets after navigating.
                if (conferenceDetailViewModel.viewStyle.otherEnterConferenceWeb.get()) {
                    start(ConferenceWebFragment.newInstance(conferenceDetailViewModel.getEnterModel()));
                    conferenceDetailViewModel.viewStyle.otherEnterConferenceWeb.set(false);
                }
            }
        });

        conferenceDetailViewModel.viewStyle.otherEnterConferenceClient.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (conferenceDetailViewModel.viewStyle.otherEnterConferenceClient.get()) {
                    start(ConferenceClientFragment.newInstance(conferenceDetailViewModel.getEnterModel()));
                    conferenceDetailViewModel.viewStyle.otherEnterConferenceClient.set(false);
                }
            }
        });


        conferenceDetailViewModel.viewStyle.otherEnterConferencePhone.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (conferenceDetailViewModel.viewStyle.otherEnterConferencePhone.get()) {
                    // Offers the inner and outer dial-in numbers as two sheet items; tapping one
                    // places a phone call to that number.
                    new BottomSheetDialog(_mActivity)
                            .init()
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem(conferenceDetailViewModel.getEnterModel().phoneNumberInner,
                                    new BottomSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            MyUtil.getInstance().callPhone(_mActivity, conferenceDetailViewModel.getEnterModel().phoneNumberInner);
                                        }
                                    })
                            .addSheetItem(conferenceDetailViewModel.getEnterModel().phoneNumberOuter,
                                    new BottomSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            MyUtil.getInstance().callPhone(_mActivity, conferenceDetailViewModel.getEnterModel().phoneNumberOuter);
                                        }
                                    })
                            .show();
                    conferenceDetailViewModel.viewStyle.otherEnterConferencePhone.set(false);
                }
            }
        });
    }

    /**
     * Without the calendar flag, onCreate's getBoolean falls back to false.
     */
    public static ConferenceDetailFragment newInstance(long conferenceId, int from) {
        Bundle args = new Bundle();
        ConferenceDetailFragment fragment = new ConferenceDetailFragment();
        args.putLong(ARGS_CONFERENCE_DETAIL_ID, conferenceId);
        args.putInt(ARGS_CONFERENCE_DETAIL_FROM, from);
        fragment.setArguments(args);
        return fragment;
    }

    public static ConferenceDetailFragment newInstance(long conferenceId, int from, boolean needToAddCalendar) {
        Bundle args = new Bundle();
        ConferenceDetailFragment fragment = new ConferenceDetailFragment();
        args.putLong(ARGS_CONFERENCE_DETAIL_ID, conferenceId);
        args.putInt(ARGS_CONFERENCE_DETAIL_FROM, from);
        args.putBoolean(ARGS_CONFERENCE_DETAIL_ADD_CALENDAR, needToAddCalendar);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment came from a newInstance overload; arguments are read without a null
        // check.
        Bundle args = getArguments();
        mConferenceId = args.getLong(ARGS_CONFERENCE_DETAIL_ID);
        from = args.getInt(ARGS_CONFERENCE_DETAIL_FROM);
        needToAddCalendar = args.getBoolean(ARGS_CONFERENCE_DETAIL_ADD_CALENDAR);
        CustomLogUtil.i(TAG, "mConferenceId = " + mConferenceId);
        // The view model must exist before subscribeUi registers on its flags and before the load
        // request.
        conferenceDetailViewModel = ViewModelProviders.of(this).get(ConferenceDetailViewModel.class);
        subscribeUi();
        // Starts the first load with the origin code and calendar flag; results arrive through the
        // viewStyle flags subscribed just above.
        conferenceDetailViewModel.getConferenceTel(String.valueOf(mConferenceId), from, needToAddCalendar);
        // Registered here and unregistered in onDestroy, so bus events reach the fragment for its
        // whole life, not only while its view exists.
        EventBusActivityScope.getDefault(_mActivity).register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentConferenceDetailBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_conference_detail, container, false);
        // Binds the same view model instance the flag callbacks observe, so layout bindings and
        // callbacks share state.
        fragmentConferenceDetailBinding.setConferenceViewModel(conferenceDetailViewModel);

        // Toolbar with back, title, calendar text and menu icon; which right-side item shows is
        // decided later by the showMenu callback.
        fragmentConferenceDetailBinding.toolbar.setModel(new ToolbarModel(true,
                getString(R.string.conference_detail_title),
                getString(R.string.conference_detail_menu_item_calendar),
                R.mipmap.conference_detail_menu_icon,
                false, false,
                new ToolbarModel.OnToolbarListener() {
                    @Override
                    public void onBack() {
                        pop();
                    }

                    @Override
                    public void onRightText() {
                        // Calendar text, shown to non-organizers, adds the current conference to
                        // the calendar directly.
                        MyUtil.getInstance().addConferenceInfoToCalendar(_mActivity, conferenceDetailViewModel.getConferenceInfo());
                    }

                    @Override
                    public void onRightImg() {
                        // The menu icon, shown to organizers, opens the popup anchored on itself.
                        showConferenceDetailMenu(fragmentConferenceDetailBinding.toolbar.ivRight);
                    }
                }));
        initToolbarNav(fragmentConferenceDetailBinding.toolbar.getRoot());
        return fragmentConferenceDetailBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the invited state kept in ContactsManager for the last department picked from
        // this screen.
        ContactsManager.getInstance().clearInvited(depId);
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
    }

    /**
     * Always consumes back and pops this fragment itself.
     */
    @Override
    public boolean onBackPressedSupport() {
        pop();
        return true;
    }

    /**
     * Fills the inherited call fields from the conference bean and dials. PIN priority is host,
     * then guest, then empty: hostPassword "" and guestPassword "1234" give mainPin "1234".
     */
    private void startConference(ConferenceDetailBean data) {
        if (data != null) {
            mainVmr = data.vmrNum;
            if (!TextUtils.isEmpty(data.hostPassword)) {
                mainPin = data.hostPassword;
            } else if (!TextUtils.isEmpty(data.guestPassword)) {
                mainPin = data.guestPassword;
            } else {
                mainPin = "";
            }
            // A name typed in the real-name dialog wins; otherwise the login user name is used.
            if (TextUtils.isEmpty(displayName))
                displayName = MyUtil.getInstance().getLoginUserName();
            makeCall();
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // After a successful edit the details are reloaded with the calendar flag off, and
        // RESULT_OK is passed up so the previous screen also knows the conference changed.
        if (requestCode == EDIT_CONFERENCE_ACTION && resultCode == RESULT_OK) {
            conferenceDetailViewModel.getConferenceTel(String.valueOf(mConferenceId), EDIT_CONFERENCE_ACTION, false);
            setFragmentResult(RESULT_OK, null);
        } else if (requestCode == CONFERENCE_ATTENDEE_ACTION && resultCode == RESULT_OK) {
            // After the attendee screen the details are reloaded, but no result is passed up.
            conferenceDetailViewModel.getConferenceTel(String.valueOf(mConferenceId), EDIT_CONFERENCE_ACTION, false);
        }
    }

    @SuppressLint("RestrictedApi")
    private void showConferenceDetailMenu(View anchor) {
        ConferenceDetailBean conferenceDetailBean = conferenceDetailViewModel.getConferenceInfo();
        UserInfoBean loginUserInfo = LoginManager.getInstance().getLoginUserInfo();
        List<PopMenuActionItem> menuActionItemList = new ArrayList<>();
        if (loginUserInfo != null
                && !TextUtils.isEmpty(loginUserInfo.getId())
                && !TextUtils.isEmpty(conferenceDetailBean.usrId)
                && conferenceDetailBean.usrId.equals(loginUserInfo.getId())
                && conferenceDetailBean.currentTime < conferenceDetailBean.startTime) {
            menuActionItemList.add(new PopMenuActionItem(0, getString(R.string.conference_detail_menu_item_cancel),
                    _mActivity.getDrawable(R.mipmap.conference_detail_menu_cancel),
                    MenuAction.MENU_ACTION_CANCEL));
            menuActionItemList.add(new PopMenuActionItem(0, getString(R.string.conference_detail_menu_item_calendar),
                    _mActivity.getDrawable(R.mipmap.conference_detail_menu_calendar),
                    MenuAction.MENU_ACTION_CALENDAR));
        }

        PopupMenuUtil.showPopupMenu(_mActivity, anchor, R.layout.menu_default_layout, R.id.action_menu,
                new DefaultPopMenuAdapter(_mActivity, menuActionItemList),
                new BaseAdapter.OnAdapterItemClickListener() {
                    @Override
                    public void onItemClick(BaseAdapter adapter, View v, int position) {
                        // Position indexes the same list handed to the adapter, so the order of
                        // adds above decides what each row does.
                        PopMenuActionItem item = menuActionItemList.get(position);
                        switch (item.getAction()) {
                            case MENU_ACTION_CANCEL: {
                                CustomLogUtil.d(TAG, "press cancel menu");
                                ConferenceDetailBean detailBean = conferenceDetailViewModel.getConferenceInfo();
                                // Re-checks with the cached times: cancelling is allowed only when
                                // the current time is before start or after end. Inside the window
                                // a tip toast is shown instead.
                                if (detailBean.currentTime > detailBean.endTime || detailBean.currentTime < detailBean.startTime) {
                                    new CustomDialogManager(_mActivity)
                                            .show(_mActivity.getString(R.string.conference_detail_cancel_conference_confirm_message)
                                                    , null, true, true,
                                                    _mActivity.getString(R.string.conference_detail_cancel_conference_confirm_no),
                                                    _mActivity.getString(R.string.conference_detail_cancel_conference_confirm_yes),
                                                    true, new CustomDialogManager.CustomeDialogListener() {
                                                        @Override
                                                        public void onShow() {
                                                        }

                                                        @Override
                                                        public void onClickOk() {
                                                            // Confirming sends the cancel request with the id as
                                                            // a string; the outcome comes back through the view
                                                            // model's flags, such as the error-code toast.
                                                            conferenceDetailViewModel.requestCancelConference(String.valueOf(mConferenceId));
                                                        }

                                                        @Override
                                                        public void onBackKeyDown() {
                                                        }

                                                        @Override
                                                        public boolean onCheckOkResult() {
                                                            return true;
                                                        }

                                                        @Override
                                                        public void onClickCancel() {
                                                        }

                                                        @Override
                                                        public void onCancel() {
                                                        }
                                                    });
                                } else
                                    ToastShowCentel.show(_mActivity, getString(R.string.conference_detail_menu_item_tip));
                                break;
                            }
                            case MENU_ACTION_CALENDAR: {
                                // Same action as the toolbar text for non-organizers.
                                MyUtil.getInstance().addConferenceInfoToCalendar(_mActivity, conferenceDetailViewModel.getConferenceInfo());
                                break;
                            }
                        }
                    }

                    @Override
                    public void onItemLongClick(BaseAdapter adapter, View v, int position) {
                        // A long press behaves exactly like a tap.
                        onItemClick(adapter, v, position);
                    }
                });
    }

    @Subscribe
    public void onCalendarPermission(PermissionEvent event) {
        // Reacts only to calendar write results; other permission events on the shared bus are
        // ignored.
        if (event != null && Manifest.permission.WRITE_CALENDAR.equals(event.permissionName)) {
            // A denial where the system would show no rationale gets a toast, since asking again
            // would not show the dialog.
            if (event.grantedResult == PackageManager.PERMISSION_DENIED && !event.shouldShowRequestPermissionRationale) {
                ToastShowCentel.show(_mActivity, getString(R.string.permission_no_calendar_toast));
            }
        }
    }

    @Subscribe
    public void onContactSelect(ContactSelectEvent event) {
        CustomLogUtil.e(TAG, "isRefresh = " + event.isRefresh() + "     from = " + event.getFrom());
        // Only refreshes coming from the invite flow started here (tag "detail") add the selected
        // contacts as invitees of this conference.
        if (event.isRefresh() && event.getFrom().equals("detail")) {
            conferenceDetailViewModel.requestAddInvitationMember(mConferenceId);
        }
        // Empty department ids leave the last stored value in place, so onDestroy still clears the
        // one picked earlier.
        if (!TextUtils.isEmpty(event.getDepId())) {
            depId = event.getDepId();
        }
    }
}
