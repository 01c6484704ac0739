/*
 * Binds the conference "other" item to a ConferenceDetailEnterMeetingViewModel and an
 * OtherItemClicklistener. The setters OR a bit into mDirtyFlags and request a rebind.
 * executeBindings reads and clears those bits, hides the whole item when the enter bean's
 * conferenceStatus equals 2, and attaches three click wrappers. Each wrapper carries a source id
 * that _internalCallbackOnClick maps to the web, client or phone callback of the listener set at
 * click time. Nothing is observed, so changes inside the view model or its bean reach the views
 * only when the view model is set again or everything is invalidated.
 */
package com.norveto.alvitra.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.generated.callback.OnClickListener;
import com.norveto.alvitra.ui.conference.detail.data.ConferenceDetailEnterModel;
import com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailEnterMeetingViewModel;
import com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailViewModel;

public class ConferenceDetailOtherItemBindingImpl extends ConferenceDetailOtherItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the title is found by view id, at index 4, and it has no bound expression.
        sViewsWithIds.put(R.id.tv_title, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback16;
    @Nullable
    private final View.OnClickListener mCallback17;
    @Nullable
    private final View.OnClickListener mCallback18;

    public ConferenceDetailOtherItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views are mapped: 0 the root, 1 the web container, 2 the client container, 3 the
        // phone container, 4 the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ConferenceDetailOtherItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[2]
            , (ConstraintLayout) bindings[3]
            , (ConstraintLayout) bindings[1]
            , (TextView) bindings[4]
            );
        this.clEnterClient.setTag(null);
        this.clEnterPhone.setTag(null);
        this.clEnterWeb.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback16 = new OnClickListener(this, 1);
        mCallback17 = new OnClickListener(this, 2);
        mCallback18 = new OnClickListener(this, 3);
        // 0x4 falls inside the 0x5 mask, so the first pass both sets visibility and attaches the
        // click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones initial value and any pending
                // bits with 0x4.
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
        // Only ids 3 and 31 are accepted; any other id returns false so the caller knows nothing
        // was applied.
        if (3 == variableId) {
            setConferenceDetailEnterMeetingViewModel((ConferenceDetailEnterMeetingViewModel) variable);
        }
        else if (31 == variableId) {
            setOtherItemClicklistener((ConferenceDetailViewModel.OtherItemClicklistener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setConferenceDetailEnterMeetingViewModel(@Nullable ConferenceDetailEnterMeetingViewModel ConferenceDetailEnterMeetingViewModel) {
        this.mConferenceDetailEnterMeetingViewModel = ConferenceDetailEnterMeetingViewModel;
        synchronized(this) {
            // Bit 0x1 is inside 0x5, so a new view model recomputes the item's visibility.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setOtherItemClicklistener(@Nullable ConferenceDetailViewModel.OtherItemClicklistener OtherItemClicklistener) {
        this.mOtherItemClicklistener = OtherItemClicklistener;
        synchronized(this) {
            // Bit 0x2 lies outside both masks in executeBindings, so a new listener needs no view
            // work; clicks read mOtherItemClicklistener when they happen.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered observables there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setter called mid-pass queues another pass
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConferenceDetailEnterModel conferenceDetailEnterMeetingViewModelEnterBean = null;
        ConferenceDetailEnterMeetingViewModel conferenceDetailEnterMeetingViewModel = mConferenceDetailEnterMeetingViewModel;
        ConferenceDetailViewModel.OtherItemClicklistener otherItemClicklistener = mOtherItemClicklistener;
        int androidxDatabindingViewDataBindingSafeUnboxConferenceDetailEnterMeetingViewModelEnterBeanConferenceStatus = 0;

        if ((dirtyFlags & 0x5L) != 0) {

                // getEnterBean is called on every pass where 0x1 or 0x4 is set; a null view model
                // or bean gives status 0.
                if (conferenceDetailEnterMeetingViewModel != null) {
                    // read conferenceDetailEnterMeetingViewModel.getEnterBean()
                    conferenceDetailEnterMeetingViewModelEnterBean = conferenceDetailEnterMeetingViewModel.getEnterBean();
                }

                // read conferenceDetailEnterMeetingViewModel.getEnterBean().conferenceStatus
                androidxDatabindingViewDataBindingSafeUnboxConferenceDetailEnterMeetingViewModelEnterBeanConferenceStatus = (conferenceDetailEnterMeetingViewModelEnterBean)!=null?(conferenceDetailEnterMeetingViewModelEnterBean.conferenceStatus):0;

            // The same int is then overwritten with the visibility result: status 2 becomes
            // View.GONE, and any other value, such as 0 or 1, becomes View.VISIBLE.
            if((dirtyFlags & 0x5L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxConferenceDetailEnterMeetingViewModelEnterBeanConferenceStatus == 2) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            // read (conferenceDetailEnterMeetingViewModel.getEnterBean().conferenceStatus == 2) ? View.GONE : View.VISIBLE
            androidxDatabindingViewDataBindingSafeUnboxConferenceDetailEnterMeetingViewModelEnterBeanConferenceStatus = ((androidxDatabindingViewDataBindingSafeUnboxConferenceDetailEnterMeetingViewModelEnterBeanConferenceStatus == 2) ? (View.GONE) : (View.VISIBLE));

        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The wrappers never change, so they are set only on invalidateAll: client gets id 2,
            // phone id 3 and web id 1.
            this.clEnterClient.setOnClickListener(mCallback17);
            this.clEnterPhone.setOnClickListener(mCallback18);
            this.clEnterWeb.setOnClickListener(mCallback16);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Applies to the root, so status 2 hides the entire item, including its title.
            this.mboundView0.setVisibility(androidxDatabindingViewDataBindingSafeUnboxConferenceDetailEnterMeetingViewModelEnterBeanConferenceStatus);
        }
    }
    // callback functions
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Each case rereads the listener field and does nothing when it is null; an id outside 1
        // to 3 matches no case and is ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // otherItemClicklistener != null
                boolean otherItemClicklistenerJavaLangObjectNull = false;
                // otherItemClicklistener
                ConferenceDetailViewModel.OtherItemClicklistener otherItemClicklistener = mOtherItemClicklistener;

                otherItemClicklistenerJavaLangObjectNull = (otherItemClicklistener) != (null);
                if (otherItemClicklistenerJavaLangObjectNull) {

                    otherItemClicklistener.onWebClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // otherItemClicklistener != null
                boolean otherItemClicklistenerJavaLangObjectNull = false;
                // otherItemClicklistener
                ConferenceDetailViewModel.OtherItemClicklistener otherItemClicklistener = mOtherItemClicklistener;

                otherItemClicklistenerJavaLangObjectNull = (otherItemClicklistener) != (null);
                if (otherItemClicklistenerJavaLangObjectNull) {

                    otherItemClicklistener.onClientClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // otherItemClicklistener != null
                boolean otherItemClicklistenerJavaLangObjectNull = false;
                // otherItemClicklistener
                ConferenceDetailViewModel.OtherItemClicklistener otherItemClicklistener = mOtherItemClicklistener;

                otherItemClicklistenerJavaLangObjectNull = (otherItemClicklistener) != (null);
                if (otherItemClicklistenerJavaLangObjectNull) {

                    otherItemClicklistener.onPhoneClick();
                }
                break;
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): conferenceDetailEnterMeetingViewModel
        flag 1 (0x2L): otherItemClicklistener
        flag 2 (0x4L): null
        flag 3 (0x8L): conferenceDetailEnterMeetingViewModel.getEnterBean().conferenceStatus == 2 ? View.GONE : View.VISIBLE
        flag 4 (0x10L): conferenceDetailEnterMeetingViewModel.getEnterBean().conferenceStatus == 2 ? View.GONE : View.VISIBLE
    flag mapping end*/
}
