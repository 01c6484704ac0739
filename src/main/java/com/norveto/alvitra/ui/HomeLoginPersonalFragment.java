/*
 * Builds the logged-in home tab: a toolbar whose right image opens a QR scanner, a three-column
 * grid of action tiles, and a list of past meetings. Tapping a tile sends a string on the
 * activity-scoped event bus, and MainPersonalFragment.startBrotherFragment turns that string into
 * a new screen. A QR scan comes back through onActivityResult and goes to handleQrResult. Tapping
 * a history entry sets mainVmr from that entry, checks it together with displayName, and then
 * calls showLoginDialog. The history list reloads every time the fragment resumes.
 */
package com.norveto.alvitra.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.alvitra.skeleton.ui.QrCaptureActivity;
import com.norveto.alvitra.R;
import com.norveto.alvitra.adapter.HistoryRecyclerAdapter;
import com.norveto.alvitra.adapter.HomeAdapter;
import com.norveto.alvitra.base.BaseCallFragment;
import com.norveto.alvitra.common.data.ToolbarModel;
import com.norveto.alvitra.databinding.FragmentLoginHomePersonalBinding;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.view.ToastShowCentel;

import java.util.Arrays;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

public class HomeLoginPersonalFragment extends BaseCallFragment {
    private static final String TAG = HomeLoginPersonalFragment.class.getSimpleName();
    private FragmentLoginHomePersonalBinding binding;
    private HistoryRecyclerAdapter mHistoryRecyclerAdapter;
    private HomeAdapter homeAdapter;
    /**
     * This code is passed to startActivityForResult in onRightImg and matched again in
     * onActivityResult, so the two uses must stay equal.
     */
    private static final int REQUEST_CODE_QR_CODE = 101;

    public static HomeLoginPersonalFragment newInstance() {
        Bundle args = new Bundle();
        HomeLoginPersonalFragment fragment = new HomeLoginPersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This flag is set only after super.onCreate has run, so whatever the base class does
        // during creation sees its default value.
        isHandlePadLandscapePortrait = true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding field must be assigned before init runs, because init reaches every view
        // through it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login_home_personal, container, false);
        init(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    protected void init(View view) {
        super.init(view);
        // The right-image callback is the only one that does anything: it opens QrCaptureActivity.
        // Back and right-text presses are ignored.
        binding.toolbar.setModel(new ToolbarModel(false, getString(R.string.title_conference), null, R.mipmap.icon_qr_scan, false,false, new ToolbarModel.OnToolbarListener() {
            @Override
            public void onBack() {
            }

            @Override
            public void onRightText() {
            }

            @Override
            public void onRightImg() {
                Intent intent = new Intent(_mActivity, QrCaptureActivity.class);
                startActivityForResult(intent, REQUEST_CODE_QR_CODE);
            }
        }));
        initToolbarNav(binding.toolbar.getRoot());
        // Three columns for the three actions listed below, so they fit in one row; adding a
        // fourth action starts a second row.
        binding.rvActionList.setLayoutManager(new GridLayoutManager(_mActivity, 3));
        homeAdapter = new HomeAdapter(Arrays.asList(HomeAdapter.HomeAction.HOME_ACTION_MEETING, HomeAdapter.HomeAction.HOME_ACTION_CONTROL, HomeAdapter.HomeAction.HOME_ACTION_TRANSLATE));
        homeAdapter.openLoadAnimation(1);
        binding.rvActionList.setAdapter(homeAdapter);
        binding.rvActionList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item looked up by position can be null, and a null item is ignored rather
                // than passed to the switch.
                HomeAdapter.HomeAction action = homeAdapter.getItem(position);
                if (action == null) {
                    return;
                }
                switch (action) {
                    case HOME_ACTION_MEETING:
                        // The meeting tile posts Event_History, not a meeting-specific event, so
                        // MainPersonalFragment opens HistoryFragment for it.
                        EventBusActivityScope.getDefault(_mActivity).post(MainPersonalFragment.Event_History);
                        break;
                    case HOME_ACTION_CONTROL:
                        EventBusActivityScope.getDefault(_mActivity).post(MainPersonalFragment.Event_Meeting_control);
                        break;
                    case HOME_ACTION_TRANSLATE:
                        EventBusActivityScope.getDefault(_mActivity).post(MainPersonalFragment.Event_Translate);
                        break;
                }
            }
        });
        mHistoryRecyclerAdapter = new HistoryRecyclerAdapter(_mActivity);
        // This listener field is set when the object is built, before init runs, so it is never
        // null here.
        mHistoryRecyclerAdapter.setItemClickListener(onHistoryItemClickListener);
        binding.recyclerHistory.setAdapter(mHistoryRecyclerAdapter);
        // tvNoRecord is given to the history list as its empty view.
        binding.recyclerHistory.setEmptyView(binding.tvNoRecord);
        binding.recyclerHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
    }


    @Override
    public void onResume() {
        super.onResume();
        // The adapter exists only after init has run from onCreateView, so resuming before that
        // skips the refresh.
        if (mHistoryRecyclerAdapter != null) {
            mHistoryRecyclerAdapter.refreshHistory();
        }
    }


    /**
     * Handles taps on history entries. Nothing happens without a network connection except a
     * toast.
     */
    private HistoryRecyclerAdapter.OnHistoryItemClickListener onHistoryItemClickListener = new HistoryRecyclerAdapter.OnHistoryItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            hideSoftInput();
            if (MyUtil.getInstance().checkNet(_mActivity)) {
                // A null meeting number becomes an empty string before isNullNumOrName checks it
                // with displayName. If that check returns true, no dialog is shown.
                mainVmr = mHistoryRecyclerAdapter.getItem(position).mMeetingNo;
                if (mainVmr == null) {
                    mainVmr = "";
                }
                if (isNullNumOrName(mainVmr, displayName)) {
                    return;
                }
                showLoginDialog();
            } else {
                ToastShowCentel.show(getActivity(), getString(R.string.not_net));
            }
        }

        @Override
        public void onItemLongClick(View view, int position) {
            // A long press behaves exactly like a tap.
            onItemClick(view, position);
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK
        if (resultCode == -1) {
            switch (requestCode) {
                case REQUEST_CODE_QR_CODE:
                    // The scanner returns its text in the SCAN_RESULT extra, which is handed
                    // unchanged to handleQrResult. Other request codes, and results other than -1,
                    // are ignored.
                    String qrData = data.getStringExtra("SCAN_RESULT");
                    handleQrResult(qrData);
                    break;
            }
        }
    }

}
