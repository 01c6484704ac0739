/*
 * Lists terminal contacts and lets the user select them for an invite, or just browse them when
 * not in edit mode. The list view model loads its data in onCreateView and reports row and image
 * taps back here. Each tap updates the shared ContactSelectedUtils store and refreshes the
 * selected-items view model. The toolbar's right image opens ContactsSearchFragment with the same
 * isEdit and from values, and the invite button posts a ContactSelectEvent only when at least one
 * item is picked.
 */
package com.norveto.alvitra.contacts;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.common.data.ToolbarModel;
import com.norveto.alvitra.contacts.data.BaseContactModel;
import com.norveto.alvitra.contacts.data.ContactTerminalItemModel;
import com.norveto.alvitra.contacts.manager.ContactSelectedUtils;
import com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel;
import com.norveto.alvitra.contacts.viewmodel.ContactsTerminalListViewModel;
import com.norveto.alvitra.databinding.FragmentTerminalContactsBinding;
import com.norveto.alvitra.databinding.ToolbarBinding;
import com.norveto.alvitra.event.ContactSelectEvent;
import com.norveto.alvitra.ui.conference.detail.ConferenceDetailFragment;
import com.norveto.alvitra.view.ToastShowCentel;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

public class ContactsTerminalFragment extends BaseFragment {
    private FragmentTerminalContactsBinding binding;
    private ContactsTerminalListViewModel viewModel;
    private ContactsSelectedViewModel contactsSelectedViewModel;
    private boolean isEdit;
    /**
     * Held per instance. newInstance(boolean) leaves it null, and
     * the value is passed on to the search screen.
     */
    private String from;

    public static ContactsTerminalFragment newInstance(boolean isEdit) {
        ContactsTerminalFragment fragment = new ContactsTerminalFragment();
        fragment.isEdit = isEdit;
        return fragment;
    }

    /**
     * Unlike the search screen, this overload does not chain through newInstance(boolean); it sets
     * both fields itself.
     */
    public static ContactsTerminalFragment newInstance(boolean isEdit,String from) {
        ContactsTerminalFragment fragment = new ContactsTerminalFragment();
        fragment.from = from;
        fragment.isEdit = isEdit;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_terminal_contacts, container, false);
        viewModel = ViewModelProviders.of(this).get(ContactsTerminalListViewModel.class);
        viewModel.setEdit(isEdit);
        // isEdit is set before initData, so the data load already sees the mode.
        viewModel.initData();
        viewModel.setOnTerminalListener(new ContactsTerminalListViewModel.OnTerminalListener() {
            @Override
            public void onTerminalItemClick(View v, BaseContactModel model) {
                // A row tap looks up the row's selection image by id, so tapping anywhere on the
                // row toggles selection like tapping the image.
                ImageView imageSelect = v.findViewById(R.id.image_select);
                selectItem(imageSelect, model);
            }

            @Override
            public void onTerminalSelectClick(View v, BaseContactModel model) {
                if (v instanceof ImageView) {
                    selectItem((ImageView) v, model);
                }
            }

            private void selectItem(ImageView imageView, BaseContactModel model) {
                ContactSelectedUtils.updateSelectImage(model);
                // The model is cast to ContactTerminalItemModel, because this list is expected to
                // hold only terminal items.
                ContactSelectedUtils.updateTerminalSelectList((ContactTerminalItemModel) model);
                contactsSelectedViewModel.refreshData();
            }
        });

        binding.setViewModel(viewModel);

        // Assigned after the listener is attached but before any tap can fire, so selectItem finds
        // it set.
        contactsSelectedViewModel = ViewModelProviders.of(this).get(ContactsSelectedViewModel.class);
        contactsSelectedViewModel.refreshData();
        binding.setContactsSelectedViewModel(contactsSelectedViewModel);

        ToolbarBinding toolbar = binding.toolbar;
        ToolbarModel model;
        // The two toolbar setups differ only in their title; both open search in the same way.
        if (isEdit) {
            model = new ToolbarModel(true, getString(R.string.contact_invite), null, R.mipmap.icon_search, false, true, new ToolbarModel.OnToolbarListener() {
                @Override
                public void onBack() {
                    pop();
                }

                @Override
                public void onRightImg() {
                    // The search screen keeps isSearchTerminal true and isFromMeeting false,
                    // because this overload does not set them.
                    start(ContactsSearchFragment.newInstance(isEdit,from));
                }

                @Override
                public void onRightText() {
                }
            });

        } else {
            model = new ToolbarModel(true, getString(R.string.contact_terminal_title), null, R.mipmap.icon_search, false, true, new ToolbarModel.OnToolbarListener() {
                @Override
                public void onBack() {
                    pop();
                }

                @Override
                public void onRightImg() {
                    start(ContactsSearchFragment.newInstance(isEdit,from));
                }

                @Override
                public void onRightText() {
                }
            });
        }
        toolbar.setModel(model);
        initToolbarNav(binding.toolbar.getRoot());

        binding.buttonInvite.setOnClickListener(view -> {
            if (ContactSelectedUtils.getAllSelectedCount() > 0) {

                // When opened from a meeting detail, the stack pops back to
                // ConferenceDetailFragment and keeps it. Otherwise it pops ContactsFragment as
                // well. The event is posted after the pop, with from passed along.
                if (!TextUtils.isEmpty(from) && "detail".equals(from)){
                    popTo(ConferenceDetailFragment.class, false);
                } else {
                    popTo(ContactsFragment.class, true);
                }
                //如果选了终端，要跳转回去刷新数据
                EventBusActivityScope.getDefault(_mActivity).post(new ContactSelectEvent(true, true, from));
            } else {
                ToastShowCentel.show(_mActivity, getString(R.string.invite_select_tips));
            }
        });
        return binding.getRoot();
    }
}
