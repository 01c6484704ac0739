/*
 * Holds typed references to the views of the conference detail title layout, plus two bindable
 * variables: a conference info view model and a QR-code click listener. The static inflate and
 * bind overloads are the entry points, and each one resolves to the layout
 * conference_detail_title_item. The constructor takes the views that a concrete subclass has
 * already looked up and stores them in public final fields. The variable setters are abstract, so
 * the subclass decides how a new value marks views dirty and triggers a rebind. The getters only
 * return the stored value.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailInfoViewModel;
import com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailViewModel;

public abstract class ConferenceDetailTitleItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clConferenceInfo;

  @NonNull
  public final ConstraintLayout clDuration;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final TextView tvConferenceInfoContentGuestPwd;

  @NonNull
  public final TextView tvConferenceInfoContentHostPwd;

  @NonNull
  public final TextView tvConferenceInfoContentInvite;

  @NonNull
  public final TextView tvConferenceInfoContentVmr;

  @NonNull
  public final TextView tvConferenceInfoTitle;

  @NonNull
  public final TextView tvConferenceInfoTitleGuestPwd;

  @NonNull
  public final TextView tvConferenceInfoTitleHostPwd;

  @NonNull
  public final TextView tvConferenceInfoTitleInvite;

  @NonNull
  public final TextView tvConferenceInfoTitleVmr;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final View viewTitileDivider;

  /**
   * Set only through the abstract setter, so the subclass can record that it changed; the getter
   * returns whatever was last stored, which may be null.
   */
  @Bindable
  protected ConferenceDetailViewModel.QRCodeClickListener mQrCodeClickListener;

  @Bindable
  protected ConferenceDetailInfoViewModel mConferenceDetailInfoViewModel;

  /**
   * The subclass passes in views it has already located, and they are stored as given.
   * _localFieldCount tells the base class how many observable objects the subclass may register
   * for change notification.
   */
  protected ConferenceDetailTitleItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clConferenceInfo, ConstraintLayout clDuration,
      ImageView ivQrCode, TextView tvConferenceInfoContentGuestPwd,
      TextView tvConferenceInfoContentHostPwd, TextView tvConferenceInfoContentInvite,
      TextView tvConferenceInfoContentVmr, TextView tvConferenceInfoTitle,
      TextView tvConferenceInfoTitleGuestPwd, TextView tvConferenceInfoTitleHostPwd,
      TextView tvConferenceInfoTitleInvite, TextView tvConferenceInfoTitleVmr, TextView tvDuration,
      TextView tvEndDate, TextView tvEndTime, TextView tvStartDate, TextView tvStartTime,
      TextView tvStatus, View viewTitileDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clConferenceInfo = clConferenceInfo;
    this.clDuration = clDuration;
    this.ivQrCode = ivQrCode;
    this.tvConferenceInfoContentGuestPwd = tvConferenceInfoContentGuestPwd;
    this.tvConferenceInfoContentHostPwd = tvConferenceInfoContentHostPwd;
    this.tvConferenceInfoContentInvite = tvConferenceInfoContentInvite;
    this.tvConferenceInfoContentVmr = tvConferenceInfoContentVmr;
    this.tvConferenceInfoTitle = tvConferenceInfoTitle;
    this.tvConferenceInfoTitleGuestPwd = tvConferenceInfoTitleGuestPwd;
    this.tvConferenceInfoTitleHostPwd = tvConferenceInfoTitleHostPwd;
    this.tvConferenceInfoTitleInvite = tvConferenceInfoTitleInvite;
    this.tvConferenceInfoTitleVmr = tvConferenceInfoTitleVmr;
    this.tvDuration = tvDuration;
    this.tvEndDate = tvEndDate;
    this.tvEndTime = tvEndTime;
    this.tvStartDate = tvStartDate;
    this.tvStartTime = tvStartTime;
    this.tvStatus = tvStatus;
    this.viewTitileDivider = viewTitileDivider;
  }

  /**
   * Left abstract because the concrete binding must flag the change and schedule a rebind, not
   * just store the field.
   */
  public abstract void setQrCodeClickListener(
      @Nullable ConferenceDetailViewModel.QRCodeClickListener qrCodeClickListener);

  @Nullable
  public ConferenceDetailViewModel.QRCodeClickListener getQrCodeClickListener() {
    return mQrCodeClickListener;
  }

  /**
   * Same contract as the listener setter: store the value, mark it dirty, and rebind later.
   */
  public abstract void setConferenceDetailInfoViewModel(
      @Nullable ConferenceDetailInfoViewModel conferenceDetailInfoViewModel);

  @Nullable
  public ConferenceDetailInfoViewModel getConferenceDetailInfoViewModel() {
    return mConferenceDetailInfoViewModel;
  }

  /**
   * Convenience overload that uses the default binding component, so no custom adapters are
   * supplied.
   */
  @NonNull
  public static ConferenceDetailTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout through DataBindingUtil, which creates the concrete binding and runs its
   * view lookup. When attachToRoot is true, the new views are added to root.
   */
  @NonNull
  public static ConferenceDetailTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ConferenceDetailTitleItemBinding>inflate(inflater, R.layout.conference_detail_title_item, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and with the default component.
   */
  @NonNull
  public static ConferenceDetailTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes root as null and attachToRoot as false, so the returned root view has no parent. Layout
   * params that depend on a parent are not applied until a caller adds it to one.
   */
  @NonNull
  public static ConferenceDetailTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ConferenceDetailTitleItemBinding>inflate(inflater, R.layout.conference_detail_title_item, null, false, bindingComponent);
  }

  /**
   * Binds a view that was already inflated from this layout, using the default component.
   */
  public static ConferenceDetailTitleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast depends on the view having been inflated from conference_detail_title_item, because
   * the base bind looks the binding up by that layout id.
   */
  public static ConferenceDetailTitleItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ConferenceDetailTitleItemBinding)bind(bindingComponent, view, R.layout.conference_detail_title_item);
  }
}
