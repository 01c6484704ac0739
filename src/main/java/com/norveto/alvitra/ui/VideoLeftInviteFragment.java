/*
 * Builds a side panel for inviting people into a meeting identified by vmrNum, with a tab strip
 * over a ViewPager. getInstance puts vmrNum, the token and the contact-tab flag into the
 * arguments, which onCreate reads back, while the two listeners are set directly on the instance.
 * The inner adapter supplies two or three pages: meeting invite info, an optional contact picker
 * whose invite button posts the selected contacts to the server, and a manual add-member form
 * whose input goes to OnInviteClickListener. The back button and a successful invite close the
 * panel through the container listener, and the shared contact selection is cleared on success and
 * on detach.
 */
package com.norveto.alvitra.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.norveto.alvitra.R;
import com.norveto.alvitra.contacts.ContactsInviteFragment;
import com.norveto.alvitra.contacts.manager.ContactSelectedUtils;
import com.norveto.alvitra.listener.OnVideoLeftContainerListener;
import com.alvitra.callcenter.utils.ErrorcodeUtils;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.view.ToastShowCentel;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import me.yokeyword.fragmentation.SupportFragment;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoLeftInviteFragment extends SupportFragment {

    private ViewPager viewPager;
    private Indicator indicator;
    private IndicatorViewPager indicatorViewPager;

    /**
     * Filled from the arguments in onCreate; showContactTab decides whether the adapter has three
     * pages or two and which title and page position 1 gets.
     */
    private String vmrNum;
    private String token;
    private boolean showContactTab = false;

    /**
     * Assigned by getInstance instead of through the arguments bundle, so they live only on this
     * instance; each place that calls them checks for null first.
     */
    private OnInviteClickListener inviteClickListener;
    private OnVideoLeftContainerListener leftContainerListener;

    private ImageView titleBarBack;

    /**
     * Factory that must be used instead of the constructor, because onCreate reads all three
     * argument keys and the listeners are only set here.
     */
    public static VideoLeftInviteFragment getInstance(String vmrNum, boolean showTabContact, String token,
                                                      OnInviteClickListener clickListener,
                                                      OnVideoLeftContainerListener containerListener) {
        VideoLeftInviteFragment fragment = new VideoLeftInviteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("vmrNum", vmrNum);
        bundle.putBoolean("showContactTab", showTabContact);
        bundle.putString("token", token);
        fragment.setArguments(bundle);
        fragment.inviteClickListener = clickListener;
        fragment.leftContainerListener = containerListener;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is expected to be non-null here, which holds when the fragment comes from
        // getInstance.
        vmrNum = getArguments().getString("vmrNum");
        token = getArguments().getString("token");
        showContactTab = getArguments().getBoolean("showContactTab");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_leftcontent, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.fragment_tabmain_viewpager);
        indicator = (Indicator) view.findViewById(R.id.fragment_tabmain_indicator);

        // The selected tab text is blue and the unselected one uses the main text color, both at
        // size 18; the scroll bar under the tab is blue, 4 dp tall and 50 dp wide.
        int select = getResources().getColor(R.color.color_primary_blue);
        int unSelect = getResources().getColor(R.color.color_text_main);
        ColorBar scrollThumb = new ColorBar(_mActivity, getResources().getColor(R.color.color_primary_blue),
                MyUtil.getInstance().dip2px(_mActivity, 4));
        scrollThumb.setWidth(MyUtil.getInstance().dip2px(_mActivity, 50));
        indicator.setScrollBar(scrollThumb);

        OnTransitionTextListener onTransitionTextListener = new OnTransitionTextListener().setColor(select, unSelect).setSize(18, 18);
        indicator.setOnTransitionListener(onTransitionTextListener);
        // With at most three pages, a limit of 3 keeps every page alive while switching tabs, so
        // the contact picker's selection and the add-member form's input are not rebuilt.
        viewPager.setOffscreenPageLimit(3);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        indicatorViewPager.setAdapter(new MyAdapter(getChildFragmentManager()));

        titleBarBack = (ImageView) view.findViewById(com.norveto.alvitra.R.id.title_bar_back);
        // The back arrow does not pop anything itself; it only asks the container to dismiss the
        // panel.
        titleBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftContainerListener != null) {
                    leftContainerListener.onDismiss();
                }
            }
        });

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Contact selection is held in ContactSelectedUtils rather than in this fragment, so it is
        // cleared here to keep picks from leaking into the next time the panel is opened.
        ContactSelectedUtils.clearAllSelectedContacts();
    }

    /**
     * Maps page positions to tab titles and child fragments; positions depend on showContactTab,
     * so getViewForTab and getFragmentForPage must stay in step.
     */
    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        /**
         * Index 0 is the link page title, 1 the contact tab, 2 the add-member tab.
         */
        private int titleId[] = { R.string.conf_invite_link_title, R.string.title_contact, R.string.conf_invite_other_title };

        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return showContactTab ? 3 : 2;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = LayoutInflater.from(_mActivity).inflate(R.layout.tab_top, container, false);
            }

            TextView textView = (TextView) convertView;
            switch (position) {
                case 0:
                    textView.setText(titleId[0]);
                    break;
                case 1:
                    // Without the contact tab, the second tab shows the add-member title, matching
                    // the fragment that getFragmentForPage returns for position 1.
                    textView.setText(showContactTab ? titleId[1] : titleId[2]);
                    break;
                case 2:
                    textView.setText(titleId[2]);
                    break;
            }

            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            switch (position) {
                case 0:
                    InviteInfoFromMeetingFragment fragment0 = InviteInfoFromMeetingFragment.getInstance(vmrNum);
                    return fragment0;
                case 1:
                    // When showContactTab is false there is no return and no break, so execution
                    // falls through to case 2 and position 1 becomes the AddMemeberFragment, which
                    // is what the tab title promises.
                    if (showContactTab) {
                        ContactsInviteFragment fragment = ContactsInviteFragment.newInstance();
                        fragment.setListener(new ContactsInviteFragment.OnInviteActionListener() {
                            @Override
                            public void onSearchClick() {
                                if (inviteClickListener != null) {
                                    inviteClickListener.onChangeContactSearchFragment();
                                }
                            }

                            @Override
                            public void onCancelClick() {
                            }

                            @Override
                            public void onSelectedClick() {
                            }

                            @Override
                            public void onInviteClick() {
                                // The selection may hold contact ids, terminal numbers or both;
                                // either one alone is enough to send an invite.
                                String[] terminalNums = ContactSelectedUtils.getSelectedTerminalNums();
                                String[] uoIds = ContactSelectedUtils.getSelectedContactIds();
                                // With nothing selected the tap is ignored, before any progress
                                // dialog is shown or request is made.
                                if ((uoIds == null || uoIds.length == 0) && (terminalNums == null || terminalNums.length == 0)) {
                                    return;
                                }
                                // Started before building the request; both callback paths below
                                // stop it, onResponse in its finally block and onError directly.
                                MyUtil.getInstance().startProgressDialog(_mActivity, "");
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("vmrNum", vmrNum);
                                    jsonObject.put("clientToken", token);
                                    // Each array is only added when non-empty, so for two contact
                                    // ids and no terminal numbers the body has vmrNum, clientToken
                                    // and uoIds holding both ids, with no nums key at all.
                                    if (uoIds != null && uoIds.length > 0) {
                                        JSONArray jsonArray = new JSONArray();
                                        for (String uoid : uoIds) {
                                            jsonArray.put(uoid);
                                        }
                                        jsonObject.put("uoIds", jsonArray);
                                    }

                                    if (terminalNums != null && terminalNums.length > 0) {
                                        JSONArray jsonArray = new JSONArray();
                                        for (String num : terminalNums) {
                                            jsonArray.put(num);
                                        }
                                        jsonObject.put("nums", jsonArray);
                                    }
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }

                                // The request body is the JSON text built above, sent to the
                                // meeting invite endpoint.
                                OkHttpUtils.post("https://api.meeting.example/meetingServer/v1/mobile/meeting/invite")
                                        .postJson(jsonObject.toString())
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                                                try {
                                                    // A code of "0" means success; any other code is
                                                    // turned into a message by ErrorcodeUtils. If the
                                                    // body is not valid JSON, the exception is printed,
                                                    // no toast is shown, and the finally block still
                                                    // stops the dialog.
                                                    JSONObject jsonObject = new JSONObject(s);
                                                    String code = jsonObject.optString("code");
                                                    if ("0".equals(code)) {
                                                        ToastShowCentel.show(_mActivity, getString(R.string.conf_invite_success));
                                                        // Clearing before dismissal means a reopened panel
                                                        // starts with an empty selection even if onDetach
                                                        // has not run yet.
                                                        ContactSelectedUtils.clearAllSelectedContacts();
                                                        if (leftContainerListener != null) {
                                                            leftContainerListener.onDismiss();
                                                        }
                                                    } else {
                                                        String message = ErrorcodeUtils.getErrorMsg(_mActivity, code);
                                                        ToastShowCentel.show(_mActivity, message);
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                } finally {
                                                    MyUtil.getInstance().stopProgressDialog(_mActivity);
                                                }
                                            }

                                            @Override
                                            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                                                // Network or HTTP failures show a generic connection
                                                // error and stop the progress dialog, since
                                                // onResponse is not reached in this case.
                                                super.onError(isFromCache, call, response, e);
                                                ToastShowCentel.show(_mActivity, getString(R.string.connect_error));
                                                MyUtil.getInstance().stopProgressDialog(_mActivity);
                                            }
                                        });
                            }
                        });
                        return fragment;
                    }
                case 2:
                    AddMemeberFragment fragment2 = new AddMemeberFragment();
                    // The add-member form only reports its values; the actual invite for a
                    // manually entered member is left to the OnInviteClickListener.
                    fragment2.setOnOkClickListener(new AddMemeberFragment.OnOkClickListener() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onClick(@NotNull String name, @NotNull String number, @NotNull String duration) {
                            if (inviteClickListener != null) {
                                inviteClickListener.onAddMemberClick(name, number, duration);
                            }
                        }
                    });
                    return fragment2;
            }
            // Any position outside 0 to 2 falls back to the invite info page instead of returning
            // null.
            InviteInfoFromMeetingFragment fragment0 = InviteInfoFromMeetingFragment.getInstance(vmrNum);
            return fragment0;
        }
    }

    /**
     * Implemented by the host to switch to the contact search screen and to handle members entered
     * by hand with a name, number and duration.
     */
    public interface OnInviteClickListener {

        void onChangeContactSearchFragment();

        void onAddMemberClick(String name, String number, String duration);
    }
}
