/*
 * Binds one conference attendee row. It reads the avatar, name, position and delete flag from the
 * attendee model held by ConferenceAttendeeItemViewModel, pushes them into the row's image, texts
 * and visibilities, and routes taps on the row and on the delete icon to two listeners. Setters
 * and observable-change hooks only OR bits into mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the lock and rewrites only the views whose bits are set.
 * The four observables of the attendee model are watched through registration slots 0–3, which
 * onFieldChange maps back to bits 0x1–0x8, so editing one of them refreshes just its own views.
 */
package com.norveto.alvitra.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norveto.alvitra.contacts.viewmodel.ContactsSelectViewModel;
import com.norveto.alvitra.generated.callback.OnClickListener;
import com.norveto.alvitra.ui.conference.create.data.ConferenceAttendeeModel;
import com.norveto.alvitra.ui.conference.create.viewmodel.ConferenceAttendeeItemViewModel;
import com.norveto.alvitra.util.BindingUtils;

/**
 * Bits of mDirtyFlags: 0x1 placeholder, 0x2 avatar URL, 0x4 name, 0x8 position, 0x10 click
 * listener, 0x20 view model, 0x40 delete listener and 0x80 full refresh; the masks in
 * executeBindings are unions of these bits.
 */
public class ConferenceAttendeeItemBindingImpl extends ConferenceAttendeeItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both are null because the layout has no included layouts and no views mapped by id
        // alone, so every view is reached through its index in the bindings array.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Takes the row click, wired to mCallback13.
     */
    @NonNull
    private final LinearLayout mboundView1;
    /**
     * Holds the position text and is hidden when the position is empty.
     */
    @NonNull
    private final LinearLayout mboundView4;
    /**
     * Forwards taps on the row as source id 1 to _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener mCallback13;
    /**
     * Forwards taps on the delete icon as source id 2.
     */
    @Nullable
    private final View.OnClickListener mCallback14;

    public ConferenceAttendeeItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the 7 views of the layout into an array indexed by their place in
        // the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ConferenceAttendeeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots used by updateRegistration and onFieldChange (ids
        // 0–3); indices 6, 2, 3 and 5 become the delete icon, avatar, name and position views.
        super(bindingComponent, root, 4
            , (ImageView) bindings[6]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            );
        // Tags are cleared once each view has been taken from the bindings array.
        this.ivAttendeeDeleteIcon.setTag(null);
        this.ivAttendeeIcon.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.tvAttendeeName.setTag(null);
        this.tvAttendeePosition.setTag(null);
        // Attaches this binding to the root view so looking up the binding from that view returns
        // this instance.
        setRootTag(root);
        // listeners
        mCallback13 = new OnClickListener(this, 1);
        mCallback14 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x80 is set, yet it lies in every mask tested in executeBindings, so one
                // pass refreshes all views; it is also the only bit that attaches the click
                // listeners.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no included bindings, so pending work means only a non-zero mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids change nothing and return false, so the caller can tell that the variable
        // does not belong to this layout.
        boolean variableSet = true;
        if (23 == variableId) {
            setContactsSelectItemViewModelClickListener((ContactsSelectViewModel.OnItemClickListener) variable);
        }
        else if (27 == variableId) {
            setConferenceAttendeeItemViewModel((ConferenceAttendeeItemViewModel) variable);
        }
        else if (65 == variableId) {
            setContactsSelectItemViewModelDeleteClickListener((ContactsSelectViewModel.OnItemDeleteListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContactsSelectItemViewModelClickListener(@Nullable ContactsSelectViewModel.OnItemClickListener ContactsSelectItemViewModelClickListener) {
        // Bit 0x10 is in none of the masks of executeBindings. The listener is read only when a
        // click arrives, so setting it redraws nothing.
        this.mContactsSelectItemViewModelClickListener = ContactsSelectItemViewModelClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setConferenceAttendeeItemViewModel(@Nullable ConferenceAttendeeItemViewModel ConferenceAttendeeItemViewModel) {
        // Bit 0x20 is in every data mask, so a new view model re-reads all attendee fields and
        // re-registers all four observables.
        this.mConferenceAttendeeItemViewModel = ConferenceAttendeeItemViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setContactsSelectItemViewModelDeleteClickListener(@Nullable ContactsSelectViewModel.OnItemDeleteListener ContactsSelectItemViewModelDeleteClickListener) {
        // As with the click listener, 0x40 updates no view; the delete handler reads this field
        // when the tap happens.
        this.mContactsSelectItemViewModelDeleteClickListener = ContactsSelectItemViewModelDeleteClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 placeholder,
        // 1 URL, 2 name, 3 position. Any other slot returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeConferenceAttendeeItemViewModelAttendeeModelAvarPlaceHolder((ObservableInt) object, fieldId);
            case 1 :
                return onChangeConferenceAttendeeItemViewModelAttendeeModelAvarUrl((ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeConferenceAttendeeItemViewModelAttendeeModelName((ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeConferenceAttendeeItemViewModelAttendeeModelPosition((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeConferenceAttendeeItemViewModelAttendeeModelAvarPlaceHolder(ObservableInt ConferenceAttendeeItemViewModelAttendeeModelAvarPlaceHolder, int fieldId) {
        // Only a change reported with fieldId 0 marks bit 0x1. Returning true lets the base class
        // schedule the rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeConferenceAttendeeItemViewModelAttendeeModelAvarUrl(ObservableField<java.lang.String> ConferenceAttendeeItemViewModelAttendeeModelAvarUrl, int fieldId) {
        // Same rule as the placeholder hook; bit 0x2 falls in mask 0xa3, so only the avatar image
        // is reloaded.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeConferenceAttendeeItemViewModelAttendeeModelName(ObservableField<java.lang.String> ConferenceAttendeeItemViewModelAttendeeModelName, int fieldId) {
        // Bit 0x4 falls only in mask 0xa4, so a name edit rewrites tvAttendeeName and nothing
        // else.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeConferenceAttendeeItemViewModelAttendeeModelPosition(ObservableField<java.lang.String> ConferenceAttendeeItemViewModelAttendeeModelPosition, int fieldId) {
        // Bit 0x8 falls in mask 0xa8, which refreshes both the position text and its row
        // visibility.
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
        // Taking and zeroing the flags under the lock means a change that arrives during the pass
        // sets fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are copied to locals once, so the whole pass works with one consistent set of
        // objects even if a setter runs meanwhile.
        ContactsSelectViewModel.OnItemClickListener contactsSelectItemViewModelClickListener = mContactsSelectItemViewModelClickListener;
        ConferenceAttendeeItemViewModel conferenceAttendeeItemViewModel = mConferenceAttendeeItemViewModel;
        ContactsSelectViewModel.OnItemDeleteListener contactsSelectItemViewModelDeleteClickListener = mContactsSelectItemViewModelDeleteClickListener;
        int attendeeModelAvarPlaceHolderGet = 0;
        java.lang.String attendeeModelAvarUrlGet = null;
        int ivAttendeeDeleteIconVisibile = 0;
        java.lang.String attendeeModelNameGet = null;
        java.lang.String attendeeModelPositionGet = null;
        int positionVisibility = 0;
        ConferenceAttendeeModel attendeeModel = null;
        ObservableField<java.lang.String> attendeeModelAvarUrl = null;
        ObservableInt attendeeModelAvarPlaceHolder = null;
        ObservableField<java.lang.String> attendeeModelName = null;
        ObservableField<java.lang.String> attendeeModelPosition = null;
        boolean canDeleted = false;

        // 0xaf is the union of every data bit (0x1, 0x2, 0x4, 0x8, 0x20, 0x80). With a null view
        // model the branches below still run and yield empty values: no URL, placeholder 0, null
        // texts, delete icon GONE and position row GONE.
        if ((dirtyFlags & 0xafL) != 0) {

                if (conferenceAttendeeItemViewModel != null) {
                    // read conferenceAttendeeItemViewModel.attendeeModel
                    attendeeModel = conferenceAttendeeItemViewModel.attendeeModel;
                }

            // 0xa3 covers placeholder, URL, view model and full refresh. Both image inputs are
            // read together because loadImage takes them in one call.
            if ((dirtyFlags & 0xa3L) != 0) {

                    if (attendeeModel != null) {
                        // read conferenceAttendeeItemViewModel.attendeeModel.avarPlaceHolder
                        attendeeModelAvarPlaceHolder = attendeeModel.avarPlaceHolder;
                        // read conferenceAttendeeItemViewModel.attendeeModel.avarUrl
                        attendeeModelAvarUrl = attendeeModel.avarUrl;
                    }
                    // Registering slots 0 and 1 on each pass moves the change listener to the
                    // observables of the current model, so later edits to them reach
                    // onFieldChange.
                    updateRegistration(0, attendeeModelAvarPlaceHolder);
                    updateRegistration(1, attendeeModelAvarUrl);


                    if (attendeeModelAvarPlaceHolder != null) {
                        // read conferenceAttendeeItemViewModel.attendeeModel.avarPlaceHolder.get()
                        attendeeModelAvarPlaceHolderGet = attendeeModelAvarPlaceHolder.get();
                    }
                    if (attendeeModelAvarUrl != null) {
                        // read conferenceAttendeeItemViewModel.attendeeModel.avarUrl.get()
                        attendeeModelAvarUrlGet = attendeeModelAvarUrl.get();
                    }
            }
            // 0xa0 means only a view model change or a full refresh. canDeleted is a plain field,
            // not an observable, so changing it on the same model shows only after the view model
            // is set again or everything is invalidated.
            if ((dirtyFlags & 0xa0L) != 0) {

                    if (attendeeModel != null) {
                        // read conferenceAttendeeItemViewModel.attendeeModel.canDeleted
                        canDeleted = attendeeModel.canDeleted;
                    }
                if((dirtyFlags & 0xa0L) != 0) {
                    if(canDeleted) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read conferenceAttendeeItemViewModel.attendeeModel.canDeleted ? View.VISIBLE : View.GONE
                    ivAttendeeDeleteIconVisibile = ((canDeleted) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0xa4 adds only the name bit to the view model and full refresh bits.
            if ((dirtyFlags & 0xa4L) != 0) {

                    if (attendeeModel != null) {
                        // read conferenceAttendeeItemViewModel.attendeeModel.name
                        attendeeModelName = attendeeModel.name;
                    }
                    updateRegistration(2, attendeeModelName);


                    if (attendeeModelName != null) {
                        // read conferenceAttendeeItemViewModel.attendeeModel.name.get()
                        attendeeModelNameGet = attendeeModelName.get();
                    }
            }
            // Example: a null or "" position makes TextUtils.isEmpty true, so mboundView4 becomes
            // GONE; "Manager" makes it VISIBLE and sets that text.
            if ((dirtyFlags & 0xa8L) != 0) {

                    if (attendeeModel != null) {
                        // read conferenceAttendeeItemViewModel.attendeeModel.position
                        attendeeModelPosition = attendeeModel.position;
                    }
                    updateRegistration(3, attendeeModelPosition);


                    if (attendeeModelPosition != null) {
                        // read conferenceAttendeeItemViewModel.attendeeModel.position.get()
                        attendeeModelPositionGet = attendeeModelPosition.get();
                    }


                    // read TextUtils.isEmpty(conferenceAttendeeItemViewModel.attendeeModel.position.get())
                    boolean attendeeModelPositionGetTextUtilsIsEmpty = TextUtils.isEmpty(attendeeModelPositionGet);
                if((dirtyFlags & 0xa8L) != 0) {
                    if(attendeeModelPositionGetTextUtilsIsEmpty) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read TextUtils.isEmpty(conferenceAttendeeItemViewModel.attendeeModel.position.get()) ? View.GONE : View.VISIBLE
                    positionVisibility = ((attendeeModelPositionGetTextUtilsIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // The listeners are attached only on a full refresh, which the constructor triggers. They
        // never need re-attaching because they look up the listener fields on each tap.
        if ((dirtyFlags & 0x80L) != 0) {

            this.ivAttendeeDeleteIcon.setOnClickListener(mCallback14);
            this.mboundView1.setOnClickListener(mCallback13);
        }
        if ((dirtyFlags & 0xa0L) != 0) {

            this.ivAttendeeDeleteIcon.setVisibility(ivAttendeeDeleteIconVisibile);
        }
        // Reloads the avatar whenever the URL or the placeholder changes, passing the current
        // pair.
        if ((dirtyFlags & 0xa3L) != 0) {

            BindingUtils.loadImage(this.ivAttendeeIcon, attendeeModelAvarUrlGet, attendeeModelAvarPlaceHolderGet,
                                true);
        }
        // Row visibility and text come from the same read of the position observable, so they stay
        // consistent with each other.
        if ((dirtyFlags & 0xa8L) != 0) {

            this.mboundView4.setVisibility(positionVisibility);
            TextViewBindingAdapter.setText(this.tvAttendeePosition, attendeeModelPositionGet);
        }
        if ((dirtyFlags & 0xa4L) != 0) {

            TextViewBindingAdapter.setText(this.tvAttendeeName, attendeeModelNameGet);
        }
    }
    /**
     * sourceId is the id given to OnClickListener in the constructor: 1 for the row, 2 for the
     * delete icon. Each case passes the current view model, which may be null, to its listener and
     * does nothing when no listener is set.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // The fields are read when the tap happens, so a listener set after binding is
                // used without any rebind.
                ContactsSelectViewModel.OnItemClickListener contactsSelectItemViewModelClickListener = mContactsSelectItemViewModelClickListener;
                ConferenceAttendeeItemViewModel conferenceAttendeeItemViewModel = mConferenceAttendeeItemViewModel;
                // contactsSelectItemViewModelClickListener != null
                boolean contactsSelectItemViewModelClickListenerJavaLangObjectNull = false;



                contactsSelectItemViewModelClickListenerJavaLangObjectNull = (contactsSelectItemViewModelClickListener) != (null);
                if (contactsSelectItemViewModelClickListenerJavaLangObjectNull) {




                    contactsSelectItemViewModelClickListener.onItemClick(conferenceAttendeeItemViewModel);
                }
                break;
            }
            case 2: {
                ContactsSelectViewModel.OnItemDeleteListener contactsSelectItemViewModelDeleteClickListener = mContactsSelectItemViewModelDeleteClickListener;
                // contactsSelectItemViewModelDeleteClickListener != null
                boolean contactsSelectItemViewModelDeleteClickListenerJavaLangObjectNull = false;
                ConferenceAttendeeItemViewModel conferenceAttendeeItemViewModel = mConferenceAttendeeItemViewModel;



                contactsSelectItemViewModelDeleteClickListenerJavaLangObjectNull = (contactsSelectItemViewModelDeleteClickListener) != (null);
                if (contactsSelectItemViewModelDeleteClickListenerJavaLangObjectNull) {




                    contactsSelectItemViewModelDeleteClickListener.onItemDeleteClick(conferenceAttendeeItemViewModel);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
