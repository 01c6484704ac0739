/*
 * Declares the typed view holder for the conference_detail_info_member_item layout. It holds an
 * image view, two text views and two bindable variables: a member-load listener and a member view
 * model. A concrete subclass supplies both setters and decides how the variables reach the views.
 * The inflate and bind factories route through DataBindingUtil with this layout id, using the
 * default component when the caller gives none.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailMemberViewModel;
import com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailViewModel;

public abstract class ConferenceDetailInfoMemberItemBinding extends ViewDataBinding {
  /**
   * The three view fields are assigned once, in the constructor, and cannot be reassigned.
   */
  @NonNull
  public final ImageView ivMemberNext;

  @NonNull
  public final TextView tvMemberTitle;

  @NonNull
  public final TextView tvMemberTotal;

  /**
   * Holds the listener last passed to setLoadMemberListener, or null. The subclass's bindings read
   * it from here.
   */
  @Bindable
  protected ConferenceDetailViewModel.LoadMemberListener mLoadMemberListener;

  /**
   * Holds the view model last passed to its setter, or null before any set.
   */
  @Bindable
  protected ConferenceDetailMemberViewModel mConferenceDetailMemberViewModel;

  /**
   * The subclass passes the views in this parameter order, along with the number of observable
   * fields it tracks.
   */
  protected ConferenceDetailInfoMemberItemBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, ImageView ivMemberNext, TextView tvMemberTitle,
      TextView tvMemberTotal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMemberNext = ivMemberNext;
    this.tvMemberTitle = tvMemberTitle;
    this.tvMemberTotal = tvMemberTotal;
  }

  /**
   * Abstract so the subclass can mark the variable dirty and schedule a rebind along with storing
   * it.
   */
  public abstract void setLoadMemberListener(@Nullable
      ConferenceDetailViewModel.LoadMemberListener loadMemberListener);

  @Nullable
  public ConferenceDetailViewModel.LoadMemberListener getLoadMemberListener() {
    return mLoadMemberListener;
  }

  public abstract void setConferenceDetailMemberViewModel(@Nullable
      ConferenceDetailMemberViewModel conferenceDetailMemberViewModel);

  @Nullable
  public ConferenceDetailMemberViewModel getConferenceDetailMemberViewModel() {
    return mConferenceDetailMemberViewModel;
  }

  @NonNull
  public static ConferenceDetailInfoMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; attachToRoot follows LayoutInflater rules.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ConferenceDetailInfoMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates this layout and casts the binding DataBindingUtil creates for it.
    return (ConferenceDetailInfoMemberItemBinding)DataBindingUtil.<ConferenceDetailInfoMemberItemBinding>inflate(inflater, R.layout.conference_detail_info_member_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ConferenceDetailInfoMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ConferenceDetailInfoMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes no parent and false, so the returned root view is left unattached.
    return (ConferenceDetailInfoMemberItemBinding)DataBindingUtil.<ConferenceDetailInfoMemberItemBinding>inflate(inflater, R.layout.conference_detail_info_member_item, null, false, bindingComponent);
  }

  public static ConferenceDetailInfoMemberItemBinding bind(@NonNull View view) {
    // Builds a binding around an existing view of this layout with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ConferenceDetailInfoMemberItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // ViewDataBinding's bind helper checks the view against this layout id before creating the
    // binding.
    return (ConferenceDetailInfoMemberItemBinding)bind(bindingComponent, view, R.layout.conference_detail_info_member_item);
  }
}
