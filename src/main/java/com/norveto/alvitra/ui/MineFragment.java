/*
 * Profile page that shows the user's phone, email, name, organisation, avatar and conference count
 * as bound rows. Most taps only post a string or event on the activity-scoped EventBus, and
 * listeners there act on them. When a TabSelectedEvent reports position 2, fresh user info is
 * requested, and success posts a UserEvent. LoginManager change callbacks reach updateUserInfo,
 * which copies the current UserInfoBean into the rows. The fragment is registered on the bus
 * between onCreate and onDestroy.
 */
package com.norveto.alvitra.ui;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvitra.skeleton.util.CustomLogUtil;
import com.norveto.alvitra.Bean.UserInfoBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.common.data.CommonRecyclerItemModel;
import com.norveto.alvitra.databinding.FragmentMineBinding;
import com.norveto.alvitra.event.ImgEvent;
import com.norveto.alvitra.event.TabSelectedEvent;
import com.norveto.alvitra.event.UserEvent;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.managers.PermissionManager;
import com.alvitra.skeleton.util.ScreenUtil;
import com.norveto.alvitra.view.CustomDialogManager;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.Subscribe;

public class MineFragment extends MineBaseFragment implements View.OnClickListener {

    private final String TAG = getClass().getSimpleName();
    private FragmentMineBinding binding;

