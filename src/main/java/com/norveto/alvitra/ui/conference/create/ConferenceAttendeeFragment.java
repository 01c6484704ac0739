/*
 * Shows the attendee list and switches it in and out of a manage mode. The adapter owns selection
 * and deletion, and this fragment reacts to three observable fields on it: one drives the progress
 * dialog, one marks a successful delete and one carries error codes. setManaging is the one place
 * that shows or hides the select icons, resets selections and toggles the bottom bar. It is called
 * both by the toolbar's right text and after a delete succeeds. The view model holds the
 * select-all icon and the bottom bar's visibility for the binding.
 */
package com.norveto.alvitra.ui.conference.create;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norveto.alvitra.R;
import com.norveto.alvitra.adapter.ConferenceAttendeeAdapter;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.common.data.ToolbarModel;
import com.norveto.alvitra.databinding.FragmentConferenceAttendeeBinding;
import com.norveto.alvitra.ui.conference.create.viewmodel.ConferenceAttendeeItemViewModel;
import com.norveto.alvitra.ui.conference.create.viewmodel.ConferenceAttendeeViewModel;
import com.alvitra.callcenter.utils.ErrorcodeUtils;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.view.ToastShowCentel;

import java.util.ArrayList;
import java.util.List;

/**
 * Attendee list of a meeting, opened by its organiser from the conference detail. "Manage" shows
 * the select icons and the select-all and delete bar; delete removes the selected attendees on the
 * server, and the detail reloads (RESULT_OK) when the page closes after a removal.
 */
public class ConferenceAttendeeFragment extends BaseFragment {

    /**
     * Starts empty, so a null list passed to newInstance still gives the adapter a list.
     */
    private List<ConferenceAttendeeItemViewModel> attendees = new ArrayList<>();
    private FragmentConferenceAttendeeBinding binding;
    private ConferenceAttendeeViewModel viewModel;
    private ConferenceAttendeeAdapter adapter;
    private boolean managing;
    private ToolbarModel toolbarModel;

    public interface SelectManagerOnClickListener {
        void onSelectAllClick();

        void onDelectClick();
    }

    public static ConferenceAttendeeFragment newInstance(List<ConferenceAttendeeItemViewModel> attendees) {
        ConferenceAttendeeFragment fragment = new ConferenceAttendeeFragment();
        if (attendees != null) {
            // A copy is kept, so later changes to the caller's list do not reach this page.
            fragment.attendees = new ArrayList<>(attendees);
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentConferenceAttendeeBinding.inflate(inflater, container, false);
        viewModel = ViewModelProviders.of(this).get(ConferenceAttendeeViewModel.class);
        binding.setConferenceAttendeeViewModel(viewModel);
        binding.setSelectManageOnclick(new SelectManagerOnClickListener() {
            @Override
            public void onSelectAllClick() {
                // The icon toggles. If the adapter reports that all are selected, every item and
                // the select-all icon are cleared; otherwise all are marked.
                int res = adapter.isSelectAll() ? R.drawable.icon_item_select_none : R.drawable.icon_item_selected;
                for (ConferenceAttendeeItemViewModel item : adapter.getCurrentData()) {
                    item.attendeeModel.selectRes.set(res);
                }
                viewModel.selectAllRes.set(res);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onDelectClick() {
                // Delete with nothing selected only shows a tip and sends no request.
                if (!adapter.isHaveSelectMember()) {
                    ToastShowCentel.show(_mActivity, getString(R.string.attendee_delete_none_tip));
                    return;
                }
                // The outcome comes back through the adapter's observable fields registered in
                // init.
                adapter.deleteMember();
            }
        });
        init(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    protected void init(View root) {
        super.init(root);
        toolbarModel = new ToolbarModel(true, getString(R.string.attendee_title), getString(R.string.attendee_manage), 0, true, false, new ToolbarModel.OnToolbarListener() {
            @Override
            public void onBack() {
                pop();
            }

            @Override
            public void onRightImg() {
            }

            @Override
            public void onRightText() {
                // Each tap flips manage mode, and the right text switches between the done and
                // manage strings.
                setManaging(!managing);
            }
        });
        binding.toolbar.setModel(toolbarModel);
        initToolbarNav(binding.toolbar.getRoot());
        adapter = new ConferenceAttendeeAdapter(_mActivity, attendees);
        // After an item tap the adapter reports whether all are now selected, and the select-all
        // icon follows.
        adapter.setMyOnItemClickListener((item, isSelectAll) ->
                viewModel.selectAllRes.set(isSelectAll ? R.drawable.icon_item_selected : R.drawable.icon_item_select_none));
        adapter.showLoadingDialog.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The callback fires on every change, so the dialog opens on true and closes on
                // false.
                if (adapter.showLoadingDialog.get()) {
                    MyUtil.getInstance().startProgressDialog(_mActivity, "");
                } else {
                    MyUtil.getInstance().stopProgressDialog(_mActivity);
                }
            }
        });
        adapter.deleteMemberSuccess.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (adapter.deleteMemberSuccess.get()) {
                    // The flag goes back to false at once, so the next successful delete changes
                    // it again and fires this callback. The reset also fires the callback, but the
                    // check above skips it.
                    adapter.deleteMemberSuccess.set(false);
                    // RESULT_OK stays set until the page pops, so the detail reloads after any
                    // removal, even if later actions fail.
                    setFragmentResult(RESULT_OK, null);
                    setManaging(false);
                }
            }
        });
        adapter.requestErrorCodeResult.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                String code = adapter.requestErrorCodeResult.get();
                if (!TextUtils.isEmpty(code)) {
                    // Clearing the code lets the same code be reported again next time. The clear
                    // fires this callback with an empty string, which is skipped.
                    adapter.requestErrorCodeResult.set("");
                    ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, code));
                }
            }
        });
        binding.rvConferenceAttendee.setLayoutManager(new LinearLayoutManager(_mActivity));
        binding.rvConferenceAttendee.setAdapter(adapter);
    }

    /**
     * In manage mode only attendees with canDeleted get a select icon. Leaving manage mode clears
     * every selection and the select-all icon, so reopening it starts with nothing selected.
     */
    private void setManaging(boolean managing) {
        this.managing = managing;
        toolbarModel.setRightText(getString(managing ? R.string.attendee_done : R.string.attendee_manage));
        for (ConferenceAttendeeItemViewModel item : adapter.getCurrentData()) {
            item.attendeeModel.isShowSelect.set(managing && item.attendeeModel.canDeleted);
            if (!managing) {
                item.attendeeModel.selectRes.set(R.drawable.icon_item_select_none);
            }
        }
        if (!managing) {
            viewModel.selectAllRes.set(R.drawable.icon_item_select_none);
        }
        // Items respond to taps only while managing.
        adapter.setItemEnable(managing);
        viewModel.isShowBottom.set(managing);
        adapter.notifyDataSetChanged();
    }
}
