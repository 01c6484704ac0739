/*
 * Declares the public view references and the bindable ConferenceDetailInfoViewModel for the
 * conference_detail_info_detail_item layout. The constructor stores each view once. Subclasses
 * supply those views from the inflated hierarchy and implement setConferenceDetailInfoViewModel.
 * The static inflate and bind factories all pass R.layout.conference_detail_info_detail_item to
 * DataBindingUtil or the base bind, using the default component when none is given. Callers get
 * instances only through these factories, so the concrete subclass is chosen by DataBindingUtil
 * for this layout id.
 */
package com.norveto.alvitra.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailInfoViewModel;

/**
 * Holds the view fields and the model reference, and leaves the rebinding logic to the concrete
 * subclass.
 */
public abstract class ConferenceDetailInfoDetailItemBinding extends ViewDataBinding {
    /**
     * Each view field is final and assigned once in the constructor, so callers may read it
     * directly without a lookup.
     */
    @NonNull
    public final android.support.constraint.ConstraintLayout clConferenceInfo;
    @NonNull
    public final android.support.constraint.ConstraintLayout clConferenceInfoDetail;
    @NonNull
    public final android.support.constraint.Guideline glConferenceInfoDetailGuide1;
    @NonNull
    public final android.support.constraint.Guideline glConferenceInfoGuide1;
    @NonNull
    public final TextView tvConferenceInfoContentDate;
    @NonNull
    public final TextView tvConferenceInfoContentGuestPwd;
    @NonNull
    public final TextView tvConferenceInfoContentHostPwd;
    @NonNull
    public final TextView tvConferenceInfoContentHour;
    @NonNull
    public final TextView tvConferenceInfoContentInvite;
    @NonNull
    public final TextView tvConferenceInfoContentTotalHour;
    @NonNull
    public final TextView tvConferenceInfoContentVmr;
    @NonNull
    public final TextView tvConferenceInfoDetailContent;
    @NonNull
    public final TextView tvConferenceInfoDetailTitle;
    @NonNull
    public final TextView tvConferenceInfoTitle;
    @NonNull
    public final TextView tvConferenceInfoTitleGuestPwd;
    @NonNull
    public final TextView tvConferenceInfoTitleHostPwd;
    @NonNull
    public final TextView tvConferenceInfoTitleInvite;
    @NonNull
    public final TextView tvConferenceInfoTitleTime;
    @NonNull
    public final TextView tvConferenceInfoTitleVmr;
    /**
     * Name kept as declared. It must match the spelling the subclass and the layout id use.
     */
    @NonNull
    public final android.view.View viewTitileDivider;
    @Bindable
    protected ConferenceDetailInfoViewModel mConferenceDetailInfoViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass registers, and is passed
     * straight to ViewDataBinding. The views follow in a fixed order that the subclass must match.
     */
    protected ConferenceDetailInfoDetailItemBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , android.support.constraint.ConstraintLayout clConferenceInfo
        , android.support.constraint.ConstraintLayout clConferenceInfoDetail
        , android.support.constraint.Guideline glConferenceInfoDetailGuide1
        , android.support.constraint.Guideline glConferenceInfoGuide1
        , TextView tvConferenceInfoContentDate
        , TextView tvConferenceInfoContentGuestPwd
        , TextView tvConferenceInfoContentHostPwd
        , TextView tvConferenceInfoContentHour
        , TextView tvConferenceInfoContentInvite
        , TextView tvConferenceInfoContentTotalHour
        , TextView tvConferenceInfoContentVmr
        , TextView tvConferenceInfoDetailContent
        , TextView tvConferenceInfoDetailTitle
        , TextView tvConferenceInfoTitle
        , TextView tvConferenceInfoTitleGuestPwd
        , TextView tvConferenceInfoTitleHostPwd
        , TextView tvConferenceInfoTitleInvite
        , TextView tvConferenceInfoTitleTime
        , TextView tvConferenceInfoTitleVmr
        , android.view.View viewTitileDivider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clConferenceInfo = clConferenceInfo;
        this.clConferenceInfoDetail = clConferenceInfoDetail;
        this.glConferenceInfoDetailGuide1 = glConferenceInfoDetailGuide1;
        this.glConferenceInfoGuide1 = glConferenceInfoGuide1;
        this.tvConferenceInfoContentDate = tvConferenceInfoContentDate;
        this.tvConferenceInfoContentGuestPwd = tvConferenceInfoContentGuestPwd;
        this.tvConferenceInfoContentHostPwd = tvConferenceInfoContentHostPwd;
        this.tvConferenceInfoContentHour = tvConferenceInfoContentHour;
        this.tvConferenceInfoContentInvite = tvConferenceInfoContentInvite;
        this.tvConferenceInfoContentTotalHour = tvConferenceInfoContentTotalHour;
        this.tvConferenceInfoContentVmr = tvConferenceInfoContentVmr;
        this.tvConferenceInfoDetailContent = tvConferenceInfoDetailContent;
        this.tvConferenceInfoDetailTitle = tvConferenceInfoDetailTitle;
        this.tvConferenceInfoTitle = tvConferenceInfoTitle;
        this.tvConferenceInfoTitleGuestPwd = tvConferenceInfoTitleGuestPwd;
        this.tvConferenceInfoTitleHostPwd = tvConferenceInfoTitleHostPwd;
        this.tvConferenceInfoTitleInvite = tvConferenceInfoTitleInvite;
        this.tvConferenceInfoTitleTime = tvConferenceInfoTitleTime;
        this.tvConferenceInfoTitleVmr = tvConferenceInfoTitleVmr;
        this.viewTitileDivider = viewTitileDivider;
    }
    /**
     * The implementation stores the model, marks it dirty and requests a rebind, so changes reach
     * the views on the next binding pass.
     */
    public abstract void setConferenceDetailInfoViewModel(@Nullable ConferenceDetailInfoViewModel conferenceDetailInfoViewModel);
    @Nullable
    public ConferenceDetailInfoViewModel getConferenceDetailInfoViewModel() {
        return mConferenceDetailInfoViewModel;
    }
    @NonNull
    public static ConferenceDetailInfoDetailItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ConferenceDetailInfoDetailItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // When attachToRoot is true, the inflated view is added to root; root can still supply
        // layout parameters when it is false.
        return android.databinding.DataBindingUtil.<ConferenceDetailInfoDetailItemBinding>inflate(inflater, R.layout.conference_detail_info_detail_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ConferenceDetailInfoDetailItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Delegates with the default component, inflating with no parent.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ConferenceDetailInfoDetailItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Uses a null parent and false attach, so the root view gets no layout parameters from a
        // container.
        return android.databinding.DataBindingUtil.<ConferenceDetailInfoDetailItemBinding>inflate(inflater, R.layout.conference_detail_info_detail_item, null, false, bindingComponent);
    }
    public static ConferenceDetailInfoDetailItemBinding bind(@NonNull android.view.View view) {
        // Binds an already inflated view with the default component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ConferenceDetailInfoDetailItemBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The base bind looks up the binding for this layout id, and the result is cast to this
        // type.
        return (ConferenceDetailInfoDetailItemBinding)bind(bindingComponent, view, R.layout.conference_detail_info_detail_item);
    }
}
