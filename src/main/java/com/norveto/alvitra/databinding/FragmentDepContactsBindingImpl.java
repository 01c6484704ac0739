/*
 * Binds the department contacts screen to two view models: a department model (item list, item
 * binder, department name, edit mode) and a selection model (selected count). It also drives an
 * included toolbar binding. Setters and observable callbacks only set bits in mDirtyFlags and
 * request a rebind. executeBindings takes and clears the bits under the lock, recomputes the view
 * values whose bits are set, then runs the toolbar's pending bindings. Invalidation, the
 * pending-binding check and the lifecycle owner are also passed to the toolbar, so the two behave
 * as one.
 */
package com.norveto.alvitra.databinding;

import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.mcxtzhang.indexlib.indexbar.bean.BaseIndexPinyinBean;
import com.norveto.alvitra.contacts.viewmodel.ContactsDepViewModel;
import com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

/**
 * Dirty bits: 0x1 item list changed, 0x2 selected count changed, 0x4 toolbar slot change, 0x8
 * department name changed, 0x10 department model replaced, 0x20 selection model replaced, 0x40
 * full invalidation. 0x80/0x100 record edit mode false/true within one pass.
 */
public class FragmentDepContactsBindingImpl extends FragmentDepContactsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the 10 binding slots. The root at slot 0 contains an include tagged "toolbar",
        // whose binding is placed in slot 5 and inflated from the toolbar layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {5},
            new int[] {com.norveto.alvitra.R.layout.toolbar});
        // Id-only views take slots 6 to 9, after the root, the four bound views and the toolbar.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.norveto.alvitra.R.id.indexBar, 6);
        sViewsWithIds.put(com.norveto.alvitra.R.id.tvSideBarHint, 7);
        sViewsWithIds.put(com.norveto.alvitra.R.id.button_invite, 8);
        sViewsWithIds.put(com.norveto.alvitra.R.id.tv_no_data, 9);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    public FragmentDepContactsBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentDepContactsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observable slots: 0 item list, 1 selected count, 2 toolbar, 3 department name.
        // bindings[5] holds the toolbar's binding object rather than a view, hence the cast to
        // ToolbarBinding.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (com.mcxtzhang.indexlib.indexbar.widget.IndexBar) bindings[6]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.support.v7.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (com.norveto.alvitra.databinding.ToolbarBinding) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            );
        this.buttonSelected.setTag(null);
        this.layoutInvite.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rvContact.setTag(null);
        this.textCompany.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 appears in every top-level mask, so a full invalidation recomputes every
                // view here; the toolbar is invalidated too, so its views refresh through
                // executeBindingsOn in the same pass.
                mDirtyFlags = 0x40L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar also counts, because it is only flushed from this
        // binding's executeBindings.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // 46: depViewModel, 14: contactsSelectedViewModel
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // 46 is the department model and 14 the selection model; other ids return false, and a
        // value of the wrong type fails the cast.
        boolean variableSet = true;
        if (46 == variableId) {
            setDepViewModel((ContactsDepViewModel) variable);
        }
        else if (14 == variableId) {
            setContactsSelectedViewModel((ContactsSelectedViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x10 reruns the list, name and edit-mode blocks; a null model leaves them empty, null
     * and GONE.
     */
    public void setDepViewModel(@Nullable ContactsDepViewModel DepViewModel) {
        this.mDepViewModel = DepViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    /**
     * Bit 0x20 reruns only the selected-count text block.
     */
    public void setContactsSelectedViewModel(@Nullable ContactsSelectedViewModel ContactsSelectedViewModel) {
        this.mContactsSelectedViewModel = ContactsSelectedViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        // Both bindings get the same lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by slot: 0 item list (bit 0x1), 1 selected count (0x2), 2 toolbar (0x4), 3
        // department name (0x8). Each handler reacts only to field id 0, and unknown slots return
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeDepViewModelItemObservableList((android.databinding.ObservableList<BaseIndexPinyinBean>) object, fieldId);
            case 1 :
                return onChangeContactsSelectedViewModelSelectCount((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeToolbar((com.norveto.alvitra.databinding.ToolbarBinding) object, fieldId);
            case 3 :
                return onChangeDepViewModelDepName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDepViewModelItemObservableList(android.databinding.ObservableList<BaseIndexPinyinBean> DepViewModelItemObservableList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactsSelectedViewModelSelectCount(android.databinding.ObservableField<java.lang.Integer> ContactsSelectedViewModelSelectCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbar(com.norveto.alvitra.databinding.ToolbarBinding Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDepViewModelDepName(android.databinding.ObservableField<java.lang.String> DepViewModelDepName, int fieldId) {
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
        synchronized(this) {
            // Copy and clear happen in one locked step, so changes arriving mid-pass set new bits
            // for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.norveto.alvitra.contacts.viewmodel.ContactsDepViewModel depViewModel = mDepViewModel;
        String buttonSelectedGetResourcesContactsSelectedMessage = null;
        ObservableField<Integer> contactsSelectedViewModelSelectCount = null;
        Integer contactsSelectedViewModelSelectCountGet = null;
        ObservableList<BaseIndexPinyinBean> depViewModelItemObservableList = null;
        OnItemBind<BaseIndexPinyinBean> depViewModelOnItemBind = null;
        android.content.res.Resources buttonSelectedResources = null;
        int depViewModelEditVisibleGone = 0;
        ObservableField<String> depViewModelDepName = null;
        String depViewModelDepNameGet = null;
        com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel contactsSelectedViewModel = mContactsSelectedViewModel;
        boolean depViewModelEdit = false;

        // 0x59 = 0x1 | 0x8 | 0x10 | 0x40. The inner masks then narrow it, so a list change alone
        // does not re-read the name or edit mode.
        if ((dirtyFlags & 0x59L) != 0) {

            // 0x51: the list changed, the model was replaced, or everything is invalid.
            if ((dirtyFlags & 0x51L) != 0) {

                    if (depViewModel != null) {
                        // read depViewModel.itemObservableList
                        depViewModelItemObservableList = depViewModel.itemObservableList;
                        // read depViewModel.onItemBind
                        depViewModelOnItemBind = depViewModel.onItemBind;
                    }
                // Slot 0 follows the current list; with no model it observes nothing.
                updateRegistration(0, depViewModelItemObservableList);
            }

            // 0x58: the name changed, the model was replaced, or everything is invalid.
            if ((dirtyFlags & 0x58L) != 0) {

                    if (depViewModel != null) {
                        // read depViewModel.depName
                        depViewModelDepName = depViewModel.depName;
                    }
                // Slot 3 follows the current depName field, so name edits return as bit 0x8.
                updateRegistration(3, depViewModelDepName);

                // A missing model or field leaves the text null, which the setter below writes
                // into textCompany.
                if (depViewModelDepName != null) {
                    // read depViewModel.depName.get()
                    depViewModelDepNameGet = depViewModelDepName.get();
                }
            }

            // Edit mode is read through a plain method, not an observable, so it is refreshed only
            // on a model swap or a full invalidation (0x50).
            if ((dirtyFlags & 0x50L) != 0) {

                    if (depViewModel != null) {
                        // read depViewModel.isEdit()
                        depViewModelEdit = depViewModel.isEdit();
                    }
                if((dirtyFlags & 0x50L) != 0) {
                    if(depViewModelEdit) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                    // read depViewModel.isEdit() ? View.VISIBLE : View.GONE
                    depViewModelEditVisibleGone = ((depViewModelEdit) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }

        // 0x62 = 0x2 | 0x20 | 0x40: the count changed, the selection model was replaced, or
        // everything is invalid.
        if ((dirtyFlags & 0x62L) != 0) {

                if (contactsSelectedViewModel != null) {
                    // read contactsSelectedViewModel.selectCount
                    contactsSelectedViewModelSelectCount = contactsSelectedViewModel.selectCount;
                }
            updateRegistration(1, contactsSelectedViewModelSelectCount);

                // The count stays null without a selection model or field, and is still passed as
                // the format argument.
                if (contactsSelectedViewModelSelectCount != null) {
                    // read contactsSelectedViewModel.selectCount.get()
                    contactsSelectedViewModelSelectCountGet = contactsSelectedViewModelSelectCount.get();
                }

                // read buttonSelected.getResources()
                buttonSelectedResources = buttonSelected.getResources();

                // read @string/contacts_selected_message
                buttonSelectedGetResourcesContactsSelectedMessage = buttonSelectedResources.getString(com.norveto.alvitra.R.string.contacts_selected_message, contactsSelectedViewModelSelectCountGet);
        }
        // batch finished

        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(this.buttonSelected, buttonSelectedGetResourcesContactsSelectedMessage);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            // Applied under the same 0x50 mask that computed the visibility.
            this.layoutInvite.setVisibility(depViewModelEditVisibleGone);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            // The adapter is re-set on list, model or full changes, taking both the items and the
            // item binder from the department model.
            BindingRecyclerViewAdapters.setAdapter(this.rvContact,
                     BindingCollectionAdapters.toItemBinding(depViewModelOnItemBind),
                     depViewModelItemObservableList,
                     (BindingRecyclerViewAdapter) null,
                     (BindingRecyclerViewAdapter.ItemIds) null,
                     (BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
        if ((dirtyFlags & 0x58L) != 0) {
            TextViewBindingAdapter.setText(this.textCompany, depViewModelDepNameGet);
        }
        // Runs on every pass, after this binding's views, so the toolbar flushes whatever it has
        // pending in the same frame.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
