package com.norveto.alvitra.contacts;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.contacts.data.BaseContactModel;
import com.norveto.alvitra.contacts.data.ContactDetailModel;
import com.norveto.alvitra.contacts.data.ContactTerminalItemModel;
import com.norveto.alvitra.contacts.manager.ContactSelectedUtils;
import com.norveto.alvitra.contacts.viewmodel.ContactsInviteViewModel;
import com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel;
import com.norveto.alvitra.databinding.FragmentInviteContactsBinding;

import org.greenrobot.eventbus.Subscribe;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

/**
 * Contact picker of the in-meeting invite panel. Tapping a contact's or terminal's select icon
 * adds it to or removes it from the selection; cancel, search, "selected" and invite are handed to
 * the host's OnInviteActionListener. The list reloads when the meeting's contact search changes
 * the selection ("ContactInviteRefresh").
 */
public class ContactsInviteFragment extends BaseFragment {

    private OnInviteActionListener listener;
    private ContactsInviteViewModel contactsInviteViewModel;
    private ContactsSelectedViewModel contactsSelectedViewModel;

    public interface OnInviteActionListener {
        void onSearchClick();

        void onInviteClick();

        void onCancelClick();

        void onSelectedClick();
    }

    public static ContactsInviteFragment newInstance() {
        ContactsInviteFragment fragment = new ContactsInviteFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public void setListener(OnInviteActionListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInviteContactsBinding binding = FragmentInviteContactsBinding.inflate(inflater, container, false);
        contactsInviteViewModel = ViewModelProviders.of(this).get(ContactsInviteViewModel.class);
        contactsInviteViewModel.setOnContactsInviteListener(new ContactsInviteViewModel.OnContactsInviteListener() {
            @Override
            public void onContactItemClick(BaseContactModel model) {
            }

            @Override
            public void onContactSelectClick(View view, BaseContactModel model) {
                ContactSelectedUtils.updateSelectImage(model);
                if (model instanceof ContactTerminalItemModel) {
                    ContactSelectedUtils.updateTerminalSelectList((ContactTerminalItemModel) model);
                } else if (model instanceof ContactDetailModel) {
                    ContactSelectedUtils.updateContactSelectList((ContactDetailModel) model);
                }
                contactsSelectedViewModel.refreshData();
            }
        });
        contactsInviteViewModel.initData();
        binding.setContactsInviteViewModel(contactsInviteViewModel);
        contactsSelectedViewModel = ViewModelProviders.of(this).get(ContactsSelectedViewModel.class);
        contactsSelectedViewModel.refreshData();
        binding.setContactsSelectedViewModel(contactsSelectedViewModel);
        binding.rvContact.setLayoutManager(new LinearLayoutManager(_mActivity));
        binding.btnCancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancelClick();
            }
        });
        binding.tvSearch.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSearchClick();
            }
        });
        binding.buttonSelected.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSelectedClick();
            }
        });
        binding.buttonInvite.setOnClickListener(v -> {
            if (listener != null) {
                listener.onInviteClick();
            }
        });
        EventBusActivityScope.getDefault(_mActivity).register(this);
        return binding.getRoot();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Back from the selected list, whose deletions must show here.
        if (contactsSelectedViewModel != null) {
            contactsInviteViewModel.initData();
            contactsSelectedViewModel.refreshData();
        }
    }

    @Subscribe
    public void onContactInviteRefresh(String event) {
        if ("ContactInviteRefresh".equals(event)) {
            contactsInviteViewModel.initData();
            contactsSelectedViewModel.refreshData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
    }
}
