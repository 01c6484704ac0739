/*
 * Hosts the two personal tabs, home and mine, and acts as the router for the events that these
 * child tabs post on the activity-scoped bus. It registers with that bus in onCreate and
 * unregisters in onDestroy. Child string events become new screens in startBrotherFragment, and
 * ImgEvent and UriEvent open the image and web screens. After the view is ready, and again
 * whenever a UserEvent asks, it fetches the user's info. An authentication value of 1 or 2 forces
 * a kick-off dialog that returns to the welcome screen.
 */
package com.norveto.alvitra.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvitra.skeleton.util.CustomLogUtil;
import com.norveto.alvitra.Bean.UserInfoBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.config.ParamConfig;
import com.norveto.alvitra.event.ImgEvent;
import com.norveto.alvitra.event.TabSelectedEvent;
import com.norveto.alvitra.event.UriEvent;
import com.norveto.alvitra.event.UserEvent;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.ui.welcome.WelcomeFragment;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.util.SharedData;
import com.norveto.alvitra.view.BottomBar;
import com.norveto.alvitra.view.BottomBarTab;
import com.norveto.alvitra.webview.vassonic.WebContentFragment;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.Subscribe;

public class MainPersonalFragment extends BaseFragment {
    /**
     * These string constants are both what children post and what startBrotherFragment switches
     * on. Changing a value on one side alone silences that route.
     */
    public static final String Event_History = "history";
    public static final String Event_Meeting_control = "mettingControl";
    public static final String Event_Translate = "translate";
    private static String TAG = MainPersonalFragment.class.getSimpleName();
    public static final String Event_Reset_Pswd = "resetPswd";
    public static final String Event_Bind_Phone = "bindPhone";
    public static final String Event_Setting = "setting";
    /**
     * HOME and MINE are indexes into mFragments and must match the order of the bottom-bar tabs
     * added in init, because onTabSelected uses the tab position directly as the array index.
     */
    public static final int HOME = 0;
    public static final int MINE = 1;
    private SupportFragment[] mFragments = new SupportFragment[2];
    private UserInfoBean info;

