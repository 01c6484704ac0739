/*
 * Abstract binding type for fragment_welcome. It holds eleven views as public final fields, each
 * set once by the constructor in the order the implementing class passes them, and two bindable
 * variables: a click listener and a WelcomeViewModel. The setters for both variables are abstract
 * and are left to the implementing class. The getters return the protected fields, which stay null
 * until a setter stores a value. The static inflate and bind overloads resolve
 * R.layout.fragment_welcome through DataBindingUtil, and the shorter overloads use the default
 * DataBindingComponent.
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
 * Binding for fragment_welcome: the pager of welcome pages with its indicator, the titles, the version, and the join, login and settings buttons, which go to one click listener.
 */
public abstract class FragmentWelcomeBinding extends ViewDataBinding {
    /**
     * Final and non-null: set once from the mapped views and never reassigned.
     */
    @NonNull
    public final android.widget.Button btJoin;

    @NonNull
    public final android.widget.Button btLogin;

    @NonNull
    public final android.support.constraint.ConstraintLayout container;

    @NonNull
    public final android.support.constraint.Guideline guidelineHCenter;

    @NonNull
    public final android.support.constraint.Guideline guidelineHTop;

    @NonNull
    public final android.widget.ImageView ivSetting;

    @NonNull
    public final android.support.design.widget.TabLayout llWelcomeIndex;

    @NonNull
    public final android.widget.TextView tvVersion;

    @NonNull
    public final android.support.v4.view.ViewPager vpWelcomePage;

    @NonNull
    public final android.widget.TextView welcomeSubTitle;

    @NonNull
    public final android.widget.TextView welcomeTitle;

    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    /**
     * Null until setViewModel is called.
     */
    @Bindable
    protected com.norveto.alvitra.ui.welcome.WelcomeViewModel mViewModel;

    /**
     * The view arguments must come in exactly this order, because the implementing class passes
     * its mapped slots positionally.
     */
    protected FragmentWelcomeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btJoin
        , android.widget.Button btLogin
        , android.support.constraint.ConstraintLayout container
        , android.support.constraint.Guideline guidelineHCenter
        , android.support.constraint.Guideline guidelineHTop
        , android.widget.ImageView ivSetting
        , android.support.design.widget.TabLayout llWelcomeIndex
        , android.widget.TextView tvVersion
        , android.support.v4.view.ViewPager vpWelcomePage
        , android.widget.TextView welcomeSubTitle
        , android.widget.TextView welcomeTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btJoin = btJoin;
        this.btLogin = btLogin;
        this.container = container;
        this.guidelineHCenter = guidelineHCenter;
        this.guidelineHTop = guidelineHTop;
        this.ivSetting = ivSetting;
        this.llWelcomeIndex = llWelcomeIndex;
        this.tvVersion = tvVersion;
        this.vpWelcomePage = vpWelcomePage;
        this.welcomeSubTitle = welcomeSubTitle;
        this.welcomeTitle = welcomeTitle;
    }

    /**
     * Accepts null, which leaves the views without a listener from this variable.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);

    @Nullable
    public android.view.View.OnClickListener getClickListener() {
        // Returns null until setClickListener has been called.
        return mClickListener;
    }

    public abstract void setViewModel(@Nullable com.norveto.alvitra.ui.welcome.WelcomeViewModel viewModel);

    @Nullable
    public com.norveto.alvitra.ui.welcome.WelcomeViewModel getViewModel() {
        // Returns null until setViewModel has been called.
        return mViewModel;
    }

    @NonNull
    public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // With attachToRoot true, the view is added to root. Otherwise root only supplies layout
        // parameters.
        return DataBindingUtil.<FragmentWelcomeBinding>inflate(inflater, R.layout.fragment_welcome, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent and does not attach.
        return DataBindingUtil.<FragmentWelcomeBinding>inflate(inflater, R.layout.fragment_welcome, null, false, component);
    }
    public static FragmentWelcomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentWelcomeBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The cast holds because the binding is looked up for the fragment_welcome layout.
        return (FragmentWelcomeBinding)bind(component, view, R.layout.fragment_welcome);
    }
}
