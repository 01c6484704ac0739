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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.ui.MinePersonalFragment;

/**
 * Abstract binding for fragment_mine_personal. It has one bindable variable, fragment, plus its
 * views and four included layout bindings.
 */
public abstract class FragmentMinePersonalBinding extends ViewDataBinding {

    /**
     * Read only through getFragment, and written through setFragment, which also schedules a
     * rebind. Its headImgPath drives the ivHeader image.
     */
    @Bindable
    protected MinePersonalFragment mFragment;

    @NonNull
    public final ImageView ivHeader;

    /**
     * layoutPhone, layoutResetPswd and layoutSetting are three separate inclusions of the same
     * mine_item_layout, each with its own binding instance.
     */
    @NonNull
    public final MineItemLayoutBinding layoutPhone;

    @NonNull
    public final MineItemLayoutBinding layoutResetPswd;

    @NonNull
    public final MineItemLayoutBinding layoutSetting;

    @NonNull
    public final LinearLayout llFirst;

    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final TextView tvName;

    /**
     * A plain View field that happens to be named view. It is found by the id R.id.view.
     */
    @NonNull
    public final View view;

    @Nullable
    public MinePersonalFragment getFragment() {
        return mFragment;
    }

    /**
     * Implementations must mark the binding dirty and request a rebind. Assigning mFragment
     * directly would not refresh the views.
     */
    public abstract void setFragment(@Nullable MinePersonalFragment fragment);

    /**
     * Inflates the layout and obtains the binding, using the default binding component.
     *
     * @param inflater       the LayoutInflater used to inflate the View.
     * @param container      optional view to be the parent of the generated hierarchy
     *                       (if attachToParent is true), or else simply an object that provides
     *                       a set of layout params values for root of the returned
     *                       hierarchy (if attachToParent is false.)
     * @param attachToParent whether the inflated hierarchy should be attached to the container.
     * @return the binding for the inflated View.
     */
    @NonNull
    public static FragmentMinePersonalBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup container, boolean attachToParent) {
        return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout and obtains the binding, using the default binding component.
     *
     * @param inflater  the LayoutInflater used to inflate the generated View.
     * @return the binding for the inflated View.
     */
    @NonNull
    public static FragmentMinePersonalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout and obtains the binding.
     *
     * @param inflater  the LayoutInflater used to inflate the generated View.
     * @param component the binding component (or null).
     * @return the binding for the inflated View.
     */
    @NonNull
    public static FragmentMinePersonalBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // No parent and not attached, so the caller attaches the root and supplies its layout
        // params.
        return (FragmentMinePersonalBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_mine_personal, null,
                false, component);
    }

    /**
     * Inflates and binds the layout.
     *
     * @param inflater     the LayoutInflater used to inflate the inflated View. This must not be null.
     * @param container    optional view to be the parent of generated hierarchy
     *                     (if attachToParent is true), or else simply an object that provides
     *                     a set of LayoutParams values for root of the returned
     *                     hierarchy (if attachToParent is false.)
     * @param attachToParent whether the inflated hierarchy should be attached to the parent parameter. If false, parent is
     *                       only used to create the correct subclass of LayoutParams for the layout.
     * @param component    The DataBindingComponent to use with this binding.
     * @return The binding for the inflated View.
     */
    @NonNull
    public static FragmentMinePersonalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent, @Nullable DataBindingComponent component) {
        // The cast holds only because R.layout.fragment_mine_personal maps to a subclass of this
        // type.
        return (FragmentMinePersonalBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_mine_personal,
                container, attachToParent, component);
    }

    /**
     * Binds the generated binding to the layout View
     * by calling {@link #bind(View, DataBindingComponent)} with the default binding component.
     *
     * @param view The root of the layout, must not be null.
     *
     * @return The binding for the associated View.
     */
    public static FragmentMinePersonalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds the generated binding to the layout View,
     * using the supplied {@code DataBindingComponent} for binding expressions.
     *
     * @param view The root of the layout, must not be null.
     *
     * @param component The Component to use for binding expressions.
     *                  This must be the same component used for inflating if inflating a new View.
     * @return The binding for the provided View.
     */
    public static FragmentMinePersonalBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view must be the root of fragment_mine_personal. The layout id selects the binding
        // class.
        return (FragmentMinePersonalBinding)bind(component, view, R.layout.fragment_mine_personal);
    }

    /**
     * localFieldCount is five in the subclass: four included bindings plus fragment.headImgPath.
     */
    protected FragmentMinePersonalBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
        ImageView ivHeader, MineItemLayoutBinding layoutPhone, MineItemLayoutBinding layoutResetPswd,
        MineItemLayoutBinding layoutSetting, LinearLayout llFirst, ToolbarBinding toolbar, TextView tvName, View view) {
        super(bindingComponent, root_, localFieldCount);
        this.ivHeader = ivHeader;
        this.layoutPhone = layoutPhone;
        // Each included binding is registered as a child right after its field is set, so parent
        // rebinds and lifecycle calls reach it.
        setContainedBinding(this.layoutPhone);
        this.layoutResetPswd = layoutResetPswd;
        setContainedBinding(this.layoutResetPswd);
        this.layoutSetting = layoutSetting;
        setContainedBinding(this.layoutSetting);
        this.llFirst = llFirst;
        this.toolbar = toolbar;
        setContainedBinding(this.toolbar);
        this.tvName = tvName;
        this.view = view;
    }
}
