/*
 * Binds a contact detail screen to a ContactDetailViewModel. It shows the contact's thumb, name,
 * position, department, email and phone, and hides the rows whose values are null. Changes arrive
 * through setViewModel, through property notices from the registered ContactDetailModel, or
 * through invalidateAll; each sets a bit in mDirtyFlags and asks for a rebind. executeBindings
 * later takes and clears those bits under the object lock, reads only the model properties the
 * bits call for, and updates only the views that depend on them. The toolbar and the two
 * detail-item bindings are included layouts that are invalidated, checked, given the lifecycle
 * owner and executed alongside this binding.
 */
package com.norveto.alvitra.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.contacts.data.ContactDetailModel;
import com.norveto.alvitra.contacts.viewmodel.ContactDetailViewModel;
import com.norveto.alvitra.util.BindingUtils;

public class FragmentContactDetailBindingImpl extends FragmentContactDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Fourteen binding slots: slot 0 is the root, slots 10 to 12 hold the included layouts,
        // and slot 13 is a view found by id rather than by tag.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // The root, in slot 0, includes the toolbar layout into slot 10.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {10},
            new int[] {R.layout.toolbar});
        // The view in slot 7 includes the same item layout twice, into slots 11 and 12, and the
        // constructor passes both to the superclass as ContactDetailItemLayoutBinding.
        sIncludes.setIncludes(7, 
            new String[] {"contact_detail_item_layout", "contact_detail_item_layout"},
            new int[] {11, 12},
            new int[] {R.layout.contact_detail_item_layout,
                R.layout.contact_detail_item_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_layout_divider, 13);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final View mboundView8;
    @NonNull
    private final View mboundView9;

    public FragmentContactDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 14-element array indexed by the slot
        // numbers above, which the private constructor then casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentContactDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the count of local observable fields, matching the four cases 0 to 3 handled in
        // onFieldChange.
        super(bindingComponent, root, 4
            , (ImageView) bindings[1]
            , (ConstraintLayout) bindings[3]
            , (ContactDetailItemLayoutBinding) bindings[11]
            , (ContactDetailItemLayoutBinding) bindings[12]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[6]
            , (ToolbarBinding) bindings[10]
            , (View) bindings[5]
            , (View) bindings[13]
            );
        // Each view taken from the tagged layout has its tag cleared once it is held in a field.
        this.ivHeader.setTag(null);
        this.layoutDesp.setTag(null);
        this.llFirst.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (View) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (View) bindings[9];
        this.mboundView9.setTag(null);
        this.textDep.setTag(null);
        this.textName.setTag(null);
        this.textPosition.setTag(null);
        this.viewDivider.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with 0x800 and schedules the first
        // full bind.
        invalidateAll();
    }

    /**
     * Assigning 0x800 instead of OR-ing it drops any finer bits, and nothing is lost, because
     * 0x800 is in every mask executeBindings tests and so forces every view to be rebound. The
     * included bindings are invalidated too, so they refresh together with this one.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        toolbar.invalidateAll();
        layoutEmail.invalidateAll();
        layoutPhone.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work when this binding has any dirty bit or any of the three included
     * bindings has its own pending work; the own flags are read under the same lock the setters
     * use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (layoutEmail.hasPendingBindings()) {
            return true;
        }
        if (layoutPhone.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 39 is known here; any other id leaves the binding untouched and returns
     * false, so the caller can tell the variable does not belong to this layout. A value of the
     * wrong type for id 39 fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 39: viewModel
        if (39 == variableId) {
            setViewModel((ContactDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x10, which every model-reading mask in executeBindings contains, so swapping the
     * view model makes the next pass re-read every detail property.
     */
    @Override
    public void setViewModel(@Nullable ContactDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    /**
     * Passes the same owner to each included binding, so they observe under the same lifecycle as
     * this one.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        layoutEmail.setLifecycleOwner(lifecycleOwner);
        layoutPhone.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * The local field id is the slot given to updateRegistration: 1 is the detail model registered
     * in executeBindings, while 0, 2 and 3 are the phone item, toolbar and email item bindings.
     * Returning true reports a change that needs a rebind, and unknown ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutPhone((ContactDetailItemLayoutBinding) object, fieldId);
            case 1 :
                return onChangeViewModelDetailModel((ContactDetailModel) object, fieldId);
            case 2 :
                return onChangeToolbar((ToolbarBinding) object, fieldId);
            case 3 :
                return onChangeLayoutEmail((ContactDetailItemLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object notice (field id 0) from the phone item binding is recorded, as bit 0x1.
     */
    private boolean onChangeLayoutPhone(ContactDetailItemLayoutBinding LayoutPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Each notified property sets its own bit, so the next executeBindings re-reads and rebinds
     * only what depends on it. For example, a name notice (38) sets 0x40; of the masks tested,
     * only 0xff2 and 0x852 contain 0x40, so only textName is set again. Field id 0 sets 0x2, which
     * every model mask contains.
     */
    private boolean onChangeViewModelDetailModel(ContactDetailModel ViewModelDetailModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // thumb
        else if (fieldId == 45) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // name
        else if (fieldId == 38) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // deptName
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // position
        else if (fieldId == 42) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // email
        else if (fieldId == 59) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // phone
        else if (fieldId == 36) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-object notice from the toolbar binding is recorded as bit 0x4.
     */
    private boolean onChangeToolbar(ToolbarBinding Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-object notice from the email item binding is recorded as bit 0x8.
     */
    private boolean onChangeLayoutEmail(ContactDetailItemLayoutBinding LayoutEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so a change notified while this pass runs
        // sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDetailModelDesp = null;
        java.lang.String viewModelDetailModelPhone = null;
        java.lang.String viewModelDetailModelPosition = null;
        java.lang.String viewModelDetailModelUserName = null;
        ContactDetailModel viewModelDetailModel = null;
        boolean viewModelDetailModelDespJavaLangObjectNull = false;
        boolean viewModelDetailModelPositionJavaLangObjectNull = false;
        int viewModelDetailModelPositionAndDespViewVISIBLEViewGONE = 0;
        java.lang.String viewModelDetailModelEmail = null;
        int viewModelDetailModelPhoneViewVISIBLEViewGONE = 0;
        java.lang.String viewModelDetailModelPicUrl = null;
        int viewModelDetailModelNoPositionNoDespViewGONEViewVISIBLE = 0;
        ContactDetailViewModel viewModel = mViewModel;
        int viewModelDetailModelEmailViewVISIBLEViewGONE = 0;

        // 0xff2 stands for any of these: model replaced (0x2), view model set (0x10), a single
        // property changed (0x20 to 0x400) or invalidateAll (0x800). Outside these cases nothing
        // about the model needs reading.
        if ((dirtyFlags & 0xff2L) != 0) {

                if (viewModel != null) {
                    // read viewModel.detailModel
                    viewModelDetailModel = viewModel.detailModel;
                }
                // Re-registers local field 1 on the current detail model so its property notices
                // reach onChangeViewModelDetailModel; when the view model or its model is null,
                // null is passed and no model is observed.
                updateRegistration(1, viewModelDetailModel);


                // 0x992 covers position (0x100) and deptName (0x80) plus the shared bits 0x2, 0x10
                // and 0x800, because both values feed the visibility of layoutDesp and
                // viewDivider.
                if ((dirtyFlags & 0x992L) != 0) {

                    if (viewModelDetailModel != null) {
                        // read viewModel.detailModel.position
                        viewModelDetailModelPosition = viewModelDetailModel.getPosition();
                        // read viewModel.detailModel.deptName
                        viewModelDetailModelDesp = viewModelDetailModel.getDeptName();
                    }


                    // read viewModel.detailModel.position != null
                    viewModelDetailModelPositionJavaLangObjectNull = (viewModelDetailModelPosition) != (null);
                    // read viewModel.detailModel.deptName == null
                    viewModelDetailModelDespJavaLangObjectNull = (viewModelDetailModelDesp) == (null);
                // The bits from 0x1000 upward exist only in the local dirtyFlags copy and record
                // which side of a null check was taken. 0x8000 means position is non-null, and
                // 0x200000 means deptName is null.
                if((dirtyFlags & 0x992L) != 0) {
                    if(viewModelDetailModelPositionJavaLangObjectNull) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if((dirtyFlags & 0x992L) != 0) {
                    if(viewModelDetailModelDespJavaLangObjectNull) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
                }


                // Phone (0x400) plus the shared bits: the phone item root and mboundView9 are
                // shown only when phone is non-null.
                if ((dirtyFlags & 0xc12L) != 0) {

                    if (viewModelDetailModel != null) {
                        // read viewModel.detailModel.phone
                        viewModelDetailModelPhone = viewModelDetailModel.getPhone();
                    }


                    // read viewModel.detailModel.phone != null
                    boolean viewModelDetailModelPhoneJavaLangObjectNull = (viewModelDetailModelPhone) != (null);
                if((dirtyFlags & 0xc12L) != 0) {
                    if(viewModelDetailModelPhoneJavaLangObjectNull) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                    // read viewModel.detailModel.phone != null ? View.VISIBLE : View.GONE
                    viewModelDetailModelPhoneViewVISIBLEViewGONE = ((viewModelDetailModelPhoneJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // Name (0x40) plus the shared bits decide whether the name is read again.
                if ((dirtyFlags & 0x852L) != 0) {

                    if (viewModelDetailModel != null) {
                        // read viewModel.detailModel.name
                        viewModelDetailModelUserName = viewModelDetailModel.getName();
                    }
                }
                // Thumb (0x20) plus the shared bits decide whether the image URL is read again.
                if ((dirtyFlags & 0x832L) != 0) {

                    if (viewModelDetailModel != null) {
                        // read viewModel.detailModel.thumb
                        viewModelDetailModelPicUrl = viewModelDetailModel.getThumb();
                    }
                }
                // Email (0x200) plus the shared bits: the email item root and mboundView8 are
                // shown only when email is non-null.
                if ((dirtyFlags & 0xa12L) != 0) {

                    if (viewModelDetailModel != null) {
                        // read viewModel.detailModel.email
                        viewModelDetailModelEmail = viewModelDetailModel.getEmail();
                    }


                    // read viewModel.detailModel.email != null
                    boolean viewModelDetailModelEmailJavaLangObjectNull = (viewModelDetailModelEmail) != (null);
                if((dirtyFlags & 0xa12L) != 0) {
                    if(viewModelDetailModelEmailJavaLangObjectNull) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                    // read viewModel.detailModel.email != null ? View.VISIBLE : View.GONE
                    viewModelDetailModelEmailViewVISIBLEViewGONE = ((viewModelDetailModelEmailJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        boolean viewModelDetailModelDespJavaLangObjectNotNull = false;
        boolean viewModelDetailModelPositionJavaLangObjectNullOnly = false;

            // deptName != null is computed only after position was found non-null, and position ==
            // null only after deptName was found null. Otherwise the flag stays false, which is
            // the result the conditionals below give in that case anyway.
            if ((dirtyFlags & 0x8000L) != 0) {
                    // read viewModel.detailModel.deptName != null
                    viewModelDetailModelDespJavaLangObjectNotNull = (viewModelDetailModelDesp) != (null);
            }
            if ((dirtyFlags & 0x200000L) != 0) {
                    // read viewModel.detailModel.position == null
                    viewModelDetailModelPositionJavaLangObjectNullOnly = (viewModelDetailModelPosition) == (null);
            }

        // Example: with position set and deptName null, 0x8000 is set and deptName != null is
        // false, so viewDivider becomes GONE; 0x200000 is set and position == null is false, so
        // layoutDesp stays VISIBLE. With both null, layoutDesp becomes GONE, and with both set,
        // viewDivider becomes VISIBLE.
        if ((dirtyFlags & 0x992L) != 0) {
                // position and deptName are both set
                boolean viewModelDetailModelPositionAndDesp = viewModelDetailModelPositionJavaLangObjectNull ? viewModelDetailModelDespJavaLangObjectNotNull : false;
                // position and deptName are both missing
                boolean viewModelDetailModelNoPositionNoDesp = viewModelDetailModelDespJavaLangObjectNull ? viewModelDetailModelPositionJavaLangObjectNullOnly : false;
                if((dirtyFlags & 0x992L) != 0) {
                    if(viewModelDetailModelPositionAndDesp) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                if((dirtyFlags & 0x992L) != 0) {
                    if(viewModelDetailModelNoPositionNoDesp) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
                viewModelDetailModelPositionAndDespViewVISIBLEViewGONE = ((viewModelDetailModelPositionAndDesp) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                viewModelDetailModelNoPositionNoDespViewGONEViewVISIBLE = ((viewModelDetailModelNoPositionNoDesp) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        // The thumb URL, which is null when there is no model, is passed to BindingUtils.loadImage
        // together with the default member drawable read from resources.
        if ((dirtyFlags & 0x832L) != 0) {

            BindingUtils.loadImage(this.ivHeader, viewModelDetailModelPicUrl, getDrawableFromResource(this.ivHeader, R.drawable.icon_member_default), true);
        }
        if ((dirtyFlags & 0x992L) != 0) {

            this.layoutDesp.setVisibility(viewModelDetailModelNoPositionNoDespViewGONEViewVISIBLE);
            this.viewDivider.setVisibility(viewModelDetailModelPositionAndDespViewVISIBLEViewGONE);
        }
        // The email item and mboundView8 share one visibility value, so both disappear together
        // when email is null.
        if ((dirtyFlags & 0xa12L) != 0) {

            this.layoutEmail.getRoot().setVisibility(viewModelDetailModelEmailViewVISIBLEViewGONE);
            this.mboundView8.setVisibility(viewModelDetailModelEmailViewVISIBLEViewGONE);
        }
        // The phone item and mboundView9 share one visibility value in the same way.
        if ((dirtyFlags & 0xc12L) != 0) {

            this.layoutPhone.getRoot().setVisibility(viewModelDetailModelPhoneViewVISIBLEViewGONE);
            this.mboundView9.setVisibility(viewModelDetailModelPhoneViewVISIBLEViewGONE);
        }
        // The text masks 0x892 and 0x912 are narrower than the shared visibility mask 0x992, so a
        // position notice does not set textDep again and a deptName notice does not set
        // textPosition again.
        if ((dirtyFlags & 0x892L) != 0) {

            TextViewBindingAdapter.setText(this.textDep, viewModelDetailModelDesp);
        }
        if ((dirtyFlags & 0x852L) != 0) {

            TextViewBindingAdapter.setText(this.textName, viewModelDetailModelUserName);
        }
        if ((dirtyFlags & 0x912L) != 0) {

            TextViewBindingAdapter.setText(this.textPosition, viewModelDetailModelPosition);
        }
        // The included bindings run after this binding's own views have been set.
        executeBindingsOn(toolbar);
        executeBindingsOn(layoutEmail);
        executeBindingsOn(layoutPhone);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
