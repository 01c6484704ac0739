/*
 * Declares the binding for the conference_detail_info layout. It exposes the time-left text view
 * and one bindable ConferenceDetailViewModel whose setter a subclass implements. The static
 * inflate and bind methods pass the layout id to DataBindingUtil, which builds the concrete
 * binding; overloads without a DataBindingComponent use the default one.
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
import com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailViewModel;

public abstract class ConferenceDetailInfoBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvConferenceTimeLeftBeforeStart;

    /**
     * Set only through the subclass setter; the getter returns null until a view model is bound.
     */
    @Bindable
    protected ConferenceDetailViewModel mConferenceViewModel;

    protected ConferenceDetailInfoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        TextView tvConferenceTimeLeftBeforeStart) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvConferenceTimeLeftBeforeStart = tvConferenceTimeLeftBeforeStart;
    }

    public abstract void setConferenceViewModel(
        @Nullable ConferenceDetailViewModel conferenceViewModel);

    @Nullable
    public ConferenceDetailViewModel getConferenceViewModel() {
        return mConferenceViewModel;
    }

    @NonNull
    public static ConferenceDetailInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ConferenceDetailInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false, the parent only supplies layout params to the inflated root.
        return DataBindingUtil.<ConferenceDetailInfoBinding>inflate(
            inflater, R.layout.conference_detail_info, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ConferenceDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ConferenceDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent; the caller attaches the returned root.
        return DataBindingUtil.<ConferenceDetailInfoBinding>inflate(
            inflater, R.layout.conference_detail_info, null, false, bindingComponent);
    }

    public static ConferenceDetailInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ConferenceDetailInfoBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from this layout, casting the binding that is built for
        // that layout id.
        return (ConferenceDetailInfoBinding)bind(bindingComponent, view, R.layout.conference_detail_info);
    }
}
