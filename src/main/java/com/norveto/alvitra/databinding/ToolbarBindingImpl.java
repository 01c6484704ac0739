/*
 * Binds a ToolbarModel to a toolbar layout with a back icon, a right icon, a right text and a
 * title, and routes their clicks back to the model's listener. Changes come in through setModel or
 * through the model's property notifications in onFieldChange. Each of these ORs a bit into
 * mDirtyFlags and asks for a rebind. executeBindings then takes and clears those bits under the
 * lock and touches only the views whose masks match them. Clicks reach _internalCallbackOnClick
 * with a source id of 1 to 3 that the constructor fixed. Click listeners are attached only on a
 * pass that has the 0x80 bit, which invalidateAll sets.
 */
package com.norveto.alvitra.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Acts as the click target for its three callback objects, so every click on the toolbar ends up
 * in _internalCallbackOnClick with the id that callback was built with.
 */
public class ToolbarBindingImpl extends ToolbarBinding implements com.norveto.alvitra.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout has no included layouts, so mapBindings finds the views through
     * their tags alone.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both tables stay null: no view is looked up by id only.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    // callback impls
    @Nullable
    private final android.view.View.OnClickListener mCallback27;
    /**
     * Callback with source id 3, attached to ivRight.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback28;
    /**
     * Callback with source id 1, attached to ivBack.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback26;

    public ToolbarBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: index 0 is the root ConstraintLayout and indexes 1 to 4 are the four toolbar
        // children.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ToolbarBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 means only the model itself is observed, in registration slot 0;
        // bindings[1] is ivBack, [4] ivRight, [3] tvRight and [2] tvTitle.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Tags that mapBindings used to find the views are cleared once each view is captured.
        this.ivBack.setTag(null);
        this.ivRight.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvRight.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback27 = new com.norveto.alvitra.generated.callback.OnClickListener(this, 2);
        mCallback28 = new com.norveto.alvitra.generated.callback.OnClickListener(this, 3);
        mCallback26 = new com.norveto.alvitra.generated.callback.OnClickListener(this, 1);
        // Called last, so the first bind pass runs on fully built fields and sets every view plus
        // the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, so the initial all-ones value is replaced; 0x80 lies
                // in every mask that executeBindings tests, so a full pass runs.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left by invalidateAll, setModel or onChangeModel that executeBindings has
            // not yet consumed counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 16 is the model; any other id leaves state untouched and returns false so
        // the caller knows it was not accepted.
        if (16 == variableId) {
            setModel((com.norveto.alvitra.common.data.ToolbarModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.norveto.alvitra.common.data.ToolbarModel Model) {
        // Switches the observer to the new model before storing it, so later property changes
        // arrive at onFieldChange with localFieldId 0.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 lies in every view mask, so a new model refreshes all model-driven views;
            // the click listeners read mModel at click time and need no rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registration, the model.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.norveto.alvitra.common.data.ToolbarModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(com.norveto.alvitra.common.data.ToolbarModel Model, int fieldId) {
        // Field id 0 means every property changed, so the model bit is set. The other ids each set
        // a single bit. For example, id 11 sets 0x8, and only the 0x89 masks contain it, so only
        // rightText is read again and only tvRight's text is reset.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 44) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 49) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 54) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 40) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // Unknown field ids return false, so no rebind is requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and clearing inside the lock means a change made during this pass
            // sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int modelShowBackViewVISIBLEViewGONE = 0;
        java.lang.String modelTitle = null;
        boolean modelShowBack = false;
        int modelShowRightImgViewVISIBLEViewGONE = 0;
        java.lang.String modelRightText = null;
        com.norveto.alvitra.common.data.ToolbarModel model = mModel;
        int modelRightImgRes = 0;
        int modelShowRightTextViewVISIBLEViewGONE = 0;
        boolean modelShowRightImg = false;
        boolean modelShowRightText = false;

        // 0xff covers every input bit, 0x1 to 0x80.
        if ((dirtyFlags & 0xffL) != 0) {


            if ((dirtyFlags & 0x83L) != 0) {
                    // With a null model the defaults stay in place: the flags are false so the
                    // views are GONE, the texts are null and the image resource is 0.
                    if (model != null) {
                        // read model.showBack
                        modelShowBack = model.isShowBack();
                    }
                if((dirtyFlags & 0x83L) != 0) {
                    if(modelShowBack) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                    // read model.showBack ? View.VISIBLE : View.GONE
                    modelShowBackViewVISIBLEViewGONE = ((modelShowBack) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Mask 0x89 is model, field 11 or a full invalidation.
            if ((dirtyFlags & 0x89L) != 0) {
                    if (model != null) {
                        // read model.rightText
                        modelRightText = model.getRightText();
                    }
            }
            // Mask 0xc1 is model, field 40 or a full invalidation.
            if ((dirtyFlags & 0xc1L) != 0) {
                    if (model != null) {
                        // read model.showRightImg
                        modelShowRightImg = model.isShowRightImg();
                    }
                if((dirtyFlags & 0xc1L) != 0) {
                    if(modelShowRightImg) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                    // read model.showRightImg ? View.VISIBLE : View.GONE
                    modelShowRightImgViewVISIBLEViewGONE = ((modelShowRightImg) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Mask 0xa1 is model, field 15 or a full invalidation.
            if ((dirtyFlags & 0xa1L) != 0) {
                    if (model != null) {
                        // read model.rightImgRes
                        modelRightImgRes = model.getRightImgRes();
                    }
            }
            // Mask 0x85 is model, field 49 or a full invalidation.
            if ((dirtyFlags & 0x85L) != 0) {
                    if (model != null) {
                        // read model.title
                        modelTitle = model.getTitle();
                    }
            }
            // Mask 0x91 is model, field 54 or a full invalidation.
            if ((dirtyFlags & 0x91L) != 0) {
                    if (model != null) {
                        // read model.showRightText
                        modelShowRightText = model.isShowRightText();
                    }
                if((dirtyFlags & 0x91L) != 0) {
                    if(modelShowRightText) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                    // read model.showRightText ? View.VISIBLE : View.GONE
                    modelShowRightTextViewVISIBLEViewGONE = ((modelShowRightText) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Listeners are attached only on a full invalidation; a new model does not need them again
        // because they look up mModel when clicked.
        if ((dirtyFlags & 0x80L) != 0) {

            this.ivBack.setOnClickListener(mCallback26);
            this.ivRight.setOnClickListener(mCallback28);
            this.tvRight.setOnClickListener(mCallback27);
        }
        // For example, showBack false gives View.GONE, which hides the back icon and frees its
        // space.
        if ((dirtyFlags & 0x83L) != 0) {

            this.ivBack.setVisibility(modelShowBackViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            // The image resource is 0 when the model is null.
            com.norveto.alvitra.util.BindingUtils.setSrc(this.ivRight, modelRightImgRes);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            this.ivRight.setVisibility(modelShowRightImgViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRight, modelRightText);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            this.tvRight.setVisibility(modelShowRightTextViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, modelTitle);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model
        com.norveto.alvitra.common.data.ToolbarModel model = mModel;
        // model.onToolbarListener != null
        boolean modelOnToolbarListenerJavaLangObjectNull = false;
        // model.onToolbarListener
        com.norveto.alvitra.common.data.ToolbarModel.OnToolbarListener modelOnToolbarListener = null;



        // The source id names the view that was clicked.
        switch(sourceId) {
            case 1: {
                // model != null
                modelJavaLangObjectNull = (model) != (null);
                // A null model or a null listener makes the click a no-op, not an exception.
                if (modelJavaLangObjectNull) {


                    // read model.onToolbarListener
                    modelOnToolbarListener = model.getOnToolbarListener();
                    // model.onToolbarListener != null
                    modelOnToolbarListenerJavaLangObjectNull = (modelOnToolbarListener) != (null);
                    if (modelOnToolbarListenerJavaLangObjectNull) {


                        // Fires on a click of the back icon.
                        modelOnToolbarListener.onBack();
                    }
                }
                break;
            }
            case 2: {
                // model != null
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    // read model.onToolbarListener
                    modelOnToolbarListener = model.getOnToolbarListener();
                    // model.onToolbarListener != null
                    modelOnToolbarListenerJavaLangObjectNull = (modelOnToolbarListener) != (null);
                    if (modelOnToolbarListenerJavaLangObjectNull) {


                        // Fires on a click of the right text.
                        modelOnToolbarListener.onRightText();
                    }
                }
                break;
            }
            case 3: {
                // model != null
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    // read model.onToolbarListener
                    modelOnToolbarListener = model.getOnToolbarListener();
                    // model.onToolbarListener != null
                    modelOnToolbarListenerJavaLangObjectNull = (modelOnToolbarListener) != (null);
                    if (modelOnToolbarListenerJavaLangObjectNull) {


                        // Fires on a click of the right image.
                        modelOnToolbarListener.onRightImg();
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
