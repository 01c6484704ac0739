/*
 * Declares the binding for the conference_detail_attend_item layout. It holds the enter and invite
 * text views and two bindable variables, an invite click listener and a
 * ConferenceDetailAttendViewModel, whose setters a subclass implements. The static inflate and
 * bind methods hand the layout id to DataBindingUtil, which builds the concrete binding; overloads
 * without a DataBindingComponent use the default one.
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
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailAttendViewModel;
import com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailViewModel;

public abstract class ConferenceDetailAttendItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvEnter;

    @NonNull
    public final TextView tvInvite;

    /**
     * Written only by the subclass setters, which also schedule the rebind; the getters return
     * null until a value is set.
     */
    @Bindable
    protected ConferenceDetailViewModel.InviteClickListener mInviteClickListener;

    @Bindable
    protected ConferenceDetailAttendViewModel mConferenceDetailAttendViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass watches; the two views come
     * from the subclass's bindings array.
     */
    protected ConferenceDetailAttendItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        TextView tvEnter, TextView tvInvite) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvEnter = tvEnter;
        this.tvInvite = tvInvite;
    }

    public abstract void setInviteClickListener(@Nullable ConferenceDetailViewModel.InviteClickListener inviteClickListener);

    @Nullable
    public ConferenceDetailViewModel.InviteClickListener getInviteClickListener() {
        return mInviteClickListener;
    }

    public abstract void setConferenceDetailAttendViewModel(
        @Nullable ConferenceDetailAttendViewModel conferenceDetailAttendViewModel);

    @Nullable
    public ConferenceDetailAttendViewModel getConferenceDetailAttendViewModel() {
        return mConferenceDetailAttendViewModel;
    }

    @NonNull
    public static ConferenceDetailAttendItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ConferenceDetailAttendItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false, the parent only supplies layout params to the inflated root.
        return DataBindingUtil.<ConferenceDetailAttendItemBinding>inflate(
            inflater, R.layout.conference_detail_attend_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ConferenceDetailAttendItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ConferenceDetailAttendItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the caller must add the returned root to a container itself.
        return DataBindingUtil.<ConferenceDetailAttendItemBinding>inflate(
            inflater, R.layout.conference_detail_attend_item, null, false, bindingComponent);
    }

    public static ConferenceDetailAttendItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ConferenceDetailAttendItemBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent) {
        // Binds to a view already inflated from this layout; the cast holds because the binding
        // class is chosen by layout id.
        return (ConferenceDetailAttendItemBinding)bind(bindingComponent, view, R.layout.conference_detail_attend_item);
    }
}
