/*
 * Binds the attend row of a conference detail screen. It hides the whole row from the view model's
 * conferenceStatus, shows the invite text only for an organizer, and routes taps on the enter and
 * invite texts to one InviteClickListener. Setters OR bits into mDirtyFlags (0x1 listener, 0x2
 * view model, 0x4 full refresh) and request a rebind; executeBindings takes and clears the bits
 * and touches only the views whose bits are set. Nothing is observed, so view model field changes
 * appear only after the view model is set again or everything is invalidated.
 */
package com.norveto.alvitra.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norveto.alvitra.generated.callback.OnClickListener;
import com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailAttendViewModel;
import com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailViewModel;

public class ConferenceDetailAttendItemBindingImpl extends ConferenceDetailAttendItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * mCallback34 forwards enter taps as source id 2, and mCallback33 forwards invite taps as id
     * 1.
     */
    @Nullable
    private final View.OnClickListener mCallback34;
    @Nullable
    private final View.OnClickListener mCallback33;

    public ConferenceDetailAttendItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout has 3 views to map, and no included layouts or id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ConferenceDetailAttendItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots, since nothing is registered; indices 2 and 1 become tvEnter and
        // tvInvite, and index 0 is the root LinearLayout.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvEnter.setTag(null);
        this.tvInvite.setTag(null);
        setRootTag(root);
        // listeners
        mCallback34 = new OnClickListener(this, 2);
        mCallback33 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in both masks of executeBindings, so the first pass sets the
                // visibilities and attaches the listeners.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false with nothing changed.
        if (13 == variableId) {
            setInviteClickListener((ConferenceDetailViewModel.InviteClickListener) variable);
        }
        else if (55 == variableId) {
            setConferenceDetailAttendViewModel((ConferenceDetailAttendViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInviteClickListener(@Nullable ConferenceDetailViewModel.InviteClickListener InviteClickListener) {
        this.mInviteClickListener = InviteClickListener;
        synchronized(this) {
            // 0x1 is in no mask of executeBindings. The listener is read when a click arrives, so
            // no view changes.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setConferenceDetailAttendViewModel(@Nullable ConferenceDetailAttendViewModel ConferenceDetailAttendViewModel) {
        this.mConferenceDetailAttendViewModel = ConferenceDetailAttendViewModel;
        synchronized(this) {
            // 0x2 falls in mask 0x6, which re-reads the status and the organizer flag.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock keeps a concurrent change from being lost;
        // it sets new bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConferenceDetailViewModel.InviteClickListener inviteClickListener = mInviteClickListener;
        ConferenceDetailAttendViewModel conferenceDetailAttendViewModel = mConferenceDetailAttendViewModel;
        boolean conferenceDetailAttendViewModelIsOrganizer = false;
        int tvInviteVisibile = 0;
        int conferenceDetailAttendViewModelConferenceStatus = 0;
        int mboundView0Visibile = 0;

        // Example: status 2 with isOrganizer true gives root GONE and invite VISIBLE, while status
        // 0 with isOrganizer false gives root VISIBLE and invite GONE. A null view model reads as
        // status 0 and not organizer, so the row shows without the invite text.
        if ((dirtyFlags & 0x6L) != 0) {

                if (conferenceDetailAttendViewModel != null) {
                    // read conferenceDetailAttendViewModel.conferenceStatus
                    conferenceDetailAttendViewModelConferenceStatus = conferenceDetailAttendViewModel.conferenceStatus;
                    // read conferenceDetailAttendViewModel.isOrganizer
                    conferenceDetailAttendViewModelIsOrganizer = conferenceDetailAttendViewModel.isOrganizer;
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(conferenceDetailAttendViewModelIsOrganizer) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read conferenceDetailAttendViewModel.conferenceStatus == 2
                boolean conferenceDetailAttendViewModelConferenceStatusInt2 = (conferenceDetailAttendViewModelConferenceStatus) == (2);
                // read conferenceDetailAttendViewModel.isOrganizer ? View.VISIBLE : View.GONE
                tvInviteVisibile = ((conferenceDetailAttendViewModelIsOrganizer) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            if((dirtyFlags & 0x6L) != 0) {
                if(conferenceDetailAttendViewModelConferenceStatusInt2) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read conferenceDetailAttendViewModel.conferenceStatus == 2 ? View.GONE : View.VISIBLE
                mboundView0Visibile = ((conferenceDetailAttendViewModelConferenceStatusInt2) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView0.setVisibility(mboundView0Visibile);
            this.tvInvite.setVisibility(tvInviteVisibile);
        }
        // The listeners are attached only on a full refresh. They read mInviteClickListener on
        // each tap, so they never need re-attaching.
        if ((dirtyFlags & 0x4L) != 0) {

            this.tvEnter.setOnClickListener(mCallback34);
            this.tvInvite.setOnClickListener(mCallback33);
        }
    }
    /**
     * Both cases use the same InviteClickListener: source 2 (enter) calls onAttendClick and source
     * 1 (invite) calls onInviteClick. With no listener set, a tap does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                ConferenceDetailViewModel.InviteClickListener inviteClickListener = mInviteClickListener;
                // inviteClickListener != null
                boolean inviteClickListenerJavaLangObjectNull = false;



                inviteClickListenerJavaLangObjectNull = (inviteClickListener) != (null);
                if (inviteClickListenerJavaLangObjectNull) {




                    inviteClickListener.onAttendClick();
                }
                break;
            }
            case 1: {
                ConferenceDetailViewModel.InviteClickListener inviteClickListener = mInviteClickListener;
                // inviteClickListener != null
                boolean inviteClickListenerJavaLangObjectNull = false;



                inviteClickListenerJavaLangObjectNull = (inviteClickListener) != (null);
                if (inviteClickListenerJavaLangObjectNull) {




                    inviteClickListener.onInviteClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
