/*
 * Keeps the conference title card in step with a ConferenceDetailInfoViewModel and a QR-code click
 * listener by using dirty bits. The setters and onFieldChange set bits in mDirtyFlags under a lock
 * and ask for a rebind. executeBindings then takes and clears those bits and reads every displayed
 * field from the model's infoBean. It writes texts, visibilities and the status color to the
 * views. The view model's infoBean is registered as observable field 0, so a change notification
 * from it makes the bean dirty again. Clicks on the QR image reach _internalCallbackOnClick
 * through mCallback1, which reads the current listener at click time.
 */
package com.norveto.alvitra.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.norveto.alvitra.R;

/**
 * Implements the OnClickListener.Listener callback so that the one shared click callback can route
 * back into this instance.
 */
public class ConferenceDetailTitleItemBindingImpl extends ConferenceDetailTitleItemBinding implements com.norveto.alvitra.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_conference_info, 14);
        sViewsWithIds.put(R.id.cl_duration, 15);
        sViewsWithIds.put(R.id.view_titile_divider, 16);
        sViewsWithIds.put(R.id.tv_conference_info_title_invite, 17);
        sViewsWithIds.put(R.id.tv_conference_info_title_vmr, 18);
        sViewsWithIds.put(R.id.tv_conference_info_title_guest_pwd, 19);
    }
    @NonNull
    private final android.widget.RelativeLayout rootRelativeLayout;
    /**
     * Created once in the constructor and attached to ivQrCode during the first full rebind.
     */
    @Nullable
    private final View.OnClickListener mCallback1;

    /**
     * The array has 20 slots: slot 0 is the root, slots 1 to 13 are views with bound expressions,
     * and slots 14 to 19 come from sViewsWithIds.
     */
    public ConferenceDetailTitleItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ConferenceDetailTitleItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1 because only infoBean is observed, and it is registered as
        // field 0 in executeBindings. Each cast picks the array slot that matches the view passed
        // to the base constructor.
        super(bindingComponent, root, 1
            , (android.support.constraint.ConstraintLayout) bindings[14]
            , (android.support.constraint.ConstraintLayout) bindings[15]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[16]
            );
        // Clears the view tags that mapBindings used to locate views 0 to 13, so those tags are
        // not left on the views.
        this.ivQrCode.setTag(null);
        this.rootRelativeLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootRelativeLayout.setTag(null);
        this.tvConferenceInfoContentGuestPwd.setTag(null);
        this.tvConferenceInfoContentHostPwd.setTag(null);
        this.tvConferenceInfoContentInvite.setTag(null);
        this.tvConferenceInfoContentVmr.setTag(null);
        this.tvConferenceInfoTitle.setTag(null);
        this.tvConferenceInfoTitleHostPwd.setTag(null);
        this.tvDuration.setTag(null);
        this.tvEndDate.setTag(null);
        this.tvEndTime.setTag(null);
        this.tvStartDate.setTag(null);
        this.tvStartTime.setTag(null);
        this.tvStatus.setTag(null);
        // Stores this binding on the root view, so a later lookup from that root returns this same
        // instance.
        setRootTag(root);
        // listeners
        mCallback1 = new com.norveto.alvitra.generated.callback.OnClickListener(this, 1);
        // Forces the first executeBindings to set the click listener and fill every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned rather than OR-ed, because 0x8 alone satisfies every check
                // in executeBindings (0x8 & 0xb and 0x8 & 0x8 are both nonzero).
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // There are no child bindings to ask, so pending work means only that some dirty bit is
        // set.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare, so a generic caller can tell the
        // variable was ignored. Ids 56 and 68 match the ids that the two setters pass to
        // notifyPropertyChanged.
        boolean variableSet = true;
        if (56 == variableId) {
            setConferenceDetailInfoViewModel((com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailInfoViewModel) variable);
        }
        else if (68 == variableId) {
            setQrCodeClickListener((com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailViewModel.QRCodeClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setConferenceDetailInfoViewModel(@Nullable com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailInfoViewModel ConferenceDetailInfoViewModel) {
        this.mConferenceDetailInfoViewModel = ConferenceDetailInfoViewModel;
        synchronized(this) {
            // Bit 0x2 is in the 0xb mask, so the next executeBindings re-reads infoBean from the
            // new model and re-registers it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }
    public void setQrCodeClickListener(@Nullable com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailViewModel.QRCodeClickListener QrCodeClickListener) {
        this.mQrCodeClickListener = QrCodeClickListener;
        synchronized(this) {
            // Bit 0x4 is outside both 0xb and 0x8, so a listener change alone updates no views.
            // For example, with flags at 0x4, (0x4 & 0xb) = 0 and (0x4 & 0x8) = 0. The new
            // listener still takes effect because the click callback reads mQrCodeClickListener on
            // each click.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the infoBean registered in executeBindings, is observed. Any other
        // id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeConferenceDetailInfoViewModelInfoBean((com.norveto.alvitra.ui.conference.detail.data.ConferenceDetailInfoModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeConferenceDetailInfoViewModelInfoBean(com.norveto.alvitra.ui.conference.detail.data.ConferenceDetailInfoModel ConferenceDetailInfoViewModelInfoBean, int fieldId) {
        switch (fieldId) {
            // Only property id 0 dirties the bean, which then re-reads every field. Other property
            // ids return false, so no rebind is requested.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setter running during binding sets
        // fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String conferenceDetailInfoViewModelInfoBeanEndDate = null;
        java.lang.String conferenceDetailInfoViewModelInfoBeanTitle = null;
        java.lang.String conferenceDetailInfoViewModelInfoBeanGuestPassword = null;
        int conferenceDetailInfoViewModelInfoBeanColorStatus = 0;
        java.lang.String conferenceDetailInfoViewModelInfoBeanHostPassword = null;
        com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailInfoViewModel conferenceDetailInfoViewModel = mConferenceDetailInfoViewModel;
        boolean conferenceDetailInfoViewModelInfoBeanIsOrganizer = false;
        java.lang.String conferenceDetailInfoViewModelInfoBeanTotalTime = null;
        java.lang.String conferenceDetailInfoViewModelInfoBeanStartTime = null;
        com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailViewModel.QRCodeClickListener qrCodeClickListener = mQrCodeClickListener;
        int conferenceDetailInfoViewModelInfoBeanConferenceStatus = 0;
        java.lang.String conferenceDetailInfoViewModelInfoBeanVmrNum = null;
        java.lang.String conferenceDetailInfoViewModelInfoBeanCurrentStatus = null;
        java.lang.String conferenceDetailInfoViewModelInfoBeanEndTime = null;
        com.norveto.alvitra.ui.conference.detail.data.ConferenceDetailInfoModel conferenceDetailInfoViewModelInfoBean = null;
        int conferenceDetailInfoViewModelIsConferenceInProgressViewGONEViewVISIBLE = 0;
        java.lang.String conferenceDetailInfoViewModelInfoBeanInvitor = null;
        int conferenceDetailInfoViewModelInfoBeanOrganizerViewVISIBLEViewGONE = 0;
        boolean conferenceDetailInfoViewModelIsConferenceInProgress = false;
        java.lang.String conferenceDetailInfoViewModelInfoBeanDate = null;

        // Mask 0xb covers the bean (0x1), the view model (0x2) and a full invalidate (0x8). It
        // leaves out only the listener bit 0x4.
        if ((dirtyFlags & 0xbL) != 0) {


            if (conferenceDetailInfoViewModel != null) {
                // read conferenceDetailInfoViewModel.infoBean
                conferenceDetailInfoViewModelInfoBean = conferenceDetailInfoViewModel.infoBean;
            }
            // Moves the observer for field 0 to the current bean. If the bean is null, any earlier
            // bean stops being observed, so a stale model can no longer trigger rebinds.
            updateRegistration(0, conferenceDetailInfoViewModelInfoBean);


            // If the model or bean is null, every value keeps its default: strings null,
            // isOrganizer false, status 0 and color 0. The host-password views are then GONE and
            // the QR image is VISIBLE.
            if (conferenceDetailInfoViewModelInfoBean != null) {
                // read conferenceDetailInfoViewModel.infoBean.endDate
                conferenceDetailInfoViewModelInfoBeanEndDate = conferenceDetailInfoViewModelInfoBean.getEndDate();
                // read conferenceDetailInfoViewModel.infoBean.title
                conferenceDetailInfoViewModelInfoBeanTitle = conferenceDetailInfoViewModelInfoBean.getTitle();
                // read conferenceDetailInfoViewModel.infoBean.organizer
                conferenceDetailInfoViewModelInfoBeanIsOrganizer = conferenceDetailInfoViewModelInfoBean.isOrganizer();
                // read conferenceDetailInfoViewModel.infoBean.totalTime
                conferenceDetailInfoViewModelInfoBeanTotalTime = conferenceDetailInfoViewModelInfoBean.getTotalTime();
                // read conferenceDetailInfoViewModel.infoBean.conferenceStatus
                conferenceDetailInfoViewModelInfoBeanConferenceStatus = conferenceDetailInfoViewModelInfoBean.getConferenceStatus();
                // read conferenceDetailInfoViewModel.infoBean.guestPassword
                conferenceDetailInfoViewModelInfoBeanGuestPassword = conferenceDetailInfoViewModelInfoBean.getGuestPassword();
                // read conferenceDetailInfoViewModel.infoBean.endTime
                conferenceDetailInfoViewModelInfoBeanEndTime = conferenceDetailInfoViewModelInfoBean.getEndTime();
                // read conferenceDetailInfoViewModel.infoBean.date
                conferenceDetailInfoViewModelInfoBeanDate = conferenceDetailInfoViewModelInfoBean.getDate();
                // read conferenceDetailInfoViewModel.infoBean.vmrNum
                conferenceDetailInfoViewModelInfoBeanVmrNum = conferenceDetailInfoViewModelInfoBean.getVmrNum();
                // read conferenceDetailInfoViewModel.infoBean.currentStatus
                conferenceDetailInfoViewModelInfoBeanCurrentStatus = conferenceDetailInfoViewModelInfoBean.getCurrentStatus();
                // read conferenceDetailInfoViewModel.infoBean.invitor
                conferenceDetailInfoViewModelInfoBeanInvitor = conferenceDetailInfoViewModelInfoBean.getInvitor();
                // read conferenceDetailInfoViewModel.infoBean.colorStatus
                conferenceDetailInfoViewModelInfoBeanColorStatus = conferenceDetailInfoViewModelInfoBean.getColorStatus();
                // read conferenceDetailInfoViewModel.infoBean.startTime
                conferenceDetailInfoViewModelInfoBeanStartTime = conferenceDetailInfoViewModelInfoBean.getStartTime();
                // read conferenceDetailInfoViewModel.infoBean.hostPassword
                conferenceDetailInfoViewModelInfoBeanHostPassword = conferenceDetailInfoViewModelInfoBean.getHostPassword();
            }
        if((dirtyFlags & 0xbL) != 0) {
            if(conferenceDetailInfoViewModelInfoBeanIsOrganizer) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
        }
            // read conferenceDetailInfoViewModel.infoBean.organizer ? View.VISIBLE : View.GONE
            conferenceDetailInfoViewModelInfoBeanOrganizerViewVISIBLEViewGONE = ((conferenceDetailInfoViewModelInfoBeanIsOrganizer) ? (View.VISIBLE) : (View.GONE));


            // Only a status equal to 2 counts as in progress and hides the QR image. For example,
            // status 0 or 3 leaves ivQrCode VISIBLE.
            if (conferenceDetailInfoViewModelInfoBeanConferenceStatus == 2) {
                conferenceDetailInfoViewModelIsConferenceInProgress = true;
            }
                    else {
                conferenceDetailInfoViewModelIsConferenceInProgress = false;
            }
        if((dirtyFlags & 0xbL) != 0) {
            if(conferenceDetailInfoViewModelIsConferenceInProgress) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }


            // conference status 2 ? View.GONE : View.VISIBLE
            conferenceDetailInfoViewModelIsConferenceInProgressViewGONEViewVISIBLE = ((conferenceDetailInfoViewModelIsConferenceInProgress) ? (View.GONE) : (View.VISIBLE));
        }

        // The listener object never changes, so it is attached only on a full invalidate, in
        // practice the one from the constructor.
        if ((dirtyFlags & 0x8L) != 0) {

            this.ivQrCode.setOnClickListener(mCallback1);
        }

        // Every bound view is rewritten whenever the bean, the model or everything is dirty, even
        // if only one field of the bean changed.
        if ((dirtyFlags & 0xbL) != 0) {

            this.ivQrCode.setVisibility(conferenceDetailInfoViewModelIsConferenceInProgressViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.tvConferenceInfoContentGuestPwd, conferenceDetailInfoViewModelInfoBeanGuestPassword);
            TextViewBindingAdapter.setText(this.tvConferenceInfoContentHostPwd, conferenceDetailInfoViewModelInfoBeanHostPassword);
            this.tvConferenceInfoContentHostPwd.setVisibility(conferenceDetailInfoViewModelInfoBeanOrganizerViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.tvConferenceInfoContentInvite, conferenceDetailInfoViewModelInfoBeanInvitor);
            TextViewBindingAdapter.setText(this.tvConferenceInfoContentVmr, conferenceDetailInfoViewModelInfoBeanVmrNum);
            TextViewBindingAdapter.setText(this.tvConferenceInfoTitle, conferenceDetailInfoViewModelInfoBeanTitle);
            this.tvConferenceInfoTitleHostPwd.setVisibility(conferenceDetailInfoViewModelInfoBeanOrganizerViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.tvDuration, conferenceDetailInfoViewModelInfoBeanTotalTime);
            TextViewBindingAdapter.setText(this.tvEndDate, conferenceDetailInfoViewModelInfoBeanEndDate);
            TextViewBindingAdapter.setText(this.tvEndTime, conferenceDetailInfoViewModelInfoBeanEndTime);
            TextViewBindingAdapter.setText(this.tvStartDate, conferenceDetailInfoViewModelInfoBeanDate);
            TextViewBindingAdapter.setText(this.tvStartTime, conferenceDetailInfoViewModelInfoBeanStartTime);
            // colorStatus is used directly as an ARGB color value, not as a resource id. With the
            // default of 0 the text is fully transparent.
            this.tvStatus.setTextColor(conferenceDetailInfoViewModelInfoBeanColorStatus);
            TextViewBindingAdapter.setText(this.tvStatus, conferenceDetailInfoViewModelInfoBeanCurrentStatus);
        }
    }
    /**
     * sourceId is ignored because mCallback1 is the only callback, and it is created with id 1.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // qrCodeClickListener != null
        boolean qrCodeClickListenerJavaLangObjectNull = false;
        // qrCodeClickListener
        com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailViewModel.QRCodeClickListener qrCodeClickListener = mQrCodeClickListener;


        // The listener is read once into a local variable, so if another thread sets it to null
        // after the check, this call still uses a non-null reference.
        qrCodeClickListenerJavaLangObjectNull = (qrCodeClickListener) != (null);
        if (qrCodeClickListenerJavaLangObjectNull) {
            qrCodeClickListener.onQRCodeClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: conferenceDetailInfoViewModel.infoBean
        0x2L: conferenceDetailInfoViewModel
        0x4L: qrCodeClickListener
        0x8L: invalidate all
    flag mapping end*/
}