    public static MainPersonalFragment newInstance() {
        Bundle args = new Bundle();
        MainPersonalFragment fragment = new MainPersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens in onCreate so that children created later can already reach this
        // fragment's subscribers; the matching unregister is in onDestroy.
        EventBusActivityScope.getDefault(_mActivity).register(this);
        // This cached info may be null until getUserInfo succeeds, and startBrotherFragment falls
        // back to other names while it is null.
        info = LoginManager.getInstance().getLoginUserInfo(); //获取个人信息
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent and is attached by the caller through the
        // returned view.
        View view = inflater.inflate(R.layout.fragment_main_personal, null, false);
        init(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Finding an existing HomeLoginPersonalFragment means the children were restored with this
        // fragment, so they are reused instead of being loaded a second time.
        SupportFragment firstFragment = findChildFragment(HomeLoginPersonalFragment.class);
        if (firstFragment == null) {
            mFragments[HOME] = HomeLoginPersonalFragment.newInstance();
            mFragments[MINE] = MinePersonalFragment.newInstance();

            // Both tabs are loaded as root fragments in the container, and the HOME index makes
            // the home tab the visible one.
            loadMultipleRootFragment(R.id.fl_tab_container, HOME,
                    mFragments[HOME],
                    mFragments[MINE]);
        } else {
            mFragments[HOME] = firstFragment;
            mFragments[MINE] = findChildFragment(MinePersonalFragment.class);
        }
        MainPersonalFragment self = this;
        // The info request runs 200 ms later on a Handler tied to the thread this method runs on.
        new Handler().postDelayed(() -> self.getUserInfo(), 200);
    }

    @Override
    protected void init(View view) {
        super.init(view);

        BottomBar bottomBar = (BottomBar) view.findViewById(R.id.bottomBar);
        // The home tab is added first and the mine tab second, which gives positions 0 and 1 to
        // match HOME and MINE.
        bottomBar.addItem(new BottomBarTab(_mActivity, R.drawable.icon_tab_home_unselected, R.drawable.icon_tab_home_selected, getResources().getString(R.string.title_conference)))
                .addItem(new BottomBarTab(_mActivity, R.drawable.icon_tab_mine_unselected, R.drawable.icon_tab_mine_selected, getResources().getString(R.string.title_mine)));

        bottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                CustomLogUtil.d(TAG, "onTabSelected: " + position);
                // Shows the fragment at the new position and hides the one at the previous
                // position, so both fragments stay alive across switches.
                showHideFragment(mFragments[position], mFragments[prePosition]);
                // MinePersonalFragment listens for this event and refreshes the user info when the
                // MINE position is selected.
                EventBusActivityScope.getDefault(_mActivity).post(new TabSelectedEvent(position, false));
            }

            @Override
            public void onTabUnselected(int position) {
            }

            @Override
            public void onTabReselected(int position) {
                CustomLogUtil.d(TAG, "onTabReselected: " + position);
            }
        });
    }


    @Override
    public boolean onBackPressedSupport() {
        // Back on this screen finishes the whole activity and returns true, so no further back
        // handling runs.
        _mActivity.finish();
        return true;
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        LoginManager.getInstance().requestLoginUserInfo(new LoginManager.LoginListener() {
            @Override
            public void onSuccess() {
                info = LoginManager.getInstance().getLoginUserInfo();
                // Only an authentication value of 1 or 2 triggers the dialog; a null info or any
                // other value leaves the user on this screen.
                if (info != null && (info.getAuthentication() == 1 || info.getAuthentication() == 2)) {
                    MyUtil.getInstance().showKickOffDialog(_mActivity, getString(R.string.already_be_enterprise_user_relogin), "", new MyUtil.KickOffListener() {
                        @Override
                        public void onKickOff() {
                            // Starts the welcome screen and pops back to MainPersonalFragment with
                            // the inclusive flag set to true, which also removes this fragment
                            // from the stack.
                            startWithPopTo(WelcomeFragment.newInstance(), MainPersonalFragment.class, true);
                        }
                    });
                }
            }

            @Override
            public void onFailed(String failStr) {

            }
        });
    }

    /**
     * Each of the three meeting-related screens gets a display name the same way. If info is set,
     * its realname is used as returned. Otherwise the stored USER_NAME is used, or the device name
     * when that string is empty. For example, with no info and an empty USER_NAME, the device name
     * is passed. Strings that match no case are ignored.
     */
    @Subscribe
    public void startBrotherFragment(String event) {
        switch (event) {
            case Event_Meeting_control:
                String name = SharedData.readString(getContext(), ParamConfig.USER_NAME);
                String defvalue = TextUtils.isEmpty(name) ? MyUtil.getInstance().getDeviceName() : name;
                start(MeetingControlFragment.newInstance(info != null ? info.getRealname() : defvalue));
                break;
            case Event_History:
                String name2 = SharedData.readString(getContext(), ParamConfig.USER_NAME);
                String defvalue2 = TextUtils.isEmpty(name2) ? MyUtil.getInstance().getDeviceName() : name2;
                start(HistoryFragment.newInstance(info != null ? info.getRealname() : defvalue2));
                break;
            case Event_Translate:
                String name3 = SharedData.readString(getContext(), ParamConfig.USER_NAME);
                String defvalue3 = TextUtils.isEmpty(name3) ? MyUtil.getInstance().getDeviceName() : name3;
                start(TranslateControlFragment.newInstance(info != null ? info.getRealname() : defvalue3));
                break;
            case Event_Bind_Phone:
                start(PhoneBindFragment.newInstance());
                break;

            case Event_Reset_Pswd:
                start(PswdFragment.newInstance());
                break;
            case Event_Setting:
                start(SettingFragment.newInstance());
                break;
        }
    }

    @Subscribe
    public void imgSelect(ImgEvent event) {
        // The ImgEvent carries the image URL and whether to offer a selection dialog; its title
        // field is not used, and the title comes from resources instead.
        start(HeaderImageFragment.newInstance(getString(R.string.contact_select_img_title), event.getUrl(), event.isShowSelectionDialog()));
    }

    @Subscribe
    public void urlOpen(UriEvent event) {
        start(WebContentFragment.newInstance(event.uri));
    }

    @Subscribe
    public void userAction(UserEvent event) {
        // MinePersonalFragment.onHandleLoginUserInfo posts this action, which makes this fragment
        // fetch the user info again and repeat the authentication check.
        if (event.action.equals("USERINFO_ACTION")) {    //登录后 获取个人信息
            getUserInfo();
        }
    }

}
