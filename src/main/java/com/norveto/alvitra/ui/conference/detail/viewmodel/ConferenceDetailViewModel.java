/*
 * Loads one conference's details and turns them into the rows of a detail screen, reporting
 * results and user actions back to the screen through observable flags. Loading is chained:
 * getConferenceTel fetches dial-in numbers and, whatever its outcome, calls
 * requestConferenceDetailInfo, which parses the detail, sets the organizer flag and the status,
 * and calls createModels. createModels clears headFooterItems and refills it with info, member,
 * invite and entry rows. These rows are built from the shared mConferenceInfo, conferenceTelBean,
 * conferenceStatusModel and isOrganizer, so those must be set first. Row clicks arrive through the
 * listener fields and only raise flags in viewStyle.
 */
package com.norveto.alvitra.ui.conference.detail.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lzy.okhttputils.callback.StringCallback;
import com.norveto.alvitra.Bean.AddInvitationMemberBean;
import com.norveto.alvitra.Bean.ConferenceDetailBean;
import com.norveto.alvitra.Bean.ConferenceTelBean;
import com.norveto.alvitra.Bean.UserInfoBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.contacts.manager.ContactSelectedUtils;
import com.norveto.alvitra.contacts.manager.ContactsManager;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.ui.conference.create.data.ConferenceAttendeeModel;
import com.norveto.alvitra.ui.conference.create.viewmodel.ConferenceAttendeeItemViewModel;
import com.norveto.alvitra.ui.conference.detail.data.ConferenceDetailEnterModel;
import com.norveto.alvitra.ui.conference.detail.data.ConferenceDetailInfoModel;
import com.norveto.alvitra.ui.conference.detail.data.ConferenceDetailMemberModel;
import com.norveto.alvitra.ui.conference.detail.data.ConferenceStatusModel;
import com.norveto.alvitra.util.ChineseToFirstCharUtil;
import com.norveto.alvitra.util.DataRepository;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.util.TimeUtils;
import com.norveto.alvitra.view.ToastShowCentel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.OnItemBind;
import me.tatarka.bindingcollectionadapter2.collections.MergeObservableList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ConferenceDetailViewModel extends AndroidViewModel {
    /**
     * Parsed detail from the last successful detail response. It is null until then, so
     * getConferenceInfo can return null and the row builders must not run before the first load
     * finishes.
     */
    private ConferenceDetailBean mConferenceInfo;
    /**
     * Dial-in numbers from getConferenceTel. Entry 0 is used as the inner number and entry 1, if
     * present, as the outer one, both in the entry row and in the calendar fields.
     */
    private ConferenceTelBean conferenceTelBean;
    /**
     * Flags the screen observes. This class only sets most of them to true, and an
     * ObservableBoolean raises no change notification when it is set to the value it already
     * holds.
     */
    public final ViewStyle viewStyle = new ViewStyle();
    /**
     * Member-row callback. The request is forwarded only when the current user owns the
     * conference. isOrganizer starts out true, so before the detail arrives any caller counts as
     * organizer.
     */
    public LoadMemberListener loadMemberListener = new LoadMemberListener() {

        @Override
        public void loadMembers() {
            if(viewStyle.isOrganizer.get()) {
                loadMeetingMembers();
            }
        }
    };

    /**
     * Rows of the detail list, shown in insertion order and rebuilt as a whole by createModels.
     */
    public MergeObservableList<Object> headFooterItems = new MergeObservableList<>();

    /**
     * Attendees built by creatMeetingMembers: terminals, then company contacts, then third-party
     * users, each group sorted by its pinyin key.
     */
    private List<ConferenceAttendeeItemViewModel> attendeeItemViewModels;
    /**
     * Picks the layout and variable for each row by exact class match, so a subclass of a row
     * type, or any other object, gets no binding. Each row also receives its matching listener
     * field as an extra variable.
     */
    public final OnItemBind<Object> onItemBind = (itemBinding, position, item) -> {
        if (ConferenceDetailInfoViewModel.class.equals(item.getClass())) {
            itemBinding.set(56, R.layout.conference_detail_title_item)
                    .bindExtra(68, this.qrCodeClickListener);
        } else if (ConferenceDetailMemberViewModel.class.equals(item.getClass())) {

            itemBinding.set(43, R.layout.conference_detail_info_member_item)
                    .bindExtra(41, loadMemberListener);
        } else if (ConferenceDetailAttendViewModel.class.equals(item.getClass())) {
            itemBinding.set(55, R.layout.conference_detail_attend_item)
                    .bindExtra(13, this.inviteClickListener);
        } else if (ConferenceDetailEnterMeetingViewModel.class.equals(item.getClass())) {
            itemBinding.set(3, R.layout.conference_detail_other_item)
                    .bindExtra(31, this.otherItemClicklistener);
        }
    };

    /**
     * Attend-row callbacks: invite only raises a flag, while attend runs the time check in
     * startConference.
     */
    private InviteClickListener inviteClickListener = new InviteClickListener() {
        @Override
        public void onInviteClick() {

            inviteConference();
        }

        @Override
        public void onAttendClick() {
            startConference();
        }
    };
    /**
     * Each option for entering by other means just raises its own viewStyle flag for the screen to
     * act on.
     */
    private OtherItemClicklistener otherItemClicklistener = new OtherItemClicklistener() {
        @Override
        public void onWebClick() {
            viewStyle.otherEnterConferenceWeb.set(true);
        }

        @Override
        public void onClientClick() {
            viewStyle.otherEnterConferenceClient.set(true);
        }

        @Override
        public void onPhoneClick() {
            viewStyle.otherEnterConferencePhone.set(true);
        }
    };
    /**
     * A QR code tap from the info row raises showQRCode.
     */
    private QRCodeClickListener qrCodeClickListener = new QRCodeClickListener() {
        @Override
        public void onQRCodeClick() {
            viewStyle.showQRCode.set(true);
        }
    };

    /**
     * Shared repository for the detail, tel and cancel requests; requestAddInvitationMember
     * creates its own instead.
     */
    private DataRepository dataRepository;

    /**
     * Status shared with every row. It is 0 when the server reports status 0 or after a successful
     * cancel, 2 once currentTime has reached endTime, and 1 otherwise.
     */
    public ConferenceStatusModel conferenceStatusModel = new ConferenceStatusModel();

    public ConferenceDetailViewModel(Application application) {
        super(application);
        dataRepository = new DataRepository();
    }

    public ConferenceDetailBean getConferenceInfo() {
        return mConferenceInfo;
    }

    /**
     * The decision rests on comparing the localized text from TimeUtils with string resources.
     * Within 15 minutes of the start, or ongoing, goes on to the real-name check. Finished or
     * cancelled does nothing. Any other text, such as a start further away, shows the early-entry
     * dialog. Nothing happens before the detail has loaded.
     */
    public void startConference() {
        if (mConferenceInfo != null) {
            String distanceTime = TimeUtils.getDistanceTime(getApplication(), mConferenceInfo.currentTime, mConferenceInfo.startTime, mConferenceInfo.endTime);
            if (distanceTime.equals(getApplication().getString(R.string.conference_detail_info_day_left_less_than_15m))
            || distanceTime.equals(getApplication().getString(R.string.conference_detail_info_day_left_ongoing))) {
                checkRealNameExisted();
            } else if(distanceTime.equals(getApplication().getString(R.string.conference_detail_info_day_left_finish)) || distanceTime.equals(getApplication().getString(R.string.conference_detail_info_day_left_cancel))) {
                // finished or cancelled conferences cannot be entered
            } else {
                viewStyle.showEarlyEnterMeetingDialog.set(true);
            }
        }
    }

    public void inviteConference() {
        viewStyle.inviteConference.set(true);
    }


    /**
     * Entering needs a login user name. When it is empty, the screen is asked for a real name
     * first, which requestSetRealName then saves.
     */
    public void checkRealNameExisted() {
        if (TextUtils.isEmpty(MyUtil.getInstance().getLoginUserName())) {
            viewStyle.showRealNameDialog.set(true);
        } else {
            viewStyle.startConference.set(true);
        }
    }

    /**
     * Empty when TimeUtils reports no time zone, otherwise the zone inserted into a formatted
     * resource string.
     */
    public ObservableField<String> timeZone = new ObservableField<String>("");

    /**
     * Builds the header row. It must run after mConferenceInfo, the status and isOrganizer are
     * set, because it copies their current values into the model once and does not follow later
     * changes.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void createInfoModel() {
        timeZone.set(TextUtils.isEmpty(TimeUtils.getTimeZone(getApplication())) ? "": String.format(getApplication().getString(R.string.conference_detail_info_timezone), TimeUtils.getTimeZone(getApplication())));
        ConferenceDetailInfoModel model = new ConferenceDetailInfoModel();
        model.setTitle(mConferenceInfo.title);
        model.setInvitor(mConferenceInfo.name);
        String date = TimeUtils.DateToString(mConferenceInfo.startTime, "yyyy-MM-dd");
        model.setDate(date);
        String endDate = TimeUtils.DateToString(mConferenceInfo.endTime, "yyyy-MM-dd");
        model.setEndDate(endDate);
        String startTime = TimeUtils.DateToString(mConferenceInfo.startTime, "HH:mm");
        model.setStartTime(startTime);
        String endTime = TimeUtils.DateToString(mConferenceInfo.endTime, "HH:mm");
        model.setEndTime(endTime);
        // The total duration uses the two-argument getDistanceTime, while the status text and
        // colour below also take the current time.
        model.setTotalTime(TimeUtils.getDistanceTime(getApplication(), mConferenceInfo.startTime, mConferenceInfo.endTime));
        model.setVmrNum(mConferenceInfo.vmrNum);
        model.setHostPassword(mConferenceInfo.hostPassword);
        model.setCurrentStatus(TimeUtils.getDistanceStatus(getApplication(), mConferenceInfo.currentTime, mConferenceInfo.startTime, mConferenceInfo.endTime));
        model.setColorStatus(TimeUtils.getDistanceStatusColor(getApplication(), mConferenceInfo.currentTime, mConferenceInfo.startTime, mConferenceInfo.endTime));
        model.setConferenceStatus(conferenceStatusModel.status.get());
        model.setOrganizer(viewStyle.isOrganizer.get());
        // Empty passwords and descriptions are replaced by placeholder text rather than passed
        // through blank.
        if (TextUtils.isEmpty(mConferenceInfo.guestPassword)) {
            model.setGuestPassword(getApplication().getString(R.string.conference_detail_info_message_guest_no_pwd));
        } else {
            model.setGuestPassword(mConferenceInfo.guestPassword);
        }

        if (TextUtils.isEmpty(mConferenceInfo.description)) {
            model.setDescription(getApplication().getString(R.string.conference_detail_info_no_content));
        } else {
            model.setDescription(mConferenceInfo.description);
        }
        ConferenceDetailInfoViewModel model1 = new ConferenceDetailInfoViewModel(model);
        headFooterItems.insertItem(model1);
    }

    private void createMemberModel() {
        // The member count is the sum of the three lists, with null treated as empty. For example,
        // 2 terminals, 3 contacts and a null third-party list give 5.
        int size = (mConferenceInfo.accountList != null ? mConferenceInfo.accountList.size() : 0) +
                (mConferenceInfo.userList != null ? mConferenceInfo.userList.size() : 0) +
                (mConferenceInfo.thirdUserList != null ? mConferenceInfo.thirdUserList.size() : 0);

        ConferenceDetailMemberModel model = new ConferenceDetailMemberModel();
        model.memberCount.set(size);
        model.conferenceStatus = conferenceStatusModel.status.get();
        model.isOrganizer = viewStyle.isOrganizer.get();
        ConferenceDetailMemberViewModel model1 = new ConferenceDetailMemberViewModel(model);
        headFooterItems.insertItem(model1);
    }

    private ConferenceDetailEnterModel enterModel;

    @SuppressLint("StringFormatMatches")
    private void createMeetingEnterModel() {
        // The meeting password prefers the host password, then the guest password, then
        // placeholder text; a host password of "" with a guest password of "1234" yields "1234".
        // The phone lines below instead use the guest password or an empty string.
        String password;
        if (!TextUtils.isEmpty(mConferenceInfo.hostPassword)) {
            password = mConferenceInfo.hostPassword;
        } else if (!TextUtils.isEmpty(mConferenceInfo.guestPassword)){
            password = mConferenceInfo.guestPassword;
        } else {
            password = getApplication().getString(R.string.conference_detail_info_message_guest_no_pwd);
        }

        enterModel = new ConferenceDetailEnterModel();
        enterModel.meetingAddress = mConferenceInfo.webUrl;
        enterModel.meetingNumber = mConferenceInfo.vmrNum;
        enterModel.meetingPassword = password;
        // These resource strings take vmrNum and the chosen password as format arguments; the
        // StringFormatMatches lint check is suppressed for this method.
        enterModel.hardwareAddress = getApplication().getString(R.string.conference_detail_info_other_enter_hardware_call, mConferenceInfo.vmrNum);
        enterModel.hardwarePassword = getApplication().getString(R.string.conference_detail_info_other_enter_hardware_password, password);

        // The phone lines stay unset when the tel request failed or returned no numbers. With
        // exactly one number, only the inner line is filled.
        if (conferenceTelBean != null) {
            ArrayList<ConferenceTelBean.TelBean> data =conferenceTelBean.data;
            if (data != null && data.size() > 0) {
                enterModel.phoneNumberInner = getApplication().getString(R.string.reference_other_phone, data.get(0).name, data.get(0).tel, mConferenceInfo.vmrNum, TextUtils.isEmpty(mConferenceInfo.guestPassword) ? "" : mConferenceInfo.guestPassword);
                if (data.size() > 1) {
                    enterModel.phoneNumberOuter = getApplication().getString(R.string.reference_other_phone, data.get(1).name, data.get(1).tel, mConferenceInfo.vmrNum, TextUtils.isEmpty(mConferenceInfo.guestPassword) ? "" : mConferenceInfo.guestPassword);
                }
            }
        }
        enterModel.phoneNumberVmr = mConferenceInfo.vmrNum;
        enterModel.phoneNumberVmrPassword = password;
        enterModel.conferenceStatus = conferenceStatusModel.status.get();
        ConferenceDetailEnterMeetingViewModel model = new ConferenceDetailEnterMeetingViewModel(enterModel);

        headFooterItems.insertItem(model);
    }

    public ConferenceDetailEnterModel getEnterModel() {
        return enterModel;
    }

    /**
     * Clears the rows first so repeated loads don't duplicate them. Members are rebuilt before the
     * rows, and the insertion order info, member, invite, entry is the on-screen order.
     * conferenceId must parse as a long, or Long.valueOf throws.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void createModels(String conferenceId) {
        headFooterItems.removeAll();

        creatMeetingMembers(Long.valueOf(conferenceId));

        createInfoModel();
        createMemberModel();
        createInviteModel();
        createMeetingEnterModel();
    }

    /**
     * Attend row, with status and organizer flag copied in at build time.
     */
    private void createInviteModel() {
        ConferenceDetailAttendViewModel model = new ConferenceDetailAttendViewModel();
        model.conferenceStatus = conferenceStatusModel.status.get();
        model.isOrganizer = viewStyle.isOrganizer.get();
        headFooterItems.insertItem(model);
    }

    /**
     * Shows the loading flag until the response is handled; the finally block hides it even when
     * parsing fails. The from and needToAddCalendar arguments only matter for a status-1
     * conference.
     */
    public void requestConferenceDetailInfo(final String conferenceId, int from, boolean needToAddCalendar) {
        viewStyle.showLoadingDialog.set(true);
        dataRepository.requestConferenceDetail(conferenceId, new StringCallback() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s);
                    String code = jsonObject.optString("code");
                    JSONObject data = jsonObject.optJSONObject("data");
                    // Only code "0" with a data object counts as success. Any other code is handed
                    // to the screen through requestErrorCodeResult.
                    if ("0".equals(code) && data != null) {
                        Gson gson = new Gson();
                        mConferenceInfo = gson.fromJson(data.toString(), ConferenceDetailBean.class);
                        if (mConferenceInfo.webUrl != null && !mConferenceInfo.webUrl.startsWith("http")) {
                            mConferenceInfo.webUrl = "https://" + mConferenceInfo.webUrl;
                        }
                        UserInfoBean loginUserInfo = LoginManager.getInstance().getLoginUserInfo();
                        // The user is the organizer when the logged-in user id is non-empty and
                        // equals the conference's usrId. A missing login, or either id being
                        // empty, makes the user a guest.
                        if (loginUserInfo != null && !TextUtils.isEmpty(loginUserInfo.getId()) && !TextUtils.isEmpty(mConferenceInfo.usrId) && loginUserInfo.getId().equals(mConferenceInfo.usrId)) {
                            viewStyle.isOrganizer.set(true);
                        } else {
                            viewStyle.isOrganizer.set(false);
                        }


                        // Status 0 updates only the menu and the status and leaves the rows as
                        // they were. An ended conference rebuilds the rows with status 2 and no
                        // menu.
                        if (mConferenceInfo.status == 0) {
                            viewStyle.showMenu.set(false);
                            conferenceStatusModel.status.set(0);
                        } else if (mConferenceInfo.currentTime >= mConferenceInfo.endTime) {
                            viewStyle.showMenu.set(false);
                            conferenceStatusModel.status.set(2);

                            createModels(conferenceId);
                        } else {
                            // The menu is offered only before the start; a running conference gets
                            // status 1 but no menu.
                            if (mConferenceInfo.currentTime < mConferenceInfo.startTime) {
                                viewStyle.showMenu.set(true);
                            } else {
                                viewStyle.showMenu.set(false);
                            }
                            conferenceStatusModel.status.set(1);
                            createModels(conferenceId);
                            // The calendar request is raised only when from is 1 and
                            // needToAddCalendar is set. Reloads after adding invitations pass 1201
                            // and false, so they never reach it. The tel numbers are copied into
                            // the detail bean before the flag is raised.
                            if (from == 1) {
                                if (needToAddCalendar) {

                                    if (conferenceTelBean != null && conferenceTelBean.data != null && conferenceTelBean.data.size() > 0) {
                                        ArrayList<ConferenceTelBean.TelBean> data1 = conferenceTelBean.data;
                                        if (data1 != null && data1.size() > 0) {
                                            mConferenceInfo.telInner = data1.get(0).tel;
                                            if (data1.size() > 1) {
                                                mConferenceInfo.telOutter = data1.get(1).tel;
                                            }
                                        }
                                    }
                                    viewStyle.needToAddCalendar.set(true);

                                }
                            }

                        }

                    } else {
                        viewStyle.requestErrorCodeResult.set(code);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    viewStyle.showLoadingDialog.set(false);
                }
            }

            // On a network failure, the generic failure text is reported in place of a server
            // code.
            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                viewStyle.requestErrorCodeResult.set(getApplication().getString(R.string.request_failed));
                viewStyle.showLoadingDialog.set(false);
            }
        });
    }

    /**
     * Always continues with requestConferenceDetailInfo: on success, on a non-zero code, on bad
     * JSON and on error. The detail therefore loads even without dial-in numbers.
     */
    public void getConferenceTel(final String conferenceId, int from, boolean needToAddCalendar) {
        dataRepository.requestConferenceTel(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s);
                    Gson gson = new Gson();
                    // The whole response is mapped onto ConferenceTelBean, whose code field
                    // decides success.
                    conferenceTelBean = gson.fromJson(jsonObject.toString(), ConferenceTelBean.class);
                    if (conferenceTelBean != null && "0".equals(conferenceTelBean.code)) {
                        // phone numbers loaded
                    } else {
                        viewStyle.requestErrorCodeResult.set(conferenceTelBean.code);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    requestConferenceDetailInfo(conferenceId, from, needToAddCalendar);
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                requestConferenceDetailInfo(conferenceId, from, needToAddCalendar);
                viewStyle.requestErrorCodeResult.set(getApplication().getString(R.string.request_failed));
            }
        });
    }

    /**
     * On code "0", the conference's calendar entry is deleted, the status moves to 0 and the menu
     * is hidden. The rows are not rebuilt here.
     */
    public void requestCancelConference(final String conferenceId) {
        viewStyle.showLoadingDialog.set(true);
        dataRepository.requestCancelConference(conferenceId, new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s);
                    String code = jsonObject.optString("code");
                    if ("0".equals(code)) {
                        MyUtil.getInstance().deleteConferenceInfoFromCalendar(getApplication(), conferenceId);
                        viewStyle.showMenu.set(false);
                        conferenceStatusModel.status.set(0);
                    } else {
                        viewStyle.requestErrorCodeResult.set(code);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    viewStyle.showLoadingDialog.set(false);
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                viewStyle.requestErrorCodeResult.set(getApplication().getString(R.string.request_failed));
                viewStyle.showLoadingDialog.set(false);
            }
        });
    }

    /**
     * Only success is reported, through notifySetRealName; a failure message is dropped.
     */
    public void requestSetRealName(String realName) {
        LoginManager.getInstance().updateLoginUserRealName(realName, new LoginManager.LoginListener() {
            @Override
            public void onSuccess() {
                viewStyle.notifySetRealName.set(true);
            }

            @Override
            public void onFailed(String message) {
            }
        });
    }

    /**
     * Only raises loadMember; the attendee list itself is available from getMeetingMembers.
     */
    private void loadMeetingMembers() {
        viewStyle.loadMember.set(true);
    }

    /**
     * Rebuilds attendeeItemViewModels from scratch out of mConferenceInfo, which must already be
     * loaded. Every item is marked not deletable and carries meetingId. Type 0, 1 and 2 mark
     * terminal, company contact and third-party user. deleteId holds that group's identifier:
     * account number, uoId or usrId.
     */
    public void creatMeetingMembers(long meetingId) {
        attendeeItemViewModels = new ArrayList<>();
        List<ConferenceAttendeeItemViewModel> terminalItemModels = new ArrayList<>();
        List<ConferenceAttendeeItemViewModel> companyContactsItemModels = new ArrayList<>();
        List<ConferenceAttendeeItemViewModel> privacyContactsItemModels = new ArrayList<>();
        if (mConferenceInfo.accountList != null && mConferenceInfo.accountList.size() > 0) {
            // Terminals and company contacts are also passed to ContactsManager; third-party users
            // are not.
            ContactsManager.getInstance().addInvitedTerminals(mConferenceInfo.accountList);
            for (int i = 0, length = mConferenceInfo.accountList.size(); i < length; i++) {
                ConferenceDetailBean.TerminalMember terminalItem = mConferenceInfo.accountList.get(i);
                ConferenceAttendeeModel attendeeModel = new ConferenceAttendeeModel();
                attendeeModel.canDeleted = false;
                // A terminal's fallback name is its account number cut at the first "@", so
                // "1001@host" becomes "1001", while a leading "@" at index 0 leaves it whole.
                // displayName wins when set, and the shown name doubles as the sort key.
                String name = terminalItem.accountNum;
                if (TextUtils.isEmpty(name)) {
                    name = "";
                }
                int index = name.indexOf("@");
                if (index > 0) {
                    name = name.substring(0, index);
                }
                attendeeModel.name.set(TextUtils.isEmpty(terminalItem.displayName) ? name : terminalItem.displayName);
                attendeeModel.pinyin.set(attendeeModel.name.get());
                attendeeModel.avarPlaceHolder.set(R.drawable.icon_terminal);
                attendeeModel.id = String.valueOf(terminalItem.id);
                attendeeModel.type = 0;
                attendeeModel.deleteId = terminalItem.accountNum;
                ConferenceAttendeeItemViewModel model = new ConferenceAttendeeItemViewModel(attendeeModel);
                model.meettingId = meetingId;
                terminalItemModels.add(model);
            }

            // Case-insensitive sort with null keys treated as "", so entries without a key come
            // first.
            Collections.sort(terminalItemModels, (c1, c2) -> (c1.attendeeModel.pinyin.get() == null ? "" : c1.attendeeModel.pinyin.get()).compareToIgnoreCase((c2.attendeeModel.pinyin.get() == null ? "" : c2.attendeeModel.pinyin.get())));
            attendeeItemViewModels.addAll(terminalItemModels);
        }

        if (mConferenceInfo.userList != null && mConferenceInfo.userList.size() > 0) {
            ContactsManager.getInstance().addInvitedContacts(mConferenceInfo.userList);
            for (ConferenceDetailBean.MeetingMember contact : mConferenceInfo.userList) {
                ConferenceAttendeeModel attendeeModel = new ConferenceAttendeeModel();
                attendeeModel.canDeleted = false;
                attendeeModel.name.set(contact.nickname);
                // The sort key is the pinyin, or the nickname when pinyin is empty, passed through
                // ChineseToFirstCharUtil.
                attendeeModel.pinyin.set(ChineseToFirstCharUtil.convertTo(TextUtils.isEmpty(contact.pinyin) ? contact.nickname : contact.pinyin));
                attendeeModel.position.set(contact.position);
                // A relative avatar path is joined to a fixed host, with every ".jpg" rewritten to
                // "-headImg.jpg", so "/a/b.jpg" becomes the host plus "/a/b-headImg.jpg".
                // Addresses starting with http are used unchanged.
                if (!TextUtils.isEmpty(contact.avatar)) {
                    if (contact.avatar.startsWith("http")) {
                        attendeeModel.avarUrl.set(contact.avatar);
                    } else {
                        attendeeModel.avarUrl.set("https://api.conference.example" + contact.avatar.replace(".jpg", "-headImg.jpg"));
                    }
                }
                attendeeModel.avarPlaceHolder.set(R.drawable.icon_member_default);
                attendeeModel.usrOrgId = contact.usrOrgId;
                attendeeModel.id = contact.usrId;
                attendeeModel.type = 1;
                attendeeModel.deleteId = contact.uoId;
                ConferenceAttendeeItemViewModel model = new ConferenceAttendeeItemViewModel(attendeeModel);
                model.meettingId = meetingId;
                companyContactsItemModels.add(model);
            }

            Collections.sort(companyContactsItemModels, (c1, c2) -> (c1.attendeeModel.pinyin.get() == null ? "" : c1.attendeeModel.pinyin.get()).compareToIgnoreCase((c2.attendeeModel.pinyin.get() == null ? "" : c2.attendeeModel.pinyin.get())));
            attendeeItemViewModels.addAll(companyContactsItemModels);
        }
        if (mConferenceInfo.thirdUserList != null && mConferenceInfo.thirdUserList.size() > 0) {
            for (ConferenceDetailBean.ThirdMember user : mConferenceInfo.thirdUserList) {
                ConferenceAttendeeModel attendeeModel = new ConferenceAttendeeModel();
                attendeeModel.canDeleted = false;
                // Third-party users without a nickname are shown by phone number, and that shown
                // name is also converted into the sort key.
                attendeeModel.name.set(TextUtils.isEmpty(user.nickname) ? user.phone : user.nickname);
                attendeeModel.pinyin.set(ChineseToFirstCharUtil.convertTo(attendeeModel.name.get() == null ? "" : attendeeModel.name.get()));
                if (!TextUtils.isEmpty(user.avatar)) {
                    if (user.avatar.startsWith("http")) {
                        attendeeModel.avarUrl.set(user.avatar);
                    } else {
                        attendeeModel.avarUrl.set("https://api.conference.example" + user.avatar.replace(".jpg", "-headImg.jpg"));
                    }
                }
                attendeeModel.avarPlaceHolder.set(R.drawable.icon_member_default);
                attendeeModel.id = user.usrId;
                attendeeModel.type = 2;
                attendeeModel.deleteId = user.usrId;
                ConferenceAttendeeItemViewModel model = new ConferenceAttendeeItemViewModel(attendeeModel);
                model.meettingId = meetingId;
                privacyContactsItemModels.add(model);
            }

            Collections.sort(privacyContactsItemModels, (c1, c2) -> (c1.attendeeModel.pinyin.get() == null ? "" : c1.attendeeModel.pinyin.get()).compareToIgnoreCase((c2.attendeeModel.pinyin.get() == null ? "" : c2.attendeeModel.pinyin.get())));
            attendeeItemViewModels.addAll(privacyContactsItemModels);
        }
    }

    public List<ConferenceAttendeeItemViewModel> getMeetingMembers() {
        return attendeeItemViewModels;
    }

    /**
     * Reads the current contact selection. With nothing selected, it hides the loading flag and
     * returns without sending a request.
     */
    public void requestAddInvitationMember(final long conferenceId) {
        viewStyle.showLoadingDialog.set(true);
        String[] uoIds = ContactSelectedUtils.getSelectedContactIds();
        String[] accountList = ContactSelectedUtils.getSelectedTerminalNums();
        int size = ContactSelectedUtils.getAllSelectedCount();
        if (size <= 0) {
            viewStyle.showLoadingDialog.set(false);
            return;
        }

        AddInvitationMemberBean bean = new AddInvitationMemberBean();
        // Contact ids are sent as integers, so each selected id must be numeric, while terminal
        // numbers are sent as strings. An empty or null array leaves its bean field unset.
        if (uoIds != null && uoIds.length > 0) {
            ArrayList<Integer> contactIds = new ArrayList<>();
            for (String contactId : uoIds) {
                contactIds.add(Integer.valueOf(contactId));
            }
            bean.uoIds = contactIds;
        }
        if (accountList != null && accountList.length > 0) {
            ArrayList<String> terminalIds = new ArrayList<>();
            for (String terminalId : accountList) {
                terminalIds.add(terminalId);
            }
            bean.nums = terminalIds;
        }

        Gson gson = new Gson();
        String body = gson.toJson(bean);

        DataRepository dataRepository = new DataRepository();
        // Uses a fresh repository rather than the shared field.
        dataRepository.requestAddInvitation(String.valueOf(conferenceId), body, new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                if (!TextUtils.isEmpty(s)) {
                    JSONObject result = null;
                    try {
                        result = new JSONObject(s);
                        String code = result.optString("code");
                        String msg = result.optString("message");
                        // On success, the selection is cleared and the whole load chain restarts
                        // with from 1201, which rebuilds members and rows without a calendar
                        // request. Code "43" shows the server message as a toast; other codes go
                        // to requestErrorCodeResult.
                        if ("0".equals(code)) {
                            ContactSelectedUtils.clearAllSelectedContacts();
                            getConferenceTel(String.valueOf(conferenceId), 1201, false);
                        } else {
                            if (code.equals("43")) {
                                ToastShowCentel.show(getApplication(),msg);
                            }else {
                                viewStyle.requestErrorCodeResult.set(code);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        viewStyle.showLoadingDialog.set(false);
                    }
                } else {
                    // An empty response body is treated as a failed request.
                    viewStyle.requestErrorCodeResult.set(getApplication().getString(R.string.request_failed));
                    viewStyle.showLoadingDialog.set(false);
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                viewStyle.requestErrorCodeResult.set(getApplication().getString(R.string.request_failed));
                viewStyle.showLoadingDialog.set(false);
            }
        });
    }

    public interface LoadMemberListener {

        public void loadMembers();
    }

    public interface InviteClickListener {
        void onInviteClick();

        void onAttendClick();
    }

    public interface OtherItemClicklistener {
        void onWebClick();

        void onClientClick();

        void onPhoneClick();
    }

    public interface QRCodeClickListener {
        void onQRCodeClick();
    }

    /**
     * Flags and values the screen observes. Each is raised by one request result or row action
     * above.
     */
    public static class ViewStyle {
        public final ObservableBoolean showLoadingDialog = new ObservableBoolean(false);
        public final ObservableBoolean showRealNameDialog = new ObservableBoolean(false);
        public final ObservableBoolean showEarlyEnterMeetingDialog = new ObservableBoolean(false);
        public final ObservableBoolean startConference = new ObservableBoolean(false);
        public final ObservableField<String> requestErrorCodeResult = new ObservableField<>("");
        public final ObservableBoolean notifySetRealName = new ObservableBoolean(false);
        public final ObservableBoolean showMenu = new ObservableBoolean(false);
        public final ObservableBoolean loadMember = new ObservableBoolean(false);
        public final ObservableBoolean needToAddCalendar = new ObservableBoolean(false);
        public final ObservableBoolean otherEnterConferenceWeb = new ObservableBoolean(false);
        public final ObservableBoolean otherEnterConferenceClient = new ObservableBoolean(false);
        public final ObservableBoolean otherEnterConferencePhone = new ObservableBoolean(false);
        public final ObservableBoolean inviteConference = new ObservableBoolean(false);
        public final ObservableBoolean showQRCode = new ObservableBoolean(false);

        /**
         * Starts true, so organizer-only behaviour applies until a detail response sets the real
         * value.
         */
        public final ObservableBoolean isOrganizer = new ObservableBoolean(true);
    }
}