    private String phone = "";
    private String email = "";
    private String realname = "";
    /**
     * Public and observable because the layout reads it through binding.setFragment(this). Setting
     * it updates the bound avatar.
     */
    public ObservableField<String> headImgPath = new ObservableField<>();
    /**
     * Starts at 0 until updateUserInfo copies the value from the user bean. When it equals 2, the
     * change-name link and the email row's right arrow are hidden, and the realname event is not
     * posted.
     */
    private int authStatus = 0;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so the subscriber methods
        // receive events across the whole fragment lifetime.
        EventBusActivityScope.getDefault(_mActivity).register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mine, container, false);

        init();

        // The fragment is bound after init, so the layout's expressions can read headImgPath.
        binding.setFragment(this);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
    }

    @Subscribe
    public void onTabSelectedEvent(TabSelectedEvent tabSelectedEvent) {

        CustomLogUtil.e(TAG, "position = " + tabSelectedEvent.position);

        // Only position 2 triggers a refresh. Other tab positions are logged and ignored.
        if (tabSelectedEvent.position == 2) {
            requestLoginUserInfo();
        }

    }

    private void init() {
        // The toolbar grows by the status bar height and gets the same top padding, so its content
        // keeps its old height below the status bar. For example, 56 px plus a 24 px status bar
        // gives a 80 px toolbar with 24 px of top padding.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.toolbar.getLayoutParams();
        int statusBarHeight = ScreenUtil.getStatusBarHeight(_mActivity);
        layoutParams.height += statusBarHeight;
        binding.toolbar.setPadding(0, statusBarHeight, 0, 0);
        binding.toolbar.setLayoutParams(layoutParams);

        // The rows start with placeholder descriptions such as the unbound text. updateUserInfo
        // replaces them once user data arrives.
        binding.layoutPhone.setItem(new CommonRecyclerItemModel(R.drawable.icon_mine_phone, getString(R.string.mine_title_phone), getString(R.string.mine_unbound), true));
        binding.layoutEmail.setItem(new CommonRecyclerItemModel(R.drawable.icon_mine_email, getString(R.string.mine_title_email), getString(R.string.mine_unbound), true));
        binding.layoutResetPswd.setItem(new CommonRecyclerItemModel(R.drawable.icon_mine_changepswd, getString(R.string.mine_title_resetpswd), "", true));
        binding.layoutMyconference.setItem(new CommonRecyclerItemModel(R.drawable.icon_mine_myconference, getString(R.string.mine_title_myconference), "", true));
        binding.layoutSetting.setItem(new CommonRecyclerItemModel(R.drawable.icon_mine_setting, getString(R.string.mine_title_setting), "", true));
        binding.layoutMyOperation.setItem(new CommonRecyclerItemModel(R.drawable.icon_mine_operation, getString(R.string.mine_title_operation), getString(R.string.mine_unauth), true));

        // All clickable views share this fragment as their listener, and onClick tells them apart
        // by view id.
        binding.ivHeader.setOnClickListener(this);
        binding.layoutPhone.getRoot().setOnClickListener(this);
        binding.layoutEmail.getRoot().setOnClickListener(this);
        binding.layoutResetPswd.getRoot().setOnClickListener(this);
        binding.tvChangeName.setOnClickListener(this);
        binding.layoutMyconference.getRoot().setOnClickListener(this);
        binding.layoutSetting.getRoot().setOnClickListener(this);
        binding.layoutMyOperation.getRoot().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_header:
                // Tapping the avatar does nothing until LoginManager holds user info. Once it
                // does, an ImgEvent carries the current avatar path.
                if (LoginManager.getInstance().getLoginUserInfo() != null) {
                    EventBusActivityScope.getDefault(_mActivity).post(new ImgEvent(getString(R.string.contact_select_img_title), headImgPath.get(), true));
                }
                break;
            case R.id.layout_phone:
                // These plain strings are the messages themselves, so any receiver must match the
                // exact text, such as "bindPhone".
                EventBusActivityScope.getDefault(_mActivity).post("bindPhone");
                break;
            case R.id.layout_email:
                EventBusActivityScope.getDefault(_mActivity).post("bindEmail");
                break;
            case R.id.layout_reset_pswd:
                EventBusActivityScope.getDefault(_mActivity).post("resetPswd");
                break;
            case R.id.tv_change_name:
                if (authStatus != 2) {
                    EventBusActivityScope.getDefault(_mActivity).post("realname");
                }
                break;
            case R.id.layout_myconference:
                EventBusActivityScope.getDefault(_mActivity).post("myConference");
                break;
            case R.id.layout_setting:
                EventBusActivityScope.getDefault(_mActivity).post("setting");
                break;
            case R.id.layout_my_operation:
                // PermissionManager picks the branch by role. Formal users get the change event,
                // and visitors only see an informational dialog with a single OK button.
                PermissionManager.getInstance().doActionByRole(new PermissionManager.RoleAction() {
                    @Override
                    public void onFormalAction() {
                        EventBusActivityScope.getDefault(_mActivity).post("changeMyOperation");
                    }

                    @Override
                    public void onVistorAction() {
                        new CustomDialogManager(_mActivity).show(getString(R.string.role_change_title), getString(R.string.role_change_message2), null, getString(R.string.ok), false, new CustomDialogManager.SimpleCustomDialogListener());
                    }
                });
                break;
            default:

                break;

        }
    }

    @Override
    protected void updateUserInfo() {
        // If no user info is loaded, nothing is changed and the rows keep their earlier values.
        UserInfoBean userInfoBean = LoginManager.getInstance().getLoginUserInfo();

        if (userInfoBean != null) {
            authStatus = userInfoBean.getAuthentication();

            phone = userInfoBean.getPhone();
            // An empty or null phone shows the unbound text instead of a blank row. The email row
            // below works the same way.
            binding.layoutPhone.getItem().setDesp(TextUtils.isEmpty(phone) ? getString(R.string.mine_unbound) : phone);
            email = userInfoBean.getEmail();
            binding.layoutEmail.getItem().setDesp(TextUtils.isEmpty(email) ? getString(R.string.mine_unbound) : email);
            // The arrow is INVISIBLE rather than GONE, so the row's layout does not shift when it
            // hides.
            binding.layoutEmail.ivRight.setVisibility((authStatus == 2 || TextUtils.isEmpty(email)) ? View.INVISIBLE : View.VISIBLE);
            realname = userInfoBean.getRealname();
            binding.tvChangeName.setVisibility(authStatus == 2 ? View.GONE : View.VISIBLE);

            String orgName = userInfoBean.getOrgName();
            // An empty organisation name falls back to the unauthenticated text.
            binding.layoutMyOperation.getItem().setDesp(TextUtils.isEmpty(orgName) ? getString(R.string.mine_unauth) : orgName);

            String headerImgPath = userInfoBean.getAvatar();
            if (!TextUtils.isEmpty(headerImgPath)) {
                CustomLogUtil.e(TAG, "headerImgPath = " + headerImgPath);
                // Paths starting with "http" are used as given. Other paths get a fixed server
                // prefix, and each ".jpg" becomes "-headImg.jpg", so "/u/a.jpg" becomes prefix +
                // "/u/a-headImg.jpg".
                if (headerImgPath.startsWith("http")) {
                    // The set is skipped for an equal string, so bound views are not notified
                    // again when the avatar has not changed.
                    if (!headerImgPath.equals(headImgPath.get())) {
                        headImgPath.set(headerImgPath);
                    }
                } else {
                    String avatar = "https://api.meeting.example" + headerImgPath.replace(".jpg", "-headImg.jpg");
                    CustomLogUtil.e(TAG, "avatar = " + avatar);
                    if(!avatar.equals(headImgPath.get())){
                        headImgPath.set("https://api.meeting.example" + headerImgPath.replace(".jpg", "-headImg.jpg"));
                    }
                }
            }

            // With neither phone nor email, the unlogin text is shown. Otherwise the name falls
            // back from real name to phone to email, so an empty real name with phone "123" shows
            // "123".
            if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(email)) {
                binding.tvName.setText(getString(R.string.mine_unlogin));
            } else {
                String name = !TextUtils.isEmpty(realname) ? realname : !TextUtils.isEmpty(phone) ? phone : email;
                binding.tvName.setText(name);
            }
        }

    }

    /**
     * An empty or null count is ignored and the previous text stays. binding must already exist,
     * so this is only valid after onCreateView.
     */
    public void updateConferenceCount(String count) {
        if (!TextUtils.isEmpty(count)) {
            binding.layoutMyconference.getItem().setDesp(count);
        }
    }

    @Override
    protected void onHandleLoginUserInfo() {
        // The refresh is not applied here. A UserEvent is posted so that bus listeners can react
        // to the new user info.
        EventBusActivityScope.getDefault(_mActivity).post(new UserEvent("USERINFO_ACTION"));
    }

}
