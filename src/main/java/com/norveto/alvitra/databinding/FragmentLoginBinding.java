/*
 * Holds typed fields for every view of the fragment_login layout, including its included toolbar,
 * which is held as a nested ToolbarBinding, and offers static entry points to inflate or bind that
 * layout. The class declares no bindable variables. A subclass supplies each view through the
 * protected constructor. Overloads without a component fill in DataBindingUtil's default one.
 * Every path ends in DataBindingUtil.inflate or ViewDataBinding.bind with R.layout.fragment_login.
 */
package com.norveto.alvitra.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.norveto.alvitra.R;

public abstract class FragmentLoginBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView backView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeLayout easyFlipView;

  @NonNull
  public final ScrollView frontView;

  @NonNull
  public final ConstraintLayout linearLayout2;

  @NonNull
  public final LinearLayout loginAccountInputlayout;

  @NonNull
  public final AutoCompleteTextView loginAccountnameEdittext;

  @NonNull
  public final LinearLayout loginAccountnameLayout;

  @NonNull
  public final CheckBox loginAgreement;

  @NonNull
  public final TextView loginCountryText;

  @NonNull
  public final TextView loginForget;

  @NonNull
  public final TextView loginForgetSms;

  @NonNull
  public final TextView loginGoAccountLogin;

  @NonNull
  public final TextView loginGoSmslogin;

  @NonNull
  public final EditText loginPasswordEdittext;

  @NonNull
  public final ToggleButton loginPasswordSeeToggleButton;

  @NonNull
  public final TextView loginSmsButton;

  @NonNull
  public final TextView loginSmsCountryText;

  @NonNull
  public final EditText loginSmsEdittext;

  @NonNull
  public final TextView loginSubmitButton;

  @NonNull
  public final AutoCompleteTextView phoneEdittext;

  @NonNull
  public final TextView textView10;

  /**
   * This field is a child binding, not a view. The toolbar's views are reached through its own
   * fields.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvSendSms;

  /**
   * The argument order must match the field assignments below. Swapping two views of the same
   * type, such as the TextViews, would compile but wire the wrong widgets.
   */
  protected FragmentLoginBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ScrollView backView, LinearLayout container,
      RelativeLayout easyFlipView, ScrollView frontView, ConstraintLayout linearLayout2,
      LinearLayout loginAccountInputlayout, AutoCompleteTextView loginAccountnameEdittext,
      LinearLayout loginAccountnameLayout, CheckBox loginAgreement, TextView loginCountryText,
      TextView loginForget, TextView loginForgetSms, TextView loginGoAccountLogin,
      TextView loginGoSmslogin, EditText loginPasswordEdittext,
      ToggleButton loginPasswordSeeToggleButton, TextView loginSmsButton,
      TextView loginSmsCountryText, EditText loginSmsEdittext, TextView loginSubmitButton,
      AutoCompleteTextView phoneEdittext, TextView textView10, ToolbarBinding toolbar,
      TextView tvSendSms) {
    // The base class records _localFieldCount as the number of observable slots the subclass may
    // register.
    super(_bindingComponent, _root, _localFieldCount);
    this.backView = backView;
    this.container = container;
    this.easyFlipView = easyFlipView;
    this.frontView = frontView;
    this.linearLayout2 = linearLayout2;
    this.loginAccountInputlayout = loginAccountInputlayout;
    this.loginAccountnameEdittext = loginAccountnameEdittext;
    this.loginAccountnameLayout = loginAccountnameLayout;
    this.loginAgreement = loginAgreement;
    this.loginCountryText = loginCountryText;
    this.loginForget = loginForget;
    this.loginForgetSms = loginForgetSms;
    this.loginGoAccountLogin = loginGoAccountLogin;
    this.loginGoSmslogin = loginGoSmslogin;
    this.loginPasswordEdittext = loginPasswordEdittext;
    this.loginPasswordSeeToggleButton = loginPasswordSeeToggleButton;
    this.loginSmsButton = loginSmsButton;
    this.loginSmsCountryText = loginSmsCountryText;
    this.loginSmsEdittext = loginSmsEdittext;
    this.loginSubmitButton = loginSubmitButton;
    this.phoneEdittext = phoneEdittext;
    this.textView10 = textView10;
    this.toolbar = toolbar;
    // Registers this binding as the toolbar's container right after the field is assigned, so the
    // included binding is tied to its parent before the constructor returns.
    setContainedBinding(this.toolbar);
    this.tvSendSms = tvSendSms;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This only supplies the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The generic call casts to the binding that DataBindingUtil associates with fragment_login,
    // which is expected to extend this class.
    return DataBindingUtil.<FragmentLoginBinding>inflate(inflater, R.layout.fragment_login, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, and the overload below then inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent and attachToRoot false, the root view comes back detached, and the caller
    // attaches it later.
    return DataBindingUtil.<FragmentLoginBinding>inflate(inflater, R.layout.fragment_login, null, false, bindingComponent);
  }

  public static FragmentLoginBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentLoginBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only for a view inflated from fragment_login.
    return (FragmentLoginBinding)bind(bindingComponent, view, R.layout.fragment_login);
  }
}
