/*
 * Declares the contract for binding one conference attendee row: four final view references taken
 * from the layout, and three @Bindable values held in protected fields. Those values are a row
 * click listener, a delete listener and a ConferenceAttendeeItemViewModel. Each has a public
 * getter here that only reads its field, and an abstract setter whose body a concrete subclass
 * supplies. The static inflate and bind overloads create or attach such a binding through
 * DataBindingUtil, falling back to the default component when none is passed.
 */
package com.norveto.alvitra.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norveto.alvitra.R;

/**
 * Binding for conference_attendee_item: one attendee with avatar, name, position and a delete icon, and the listeners of its row and of its delete icon.
 */
public abstract class ConferenceAttendeeItemBinding extends ViewDataBinding {
    /**
     * These are set once in the constructor and are final afterwards, so the references stay the
     * same for the life of the binding.
     */
    @NonNull
    public final android.widget.ImageView ivAttendeeDeleteIcon;

    @NonNull
    public final android.widget.ImageView ivAttendeeIcon;

    @NonNull
    public final android.widget.TextView tvAttendeeName;

    @NonNull
    public final android.widget.TextView tvAttendeePosition;

    @Bindable
    protected com.norveto.alvitra.contacts.viewmodel.ContactsSelectViewModel.OnItemClickListener mContactsSelectItemViewModelClickListener;

    @Bindable
    protected com.norveto.alvitra.ui.conference.create.viewmodel.ConferenceAttendeeItemViewModel mConferenceAttendeeItemViewModel;

    @Bindable
    protected com.norveto.alvitra.contacts.viewmodel.ContactsSelectViewModel.OnItemDeleteListener mContactsSelectItemViewModelDeleteClickListener;

    /**
     * The subclass must pass the four views in this order, since the constructor assigns them by
     * position.
     */
    protected ConferenceAttendeeItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivAttendeeDeleteIcon
        , android.widget.ImageView ivAttendeeIcon
        , android.widget.TextView tvAttendeeName
        , android.widget.TextView tvAttendeePosition
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAttendeeDeleteIcon = ivAttendeeDeleteIcon;
        this.ivAttendeeIcon = ivAttendeeIcon;
        this.tvAttendeeName = tvAttendeeName;
        this.tvAttendeePosition = tvAttendeePosition;
    }

    /**
     * There is no body here; a concrete binding decides how the listener is stored and when views
     * rebind. The getter below returns whatever that body left in the field, or null before any
     * call.
     */
    public abstract void setContactsSelectItemViewModelClickListener(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsSelectViewModel.OnItemClickListener contactsSelectItemViewModelClickListener);

    @Nullable
    public com.norveto.alvitra.contacts.viewmodel.ContactsSelectViewModel.OnItemClickListener getContactsSelectItemViewModelClickListener() {
        return mContactsSelectItemViewModelClickListener;
    }

    public abstract void setConferenceAttendeeItemViewModel(@Nullable com.norveto.alvitra.ui.conference.create.viewmodel.ConferenceAttendeeItemViewModel conferenceAttendeeItemViewModel);

    @Nullable
    public com.norveto.alvitra.ui.conference.create.viewmodel.ConferenceAttendeeItemViewModel getConferenceAttendeeItemViewModel() {
        return mConferenceAttendeeItemViewModel;
    }

    public abstract void setContactsSelectItemViewModelDeleteClickListener(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsSelectViewModel.OnItemDeleteListener contactsSelectItemViewModelDeleteClickListener);

    @Nullable
    public com.norveto.alvitra.contacts.viewmodel.ContactsSelectViewModel.OnItemDeleteListener getContactsSelectItemViewModelDeleteClickListener() {
        return mContactsSelectItemViewModelDeleteClickListener;
    }

    @NonNull
    public static ConferenceAttendeeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ConferenceAttendeeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // R.layout.conference_attendee_item selects the layout. A non-null root with attachToRoot
        // false lends its layout params without attaching the view.
        return DataBindingUtil.<ConferenceAttendeeItemBinding>inflate(inflater, R.layout.conference_attendee_item, root, attachToRoot, component);
    }
    @NonNull
    public static ConferenceAttendeeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ConferenceAttendeeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // No parent is given, so the returned root stays detached and takes no layout params from
        // a parent.
        return DataBindingUtil.<ConferenceAttendeeItemBinding>inflate(inflater, R.layout.conference_attendee_item, null, false, component);
    }
    public static ConferenceAttendeeItemBinding bind(@NonNull View view) {
        // Uses the default component, as the inflate overloads without one do.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ConferenceAttendeeItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The cast relies on the view having been inflated from conference_attendee_item.
        return (ConferenceAttendeeItemBinding)bind(component, view, R.layout.conference_attendee_item);
    }
}
