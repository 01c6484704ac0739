/*
 * Binds one conference member row to a ConferenceDetailMemberViewModel and a LoadMemberListener.
 * The setters and the observed-field callbacks each OR a bit into mDirtyFlags and request a
 * rebind. executeBindings later reads and clears those bits under a lock and updates only the
 * views whose inputs changed. The member bean's isOrganizer picks the arrow's visibility, the
 * count text colour, and whether the text is a formatted member count or a fixed tip. Its
 * conferenceStatus hides the clickable container when it equals 2, and that container's click goes
 * through mCallback15 into _internalCallbackOnClick, which calls whatever listener is set at click
 * time.
 */
package com.norveto.alvitra.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableInt;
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
import com.norveto.alvitra.generated.callback.OnClickListener;
import com.norveto.alvitra.ui.conference.detail.data.ConferenceDetailMemberModel;
import com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailMemberViewModel;
import com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailViewModel;

/**
 * Implements OnClickListener.Listener so the click wrapper created with source id 1 routes clicks
 * back into _internalCallbackOnClick.
 */
public class ConferenceDetailInfoMemberItemBindingImpl extends ConferenceDetailInfoMemberItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Index 4 of the bindings array, the member title, is located by its view id; it is
        // referenced by no binding expression.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_member_title, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ConstraintLayout mboundView1;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback15;

    public ConferenceDetailInfoMemberItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps 5 views into an array whose positions the private constructor relies on: 0 the
        // LinearLayout root, 1 the ConstraintLayout, 2 the count text, 3 the arrow image, 4 the
        // title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ConferenceDetailInfoMemberItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 passed here sizes the observable slots, matching slot 0 (memberCount) and slot 1
        // (memberBean) used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (ImageView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            );
        // Clears the tags each mapped view carried, now that the views are held in fields.
        this.ivMemberNext.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.tvMemberTotal.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback15 = new OnClickListener(this, 1);
        // Flag 0x10 alone forces a full first pass, because it falls inside both the 0x17 and 0x16
        // masks and is the only flag that attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones initial value and any pending
                // bits, and 0x10 still makes every branch of executeBindings run.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x10 from construction, means executeBindings has not
            // consumed it yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 43 and 41 are the only variables this row accepts; any other id returns false so the
        // caller knows nothing was applied.
        if (43 == variableId) {
            setConferenceDetailMemberViewModel((ConferenceDetailMemberViewModel) variable);
        }
        else if (41 == variableId) {
            setLoadMemberListener((ConferenceDetailViewModel.LoadMemberListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setConferenceDetailMemberViewModel(@Nullable ConferenceDetailMemberViewModel ConferenceDetailMemberViewModel) {
        this.mConferenceDetailMemberViewModel = ConferenceDetailMemberViewModel;
        synchronized(this) {
            // Bit 0x4 lies inside both the 0x17 and 0x16 masks, so a new view model rereads the
            // member bean and recomputes visibility, colour and text.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }
    public void setLoadMemberListener(@Nullable ConferenceDetailViewModel.LoadMemberListener LoadMemberListener) {
        this.mLoadMemberListener = LoadMemberListener;
        synchronized(this) {
            // Bit 0x8 lies outside every mask in executeBindings, so a new listener changes no
            // view; it takes effect because the click handler reads mLoadMemberListener when the
            // click happens.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls: 0 for the memberCount ObservableInt, 1
        // for the member bean.
        switch (localFieldId) {
            case 0 :
                return onChangeConferenceDetailMemberViewModelMemberBeanMemberCount((ObservableInt) object, fieldId);
            case 1 :
                return onChangeConferenceDetailMemberViewModelMemberBean((ConferenceDetailMemberModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeConferenceDetailMemberViewModelMemberBeanMemberCount(ObservableInt ConferenceDetailMemberViewModelMemberBeanMemberCount, int fieldId) {
        // field id 0 stands for "all properties"
        if (fieldId == 0) {
            synchronized(this) {
                    // ObservableInt.set notifies with field id 0, so count changes land here. Bit
                    // 0x1 is inside 0x17 but not 0x16, so only the text is redone.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeConferenceDetailMemberViewModelMemberBean(ConferenceDetailMemberModel ConferenceDetailMemberViewModelMemberBean, int fieldId) {
        // Only whole-object notifications mark the bean dirty; a notification naming a single
        // property returns false and schedules no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the pending bits and clears them in one locked step, so a setter running during
        // this pass sets fresh bits for the next pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConferenceDetailMemberViewModel conferenceDetailMemberViewModel = mConferenceDetailMemberViewModel;
        ConferenceDetailViewModel.LoadMemberListener loadMemberListener = mLoadMemberListener;
        // These defaults stand for a missing view model or bean: isOrganizer false and status 0.
        // They give a hidden arrow, the level-4 colour, a visible container and the tip text.
        ConferenceDetailMemberModel conferenceDetailMemberViewModelMemberBean = null;
        boolean conferenceDetailMemberViewModelMemberBeanIsOrganizer = false;
        int ivMemberNextVisibility = 0;
        int tvMemberTotalTextColor = 0;
        int mboundView1Visibility = 0;
        ObservableInt conferenceDetailMemberViewModelMemberBeanMemberCount = null;
        int memberCountValue = 0;
        String memberCountText = null;
        String tvMemberTotalText = null;

        if ((dirtyFlags & 0x17L) != 0) {

            if (conferenceDetailMemberViewModel != null) {
                // read conferenceDetailMemberViewModel.memberBean
                conferenceDetailMemberViewModelMemberBean = conferenceDetailMemberViewModel.memberBean;
            }
            // Moves observation slot 1 to the current bean, or clears it when the bean is null, so
            // replacing the view model stops watching the old bean.
            updateRegistration(1, conferenceDetailMemberViewModelMemberBean);

            if (conferenceDetailMemberViewModelMemberBean != null) {
                // read conferenceDetailMemberViewModel.memberBean.isOrganizer
                conferenceDetailMemberViewModelMemberBeanIsOrganizer = conferenceDetailMemberViewModelMemberBean.isOrganizer;
            }

            if((dirtyFlags & 0x16L) != 0) {
                if(conferenceDetailMemberViewModelMemberBeanIsOrganizer) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800L;
                }
            }
            // Bit 0x400 marks the organizer case so the count string further down is built only
            // when it will be shown.
            if((dirtyFlags & 0x17L) != 0) {
                if(conferenceDetailMemberViewModelMemberBeanIsOrganizer) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

            // Example: an organizer in a meeting with status 1 gets a visible arrow, the level-2
            // colour and a visible container; a non-organizer with status 2 gets a hidden arrow,
            // the level-4 colour and a hidden container.
            if ((dirtyFlags & 0x16L) != 0) {
                // read conferenceDetailMemberViewModel.memberBean.isOrganizer ? View.VISIBLE : View.GONE
                ivMemberNextVisibility = ((conferenceDetailMemberViewModelMemberBeanIsOrganizer) ? (View.VISIBLE) : (View.GONE));
                // read conferenceDetailMemberViewModel.memberBean.isOrganizer ? text_color_level_2 : text_color_level_4
                tvMemberTotalTextColor = ((conferenceDetailMemberViewModelMemberBeanIsOrganizer) ? (getColorFromResource(tvMemberTotal, R.color.text_color_level_2)) : (getColorFromResource(tvMemberTotal, R.color.text_color_level_4)));

                // read conferenceDetailMemberViewModel.memberBean.conferenceStatus == 2
                int conferenceStatus = (conferenceDetailMemberViewModelMemberBean)!=null?(conferenceDetailMemberViewModelMemberBean.conferenceStatus):0;
                // Any status other than 2, including the 0 from a null bean, leaves the container
                // visible.
                boolean conferenceStatusFinished = conferenceStatus == 2;

                if((dirtyFlags & 0x16L) != 0) {
                    if(conferenceStatusFinished) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                // read conferenceDetailMemberViewModel.memberBean.conferenceStatus == 2 ? View.GONE : View.VISIBLE
                mboundView1Visibility = ((conferenceStatusFinished) ? (View.GONE) : (View.VISIBLE));
            }
        }
        // Runs only in the organizer case, so memberCount is observed and formatted only then.
        if ((dirtyFlags & 0x400L) != 0) {

                if (conferenceDetailMemberViewModelMemberBean != null) {
                    // read conferenceDetailMemberViewModel.memberBean.memberCount
                    conferenceDetailMemberViewModelMemberBeanMemberCount = conferenceDetailMemberViewModelMemberBean.memberCount;
                }
                // Registers slot 0 on memberCount so later count changes reach onFieldChange and
                // rebind the text.
                updateRegistration(0, conferenceDetailMemberViewModelMemberBeanMemberCount);

                // A null memberCount formats as 0.
                if (conferenceDetailMemberViewModelMemberBeanMemberCount != null) {
                    // read conferenceDetailMemberViewModel.memberBean.memberCount.get()
                    memberCountValue = conferenceDetailMemberViewModelMemberBeanMemberCount.get();
                }

                // read resources.getString(R.string.contact_dep_count_title, conferenceDetailMemberViewModel.memberBean.memberCount)
            memberCountText = this.tvMemberTotal.getResources().getString(R.string.contact_dep_count_title, memberCountValue);
        }
        // Example: an organizer whose count is 12 gets contact_dep_count_title formatted with 12.
        // For a non-organizer memberCountText stays null and the fixed conference_member_tips
        // string is used instead.
        if ((dirtyFlags & 0x17L) != 0) {

            // read conferenceDetailMemberViewModel.memberBean.isOrganizer ? contact_dep_count_title : conference_member_tips
            tvMemberTotalText = ((conferenceDetailMemberViewModelMemberBeanIsOrganizer) ? (memberCountText) : (this.tvMemberTotal.getResources().getString(R.string.conference_member_tips)));
        }
        if ((dirtyFlags & 0x16L) != 0) {

            this.ivMemberNext.setVisibility(ivMemberNextVisibility);
            this.mboundView1.setVisibility(mboundView1Visibility);
            this.tvMemberTotal.setTextColor(tvMemberTotalTextColor);
        }
        // Attached only after invalidateAll, since mCallback15 never changes and looks up the
        // listener itself on each click.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView1.setOnClickListener(mCallback15);
        }
        if ((dirtyFlags & 0x17L) != 0) {

            TextViewBindingAdapter.setText(this.tvMemberTotal, tvMemberTotalText);
        }
    }
    // callback functions
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // loadMemberListener != null
        boolean loadMemberListenerJavaLangObjectNull = false;
        // loadMemberListener
        ConferenceDetailViewModel.LoadMemberListener loadMemberListener = mLoadMemberListener;

        // Reads the listener at click time and ignores the click when none is set. sourceId is not
        // checked because this binding creates only one callback, id 1.
        loadMemberListenerJavaLangObjectNull = (loadMemberListener) != (null);
        if (loadMemberListenerJavaLangObjectNull) {

            loadMemberListener.loadMembers();
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): conferenceDetailMemberViewModel.memberBean.memberCount
        flag 1 (0x2L): conferenceDetailMemberViewModel.memberBean
        flag 2 (0x4L): conferenceDetailMemberViewModel
        flag 3 (0x8L): loadMemberListener
        flag 4 (0x10L): null
        flag 9 (0x200L): conferenceDetailMemberViewModel.memberBean.isOrganizer is false
        flag 10 (0x400L): conferenceDetailMemberViewModel.memberBean.isOrganizer is true
    flag mapping end*/
}
