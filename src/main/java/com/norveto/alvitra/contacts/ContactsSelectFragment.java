/*
 * Shows the current invite selection and lets items be removed, in one of three modes passed as an
 * int argument. onCreate reads the mode and sets up the view model's toolbar variant, its initial
 * items and its delete handling; onCreateView then binds that view model, so onCreate must run
 * first. In contact mode, deletions only set a flag, and each back path posts an
 * AttendeeUpdateEvent when leaving. In meeting-invite mode, each deletion posts an
 * AttendeeInMeetingDeleteEvent straight away.
 */
package com.norveto.alvitra.contacts;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseChildFragment;
import com.norveto.alvitra.common.data.ToolbarModel;
import com.norveto.alvitra.contacts.viewmodel.ContactsSelectViewModel;
import com.norveto.alvitra.databinding.ContactsSelectFragmentBinding;
import com.norveto.alvitra.event.AttendeeInMeetingDeleteEvent;
import com.norveto.alvitra.event.AttendeeUpdateEvent;
import com.norveto.alvitra.ui.conference.create.viewmodel.ConferenceAttendeeItemViewModel;

import java.util.Arrays;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

public class ContactsSelectFragment extends BaseChildFragment {
    public static final int ATTENDEE_FROM_CONTACT = 1;
    public static final int ATTENDEE_FROM_DETAIL = 0;
    public static final int ATTENDEE_FROM_MEETING_INVITE = 2;

    /**
     * Only set through newInstance and only read in detail mode.
     */
    private List<ConferenceAttendeeItemViewModel> attendeeItemViewModels;

    private ContactsSelectViewModel contactsSelectViewModel;
    private ContactsSelectFragmentBinding binding;
    private int attendeeFrom;
    /**
     * Set by a contact-mode deletion and never cleared, so once anything is removed every later
     * exit posts the update event.
     */
    private boolean shouldUpdateAttendee = false;

    /**
     * The mode goes in the arguments, so a fragment that the system recreates keeps it. The list
     * is kept in a field; it is only read for ATTENDEE_FROM_DETAIL and may be null for the other
     * modes.
     */
    public static ContactsSelectFragment newInstance(int attendeeFrom, List<ConferenceAttendeeItemViewModel> attendeeItemViewModels) {

        Bundle args = new Bundle();

        ContactsSelectFragment fragment = new ContactsSelectFragment();
        fragment.setArguments(args);
        // The bundle is filled after setArguments, which still works because the fragment holds
        // the same Bundle object.
        args.putInt("attendee_from", attendeeFrom);
        fragment.attendeeItemViewModels = attendeeItemViewModels;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contactsSelectViewModel = ViewModelProviders.of(this).get(ContactsSelectViewModel.class);
        // A value other than the three constants matches no branch, so the view model gets no
        // items or listeners.
        attendeeFrom = getArguments().getInt("attendee_from");

        // Detail mode shows the given attendee list and sets no delete listener.
        if (attendeeFrom == ATTENDEE_FROM_DETAIL) {
            contactsSelectViewModel.toShowToolbarN(0);
            contactsSelectViewModel.addDetailAttendeeViewModels(attendeeItemViewModels);
        } else if (attendeeFrom == ATTENDEE_FROM_CONTACT) {
            contactsSelectViewModel.toShowToolbarN(0);
            contactsSelectViewModel.addContactAttendeeViewModels();
            contactsSelectViewModel.setOnItemClickListener(model -> {
                //nothing to do this
            });

            contactsSelectViewModel.setOnItemDeleteClickListener(model -> {
                // The removal is only reported on exit, through the back handlers below.
                shouldUpdateAttendee = true;
                contactsSelectViewModel.removeContactAttendeeViewModels(Arrays.asList(model));
            });
        } else if (attendeeFrom == ATTENDEE_FROM_MEETING_INVITE) {
            contactsSelectViewModel.toShowToolbarN(1);
            contactsSelectViewModel.addContactAttendeeViewModels();
            contactsSelectViewModel.setOnItemClickListener(model -> {
                //nothing to do this
            });

            contactsSelectViewModel.setOnItemDeleteClickListener(model -> {
                // The item is removed locally, and the meeting is told at once using the
                // attendee's id, department id and type.
                contactsSelectViewModel.removeContactAttendeeViewModels(Arrays.asList(model));
                AttendeeInMeetingDeleteEvent attendeeInMeetingDeleteEvent = new AttendeeInMeetingDeleteEvent();
                attendeeInMeetingDeleteEvent.id = model.attendeeModel.id;
                attendeeInMeetingDeleteEvent.depId = model.attendeeModel.depId;
                attendeeInMeetingDeleteEvent.type = model.attendeeModel.type;
                EventBusActivityScope.getDefault(_mActivity).post(attendeeInMeetingDeleteEvent);
            });
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.contacts_select_fragment, container, false);

        // The lifecycle owner lets bound LiveData update the layout while this fragment is active.
        binding.setLifecycleOwner(this);
        binding.setContactsSelectViewModel(contactsSelectViewModel);

        binding.toolbar.setModel(new ToolbarModel(true, getString(R.string.contact_invite), null, 0,
                        false, false, new ToolbarModel.OnToolbarListener() {
                    @Override
                    public void onBack() {
                        // Both the toolbar back and the title-bar back call pop() directly rather
                        // than onBackPressedSupport, so each exit posts the event at most once.
                        if (shouldUpdateAttendee) {
                            EventBusActivityScope.getDefault(_mActivity).post(new AttendeeUpdateEvent());
                        }

                        pop();
                    }

                    @Override
                    public void onRightImg() {

                    }

                    @Override
                    public void onRightText() {

                    }
                }));
        initToolbarNav(binding.toolbar.getRoot());

        binding.titleBarBack.setOnClickListener(v -> {
            if (shouldUpdateAttendee) {
                EventBusActivityScope.getDefault(_mActivity).post(new AttendeeUpdateEvent());
            }
            pop();
        });
        binding.executePendingBindings();
        init(binding.getRoot());

        return binding.getRoot();
    }

    @Override
    public boolean onBackPressedSupport() {
        // The system back key reaches this method instead, so it repeats the same check.
        if (shouldUpdateAttendee) {
            EventBusActivityScope.getDefault(_mActivity).post(new AttendeeUpdateEvent());
        }
        return super.onBackPressedSupport();
    }
}
