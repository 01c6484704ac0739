/*
 * Runs the welcome screen: a pager of welcome pages with a dot indicator, a title and subtitle
 * that follow the selected page, buttons that open login, home or settings, and the app version.
 * onCreateView calls init, which binds the view model, builds one custom dot per page and ties tab
 * selection to the dots and text. It also schedules automatic paging to begin five seconds later.
 * onDestroyView cancels that schedule and stops the ticker, and back finishes the hosting
 * activity.
 */
package com.norveto.alvitra.ui.welcome;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alvitra.skeleton.util.TimeTickerUtil;
import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.databinding.FragmentWelcomeBinding;
import com.norveto.alvitra.ui.HomeFragment;
import com.norveto.alvitra.ui.LoginFragment;
import com.norveto.alvitra.ui.SettingFragment;
import com.norveto.alvitra.util.MyUtil;

/**
 * 描述：首屏
 */
public class WelcomeFragment extends BaseFragment {


    private static final String TAG = "WelcomeFragment";

    private WelcomeViewModel welcomeViewModel;
    private FragmentWelcomeBinding binding;
    /**
     * Drives the repeating auto-advance; autoPageChangeStarter starts it and onDestroyView stops
     * it.
     */
    private TimeTickerUtil autoPageChangeTicker = new TimeTickerUtil();
    /**
     * Kept in a field so onDestroyView can remove this exact Runnable from the pager's message
     * queue.
     */
    private Runnable autoPageChangeStarter;

    public static WelcomeFragment newInstance() {
        Bundle args = new Bundle();
        WelcomeFragment fragment = new WelcomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isHandlePadLandscapePortrait = true;
        welcomeViewModel = ViewModelProviders.of(this).get(WelcomeViewModel.class);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_welcome, container, false);
        init(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    protected void init(View rootView) {
        super.init(rootView);
        binding.setLifecycleOwner(this);
        binding.setViewModel(welcomeViewModel);
        // Applies pending bindings now rather than at the next frame, so bound values are in place
        // before the indicator is wired to the pager below.
        binding.executePendingBindings();


        // 初始化指示器
        binding.llWelcomeIndex.setupWithViewPager(binding.vpWelcomePage);
        // One dot per page, each 7 dp square converted to pixels. The pager opens on page 0, so
        // that dot gets the selected shape and every other dot the unselected one.
        for (int i = 0; i < welcomeViewModel.getItemCount(); i++) {
            TabLayout.Tab tab = binding.llWelcomeIndex.getTabAt(i);
            View indicatorView = new View(_mActivity);
            if (i == 0) {
                indicatorView.setLayoutParams(new LinearLayout.LayoutParams(MyUtil.getInstance().dip2px(_mActivity, 7), MyUtil.getInstance().dip2px(_mActivity, 7)));
                indicatorView.setBackgroundResource(R.drawable.welcome_selected_indicator_shape);
            } else {
                indicatorView.setLayoutParams(new LinearLayout.LayoutParams(MyUtil.getInstance().dip2px(_mActivity, 7), MyUtil.getInstance().dip2px(_mActivity, 7)));
                indicatorView.setBackgroundResource(R.drawable.welcome_unselected_indicator_shape);

            }
            tab.setCustomView(indicatorView);

        }
        binding.llWelcomeIndex.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 将底部小圆点设置选中
                View customView = tab.getCustomView();
                customView.setBackgroundResource(R.drawable.welcome_selected_indicator_shape);

                // Both arrays are indexed by tab position, so each needs at least as many entries
                // as there are pages.
                String[] titles = _mActivity.getResources().getStringArray(R.array.welcome_title);
                String[] subTitles = _mActivity.getResources().getStringArray(R.array.welcome_sub_title);
                binding.welcomeTitle.setText(titles[tab.getPosition()]);
                binding.welcomeSubTitle.setText(subTitles[tab.getPosition()]);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                // Paired with onTabSelected, so exactly one dot shows as selected after each page
                // change.
                customView.setBackgroundResource(R.drawable.welcome_unselected_indicator_shape);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Clicks on ids other than these three fall through the switch and do nothing.
        binding.setClickListener(view -> {
            switch (view.getId()) {
                case R.id.bt_login:
                    start(LoginFragment.newInstance());
                    break;
                case R.id.bt_join:
                    start(HomeFragment.newInstance());
                    break;

                case R.id.iv_setting:
                    start(SettingFragment.newInstance());
                    break;
            }
        });
        // 初始化版本号
        String s = getString(R.string.version_code).replace(":", "") + " " + MyUtil.getInstance().getAppVersionName(getContext());
        binding.tvVersion.setText(s);
        autoPageChangeStarter = () -> {
            autoPageChangeTicker.startTimeTickWithoutDelay(5, times -> {
                // 欢迎页轮播到下一页
                int currentPageWelcome = (binding.vpWelcomePage.getCurrentItem() + 1) % welcomeViewModel.getItemCount();
                binding.vpWelcomePage.setCurrentItem(currentPageWelcome, true);
            });
        };
        // The ticker itself starts only once this 5000 ms delay has passed after the view is set
        // up.
        binding.vpWelcomePage.postDelayed(autoPageChangeStarter, 5000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both steps are needed. The first cancels a starter still waiting if the view dies within
        // five seconds, and the second stops a ticker already running that would keep paging a
        // destroyed view.
        binding.vpWelcomePage.removeCallbacks(autoPageChangeStarter);
        autoPageChangeTicker.stopTimeTick();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Finishes the activity instead of popping, so back leaves from this screen; true marks
        // the press handled.
        _mActivity.finish();
        return true;
    }


}
