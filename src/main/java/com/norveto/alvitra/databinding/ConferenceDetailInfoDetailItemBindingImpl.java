/*
 * Binds a ConferenceDetailInfoViewModel's infoBean to a conference detail item laid out in a
 * RelativeLayout. The model setter and a change to the observed infoBean each set a bit in
 * mDirtyFlags and request a rebind. executeBindings then reads every infoBean getter at once and
 * writes all ten bound views together. The host password title is hidden when the host password is
 * null or empty. There is one observable slot, infoBean, and it is re-registered on each pass so
 * it follows whatever bean the current model holds.
 */
package com.norveto.alvitra.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.norveto.alvitra.R;
import com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailInfoViewModel;

public class ConferenceDetailInfoDetailItemBindingImpl extends ConferenceDetailInfoDetailItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists the views that have ids but no binding expressions, at indexes 11 to 20. Indexes 0
        // to 10 are the tagged views that carry bindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_conference_info, 11);
        sViewsWithIds.put(R.id.gl_conference_info_guide1, 12);
        sViewsWithIds.put(R.id.view_titile_divider, 13);
        sViewsWithIds.put(R.id.tv_conference_info_title_invite, 14);
        sViewsWithIds.put(R.id.tv_conference_info_title_time, 15);
        sViewsWithIds.put(R.id.tv_conference_info_title_vmr, 16);
        sViewsWithIds.put(R.id.tv_conference_info_title_guest_pwd, 17);
        sViewsWithIds.put(R.id.cl_conference_info_detail, 18);
        sViewsWithIds.put(R.id.gl_conference_info_detail_guide1, 19);
        sViewsWithIds.put(R.id.tv_conference_info_detail_title, 20);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ConferenceDetailInfoDetailItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 21 slots: 0 to 10 from layout tags and 11 to 20 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ConferenceDetailInfoDetailItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observable slot for infoBean. The array indexes must follow the
        // superclass parameter order; for example bindings[3] becomes tvConferenceInfoContentDate
        // and bindings[1] becomes tvConferenceInfoTitle.
        super(bindingComponent, root, 1
            , (android.support.constraint.ConstraintLayout) bindings[11]
            , (android.support.constraint.ConstraintLayout) bindings[18]
            , (android.support.constraint.Guideline) bindings[19]
            , (android.support.constraint.Guideline) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.view.View) bindings[13]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the views that carry bindings had tags, and these are cleared after mapBindings has
        // used them to find the views.
        this.tvConferenceInfoContentDate.setTag(null);
        this.tvConferenceInfoContentGuestPwd.setTag(null);
        this.tvConferenceInfoContentHostPwd.setTag(null);
        this.tvConferenceInfoContentHour.setTag(null);
        this.tvConferenceInfoContentInvite.setTag(null);
        this.tvConferenceInfoContentTotalHour.setTag(null);
        this.tvConferenceInfoContentVmr.setTag(null);
        this.tvConferenceInfoDetailContent.setTag(null);
        this.tvConferenceInfoTitle.setTag(null);
        this.tvConferenceInfoTitleHostPwd.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the first pass writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x4 is inside the 0x7 mask and already forces a
                // full refresh.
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
        // Any id other than 56 leaves the binding untouched and returns false.
        boolean variableSet = true;
        // 56 is the id of the conferenceDetailInfoViewModel variable
        if (56 == variableId) {
            setConferenceDetailInfoViewModel((ConferenceDetailInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setConferenceDetailInfoViewModel(@Nullable ConferenceDetailInfoViewModel ConferenceDetailInfoViewModel) {
        this.mConferenceDetailInfoViewModel = ConferenceDetailInfoViewModel;
        synchronized(this) {
            // Bit 0x2 is inside mask 0x7, so a new model re-reads infoBean and rewrites every
            // view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the one registered with updateRegistration(0, infoBean) in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeConferenceDetailInfoViewModelInfoBean((com.norveto.alvitra.ui.conference.detail.data.ConferenceDetailInfoModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeConferenceDetailInfoViewModelInfoBean(com.norveto.alvitra.ui.conference.detail.data.ConferenceDetailInfoModel ConferenceDetailInfoViewModelInfoBean, int fieldId) {
        // field id 0 means the whole object changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits under the lock, so bits set during this pass start
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String infoBeanHostPassword = null;
        java.lang.String infoBeanDate = null;
        java.lang.String infoBeanGuestPassword = null;
        com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailInfoViewModel conferenceDetailInfoViewModel = mConferenceDetailInfoViewModel;
        java.lang.String infoBeanEndTime = null;
        java.lang.String infoBeanTitle = null;
        boolean infoBeanHostPasswordIsEmpty = false;
        java.lang.String infoBeanInvitor = null;
        java.lang.String infoBeanTotalTime = null;
        java.lang.String infoBeanStartTime = null;
        java.lang.String infoBeanVmrNum = null;
        java.lang.String infoBeanDescription = null;
        int infoBeanHostPasswordIsEmptyVisibilityGone = 0;
        com.norveto.alvitra.ui.conference.detail.data.ConferenceDetailInfoModel infoBean = null;

        // 0x7 is 0x1|0x2|0x4, so any of a bean change, a model change or a full invalidation
        // refreshes all the views at once.
        if ((dirtyFlags & 0x7L) != 0) {



                if (conferenceDetailInfoViewModel != null) {
                    // read conferenceDetailInfoViewModel.infoBean
                    infoBean = conferenceDetailInfoViewModel.infoBean;
                }
                // Runs even when infoBean is null, so slot 0 never stays attached to a bean from
                // an earlier model.
                updateRegistration(0, infoBean);


                // With no bean, every string stays null and the views below get null text.
                if (infoBean != null) {
                    // read conferenceDetailInfoViewModel.infoBean.title
                    infoBeanTitle = infoBean.getTitle();
                    // read conferenceDetailInfoViewModel.infoBean.totalTime
                    infoBeanTotalTime = infoBean.getTotalTime();
                    // read conferenceDetailInfoViewModel.infoBean.guestPassword
                    infoBeanGuestPassword = infoBean.getGuestPassword();
                    // read conferenceDetailInfoViewModel.infoBean.endTime
                    infoBeanEndTime = infoBean.getEndTime();
                    // read conferenceDetailInfoViewModel.infoBean.date
                    infoBeanDate = infoBean.getDate();
                    // read conferenceDetailInfoViewModel.infoBean.vmrNum
                    infoBeanVmrNum = infoBean.getVmrNum();
                    // read conferenceDetailInfoViewModel.infoBean.invitor
                    infoBeanInvitor = infoBean.getInvitor();
                    // read conferenceDetailInfoViewModel.infoBean.startTime
                    infoBeanStartTime = infoBean.getStartTime();
                    // read conferenceDetailInfoViewModel.infoBean.hostPassword
                    infoBeanHostPassword = infoBean.getHostPassword();
                    // read conferenceDetailInfoViewModel.infoBean.description
                    infoBeanDescription = infoBean.getDescription();
                }


                // read TextUtils.isEmpty(conferenceDetailInfoViewModel.infoBean.hostPassword)
                infoBeanHostPasswordIsEmpty = android.text.TextUtils.isEmpty(infoBeanHostPassword);
            if((dirtyFlags & 0x7L) != 0) {
                if(infoBeanHostPasswordIsEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read TextUtils.isEmpty(conferenceDetailInfoViewModel.infoBean.hostPassword) ? View.GONE : View.VISIBLE
                infoBeanHostPasswordIsEmptyVisibilityGone = ((infoBeanHostPasswordIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvConferenceInfoContentDate, infoBeanDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvConferenceInfoContentGuestPwd, infoBeanGuestPassword);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvConferenceInfoContentHostPwd, infoBeanHostPassword);
            // Start and end time go together to the model's static setter for one view, rather
            // than through setText.
            com.norveto.alvitra.ui.conference.detail.data.ConferenceDetailInfoModel.setStartEndTime(this.tvConferenceInfoContentHour, infoBeanStartTime, infoBeanEndTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvConferenceInfoContentInvite, infoBeanInvitor);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvConferenceInfoContentTotalHour, infoBeanTotalTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvConferenceInfoContentVmr, infoBeanVmrNum);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvConferenceInfoDetailContent, infoBeanDescription);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvConferenceInfoTitle, infoBeanTitle);
            // Only the host password title is hidden. The content view next to it still receives
            // setText with the null or empty value.
            this.tvConferenceInfoTitleHostPwd.setVisibility(infoBeanHostPasswordIsEmptyVisibilityGone);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): conferenceDetailInfoViewModel.infoBean
        flag 1 (0x2L): conferenceDetailInfoViewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): TextUtils.isEmpty(conferenceDetailInfoViewModel.infoBean.hostPassword) ? View.GONE : View.VISIBLE
        flag 4 (0x10L): TextUtils.isEmpty(conferenceDetailInfoViewModel.infoBean.hostPassword) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
