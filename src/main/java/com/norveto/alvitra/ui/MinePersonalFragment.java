/*
 * Shows the "mine" tab: the user's name, avatar and phone, plus rows for phone binding, password
 * reset and settings. Clicking a row posts an event on the activity-scoped bus for
 * MainPersonalFragment to open the matching screen, and clicking the avatar posts an ImgEvent. On
 * creation, and whenever the MINE tab is selected, it fills the views from LoginManager's cached
 * info and calls requestLoginUserInfo. onHandleLoginUserInfo sends a UserEvent back to the parent.
 * On tablets the height of one header view follows the screen orientation.
 */
package com.norveto.alvitra.ui;

import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvitra.skeleton.util.CustomLogUtil;
import com.norveto.alvitra.Bean.UserInfoBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.common.data.CommonRecyclerItemModel;
import com.norveto.alvitra.common.data.ToolbarModel;
import com.norveto.alvitra.databinding.FragmentMinePersonalBinding;
import com.norveto.alvitra.event.ImgEvent;
import com.norveto.alvitra.event.TabSelectedEvent;
import com.norveto.alvitra.event.UserEvent;
import com.norveto.alvitra.managers.LoginManager;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.Subscribe;

public class MinePersonalFragment extends MineBaseFragment implements View.OnClickListener {
    private final String TAG = getClass().getSimpleName();
    /**
     * These fields keep the last phone and real name read in updateUserInfo; realname is only
     * updated when a phone is present.
     */
    private String phone = "";
    private String realname = "";
    private FragmentMinePersonalBinding binding;

    public static MinePersonalFragment newInstance() {
        return new MinePersonalFragment();
    }

    /**
     * The layout reads this observable avatar path through setFragment, so setting it redraws the
     * header image.
     */
    public ObservableField<String> headImgPath = new ObservableField<>();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only tablets adjust the view: the y300 dimension is used in landscape and y440
        // otherwise. On phones, orientation changes leave the height as it is.
        if (com.alvitra.skeleton.util.MyUtil.isPad(_mActivity)) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { //横屏
                ViewGroup.LayoutParams params = binding.view.getLayoutParams();
                int height = getResources().getDimensionPixelOffset(R.dimen.y300);
                params.height = height;
                binding.view.setLayoutParams(params);
            } else {
                ViewGroup.LayoutParams params = binding.view.getLayoutParams();
                int height = getResources().getDimensionPixelOffset(R.dimen.y440);
                params.height = height;
                binding.view.setLayoutParams(params);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onTabSelectedEvent receive the TabSelectedEvent posted by
        // MainPersonalFragment; it is undone in onDestroy.
        EventBusActivityScope.getDefault(_mActivity).register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mine_personal, container, false);
        init();
        // The fragment is handed to the binding after init, by which point init has already filled
        // headImgPath from the cached info.
        binding.setFragment(this);
        return binding.getRoot();
    }

    private void init() {
        binding.toolbar.getRoot().setBackgroundResource(R.color.transparent);
        // A right-image resource of 0 and empty callbacks give a title-only toolbar.
        binding.toolbar.setModel(new ToolbarModel(false, getString(R.string.title_mine), null, 0, false, false, new ToolbarModel.OnToolbarListener() {
            @Override
            public void onBack() {
            }

            @Override
            public void onRightText() {
            }

            @Override
            public void onRightImg() {
            }
        }));

        initToolbarNav(binding.toolbar.getRoot());
        // The phone row starts with the "unbound" text, and updateUserInfo replaces it when the
        // cached info has a phone.
        binding.layoutPhone.setItem(new CommonRecyclerItemModel(R.drawable.icon_mine_phone, getString(R.string.mine_title_phone), getString(R.string.mine_unbound), true));
        binding.layoutResetPswd.setItem(new CommonRecyclerItemModel(R.drawable.icon_mine_changepswd, getString(R.string.mine_title_resetpswd), "", true));
        binding.layoutSetting.setItem(new CommonRecyclerItemModel(R.drawable.icon_mine_setting, getString(R.string.mine_title_setting), "", true));

        binding.tvName.setOnClickListener(this);
        binding.ivHeader.setOnClickListener(this);
        binding.layoutPhone.getRoot().setOnClickListener(this);
        binding.layoutResetPswd.getRoot().setOnClickListener(this);
        binding.layoutSetting.getRoot().setOnClickListener(this);

        // Cached info is shown right away, and then a fresh request is started.
        updateUserInfo();
        requestLoginUserInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header:
                // The avatar click uses the full image path without the -headImg suffix, and
                // nothing is posted while no info is cached.
                UserInfoBean info = LoginManager.getInstance().getLoginUserInfo();
                if (info != null) {
                    EventBusActivityScope.getDefault(_mActivity).post(new ImgEvent(getString(R.string.contact_select_img_title), "https://api.service.example" + info.getAvatar(), true));
                }
                break;
            case R.id.layout_phone:
                EventBusActivityScope.getDefault(_mActivity).post(MainPersonalFragment.Event_Bind_Phone);
                break;
            case R.id.layout_reset_pswd:
                //跳转重置密码界面。
                EventBusActivityScope.getDefault(_mActivity).post(MainPersonalFragment.Event_Reset_Pswd);
                break;
            case R.id.layout_setting:
                EventBusActivityScope.getDefault(_mActivity).post(MainPersonalFragment.Event_Setting);
                break;
        }
    }

    @Override
    protected void updateUserInfo() {
        UserInfoBean info = LoginManager.getInstance().getLoginUserInfo();
        if (info != null) {
            phone = info.getPhone();
            CustomLogUtil.e(TAG, "phone = " + phone);
            // An empty phone shows the "unbound" text; otherwise the number itself is shown as the
            // row's description.
            binding.layoutPhone.getItem().setDesp(TextUtils.isEmpty(phone) ? getString(R.string.mine_unbound) : phone);
            // Without a phone the name area shows the "not logged in" text. With a phone it shows
            // realname, or the phone when realname is empty, so a user with phone 123 and no real
            // name sees 123.
            if (TextUtils.isEmpty(phone)) {
                binding.tvName.setText(getString(R.string.mine_unlogin));
            } else {
                realname = info.getRealname();
                String showName = TextUtils.isEmpty(realname) ? phone : realname;
                binding.tvName.setText(showName);
            }
            String headImg = info.getAvatar();
            if (!TextUtils.isEmpty(headImg)) {
                // Every ".jpg" in the avatar path becomes "-headImg.jpg" before the service's base
                // address is prepended, so /a/b.jpg turns into /a/b-headImg.jpg.
                String uri = "https://api.service.example" + headImg.replace(".jpg", "-headImg.jpg");
                CustomLogUtil.i(TAG, "avatar = " + uri);
                // ObservableField compares by reference, so a new but equal string would still
                // count as a change; the equals check avoids a needless reload of the image.
                if (!uri.equals(headImgPath.get())) {
                    headImgPath.set("https://api.service.example" + headImg.replace(".jpg", "-headImg.jpg"));
                }
            }
        }

    }

    @Override
    protected void onHandleLoginUserInfo() {
        // MainPersonalFragment.userAction receives this event and runs its own info request and
        // authentication check.
        EventBusActivityScope.getDefault(_mActivity).post(new UserEvent("USERINFO_ACTION"));
    }

    @Subscribe
    public void onTabSelectedEvent(TabSelectedEvent event) {
        // Only selection of the MINE tab triggers a refresh, so switching to the home tab costs no
        // request.
        if (event.position == MainPersonalFragment.MINE) {
            requestLoginUserInfo();
        }
    }
}
