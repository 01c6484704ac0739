/*
 * Declares the abstract binding for the conference_detail_other_item layout. It holds the three
 * clickable entry containers and the title text as public fields, and keeps the two bindable
 * variables that the concrete subclass sets. Static factories inflate or bind that layout, every
 * path resolving the same layout id. The overloads without a DataBindingComponent pass
 * DataBindingUtil's default one.
 */
package com.norveto.alvitra.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailEnterMeetingViewModel;
import com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailViewModel;

/**
 * The subclass supplies the setters and all view updates; the getters here only return the stored
 * fields.
 */
public abstract class ConferenceDetailOtherItemBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clEnterClient;
    @NonNull
    public final ConstraintLayout clEnterPhone;
    @NonNull
    public final ConstraintLayout clEnterWeb;
    @NonNull
    public final TextView tvTitle;
    // variables
    @Bindable
    protected ConferenceDetailViewModel.OtherItemClicklistener mOtherItemClicklistener;
    @Bindable
    protected ConferenceDetailEnterMeetingViewModel mConferenceDetailEnterMeetingViewModel;

    /**
     * The subclass passes the views in the order its own view mapping produced, and
     * _localFieldCount sizes the slots available for observing fields.
     */
    protected ConferenceDetailOtherItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout clEnterClient
        , ConstraintLayout clEnterPhone
        , ConstraintLayout clEnterWeb
        , TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clEnterClient = clEnterClient;
        this.clEnterPhone = clEnterPhone;
        this.clEnterWeb = clEnterWeb;
        this.tvTitle = tvTitle;
    }
    /**
     * Abstract so the implementation can set its dirty bit and request a rebind whenever the
     * listener is replaced.
     */
    public abstract void setOtherItemClicklistener(@Nullable ConferenceDetailViewModel.OtherItemClicklistener OtherItemClicklistener);
    @Nullable
    public ConferenceDetailViewModel.OtherItemClicklistener getOtherItemClicklistener() {
        return mOtherItemClicklistener;
    }
    public abstract void setConferenceDetailEnterMeetingViewModel(@Nullable ConferenceDetailEnterMeetingViewModel ConferenceDetailEnterMeetingViewModel);
    @Nullable
    public ConferenceDetailEnterMeetingViewModel getConferenceDetailEnterMeetingViewModel() {
        return mConferenceDetailEnterMeetingViewModel;
    }
    @NonNull
    public static ConferenceDetailOtherItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ConferenceDetailOtherItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false, root supplies only layout parameters, and the returned
        // binding's root view is not added to it.
        return DataBindingUtil.<ConferenceDetailOtherItemBinding>inflate(inflater, R.layout.conference_detail_other_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ConferenceDetailOtherItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ConferenceDetailOtherItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root view gets no parent layout parameters until it is
        // added to one.
        return DataBindingUtil.<ConferenceDetailOtherItemBinding>inflate(inflater, R.layout.conference_detail_other_item, null, false, bindingComponent);
    }
    public static ConferenceDetailOtherItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ConferenceDetailOtherItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds an already inflated view, and casts the result to this type because the lookup is
        // keyed by this layout's id.
        return (ConferenceDetailOtherItemBinding)bind(bindingComponent, view, R.layout.conference_detail_other_item);
    }
}
