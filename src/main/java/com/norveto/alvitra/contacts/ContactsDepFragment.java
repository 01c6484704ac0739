/*
 * Shows the people and subdepartments of one department as an alphabetically indexed list, either
 * for browsing or for picking invitees in edit mode. newInstance stores the department id, the
 * mode and a hyphen-joined breadcrumb name in the arguments. onCreateView rebuilds the rows from
 * ContactsDepViewModel, sorts them with the index bar's data helper, and hands that one list to
 * the view model, the index bar and the sticky-header decoration. Tapping a subdepartment pushes
 * another instance with a longer breadcrumb. Tapping a person either toggles selection or opens
 * ContactsDetailFragment. Selection changes go to the ContactsManager singleton's select lists,
 * then ContactsSelectedViewModel is refreshed.
 */
package com.norveto.alvitra.contacts;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.MessageQueue;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvitra.skeleton.util.CustomLogUtil;
import com.mcxtzhang.indexlib.indexbar.bean.BaseIndexPinyinBean;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.norveto.alvitra.Bean.ContactBean;
import com.norveto.alvitra.Bean.ContactDepBean;
import com.norveto.alvitra.Bean.UserInfoBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.common.data.ToolbarModel;
import com.norveto.alvitra.contacts.data.BaseContactModel;
import com.norveto.alvitra.contacts.data.ContactDepModel;
import com.norveto.alvitra.contacts.data.ContactDetailModel;
import com.norveto.alvitra.contacts.data.ContactSelectStatus;
import com.norveto.alvitra.contacts.manager.ContactSelectedUtils;
import com.norveto.alvitra.contacts.manager.ContactsManager;
import com.norveto.alvitra.contacts.viewmodel.ContactsDepViewModel;
import com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel;
import com.norveto.alvitra.contacts.viewmodel.ContactsViewModel;
import com.norveto.alvitra.databinding.FragmentDepContactsBinding;
import com.norveto.alvitra.databinding.ToolbarBinding;
import com.norveto.alvitra.event.ContactSelectEvent;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.ui.conference.detail.ConferenceDetailFragment;
import com.norveto.alvitra.view.CustomDialogManager;
import com.norveto.alvitra.view.ToastShowCentel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

public class ContactsDepFragment extends BaseFragment {


    /**
     * True puts the screen in selection mode. This flag chooses the toolbar title, what a row tap
     * does, and whether the check icon reacts.
     */
    private boolean isEdit;
    /**
     * Breadcrumb prefix. When rows are loaded, "-" and the current department's name are appended
     * to it.
     */
    private String depParentName;
    private ContactsDepViewModel contactsViewModel;
    private FragmentDepContactsBinding binding;
    /**
     * One list instance is shared by the view model, the index bar and the decoration. Refreshes
     * clear and refill it in place so all three keep reading the same object.
     */
    private List<BaseIndexPinyinBean> mIndexBeanList;
    private ContactsSelectedViewModel contactsSelectedViewModel;
    private String depId;
    /**
     * In edit mode, a name containing "-" is already a breadcrumb from a nested level and is kept.
     * Any other name is replaced by the logged-in user's organisation name. If there is no user or
     * the organisation name is empty, depParentName stays null. Outside edit mode the name is used
     * as given. The values are written both to fields and to the arguments, and onCreateView reads
     * them back from the arguments.
     */
    public static ContactsDepFragment newInstance(String depId, String name, boolean isEdit, String belongTo) {
        ContactsDepFragment fragment = new ContactsDepFragment();
        fragment.isEdit = isEdit;
        fragment.depId = depId;
        // Because from is static, this overwrites the value seen by every instance of this
        // fragment, not just the new one.
        from = belongTo;
        if (isEdit) {
            UserInfoBean userInfoBean = LoginManager.getInstance().getLoginUserInfo();
            if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getOrgName())) {
                if (name.contains("-")) {
                    fragment.depParentName = name;
                } else {
                    // The enclosing check already guarantees a non-empty organisation name, so
                    // this always picks that name.
                    fragment.depParentName = !TextUtils.isEmpty(userInfoBean.getOrgName()) ? userInfoBean.getOrgName(): name;
                }

            }
        }else {
            fragment.depParentName = name;
        }
        fragment.isEdit = isEdit;
        Bundle args = new Bundle();
        args.putString("depId", depId);
        args.putBoolean("isEdit", isEdit);
        args.putString("depParentName", fragment.depParentName);
        fragment.setArguments(args);

        return fragment;

    }
    /**
     * Caller tag shared by all instances. The value "detail" makes the invite button return to
     * ConferenceDetailFragment. It is also forwarded to search and carried in ContactSelectEvent.
     */
    private static String from;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Argument values take precedence over the fields set in newInstance, so they also hold
        // when the fragment is recreated from saved state.
        Bundle args = getArguments();
        if (args != null) {
            depId = args.getString("depId");
            isEdit = args.getBoolean("isEdit");
            depParentName = args.getString("depParentName");
        }
        binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_dep_contacts, container, false);
        contactsViewModel = ViewModelProviders.of(this).get(ContactsDepViewModel.class);
        contactsViewModel.setEdit(isEdit);

        mIndexBeanList = new ArrayList<>();
        // The label is the breadcrumb plus this department's name from ContactsManager, for
        // example "Org" and "Sales" give "Org-Sales". depId must be a key of getDepBeanMap here,
        // or get returns null.
        mIndexBeanList.addAll(contactsViewModel.initData(depId, depParentName +"-"+ ContactsManager.getInstance().getDepBeanMap().get(depId).getName()));
        contactsViewModel.setOnContactsListener(new ContactsViewModel.OnContactsListener() {
            @Override
            public void onContactItemClick(BaseContactModel item, View view) {
                if (item instanceof ContactDepModel) {
                    // The child instance receives this level's full label, for example
                    // "Org-Sales", and appends its own department name, giving "Org-Sales-East".
                    // Because that label contains "-", edit mode keeps it rather than replacing it
                    // with the organisation name.
                    start(ContactsDepFragment.newInstance(((ContactDepModel) item).getId(), depParentName +"-"+ ContactsManager
                            .getInstance().getDepBeanMap().get(depId).getName(), isEdit, from));
                } else if (item instanceof ContactDetailModel) {
                    if (isEdit) {
                        // updateSelectImage runs first, so updateContactSelectList reads the
                        // item's check status as it stands after that call.
                        ContactSelectedUtils.updateSelectImage(item);
                        updateContactSelectList((ContactDetailModel) item);
                    } else {
                        // Transition names are built from the department and contact ids so each
                        // row's are distinct, for example "d1_c9_iv". The avatar's map key adds
                        // "_image", giving "d1_c9_iv_image", which is the transition name
                        // ContactsDetailFragment gives its header image.
                        Map<String, View> photoTransMap = new HashMap<>();
                        String imgTransName = depId + "_" + ((ContactDetailModel) item).getId() + "_iv";
                        view.findViewById(R.id.image_avatar).setTransitionName(imgTransName);
                        photoTransMap.put(view.findViewById(R.id.image_avatar).getTransitionName() + "_image", view.findViewById(R.id.image_avatar));

                        String username = depId + "_" + ((ContactDetailModel) item).getId() + "_tv";
                        view.findViewById(R.id.text_name).setTransitionName(username);
                        photoTransMap.put("text_name", view.findViewById(R.id.text_name));
                        startFragmentWithSharedElementTransition(ContactsDetailFragment.newInstance(depId, ((ContactDetailModel) item).getId()), photoTransMap);
                    }
                }

            }

            @Override
            public void onContactSelectClick(View view, BaseContactModel item) {
                // Only taps on the check icon change selection, and in browse mode they are
                // ignored.
                if (view instanceof ImageView) {
                    if (!isEdit) {
                        return;
                    }
                    // A department that is not fully selected goes through a confirmation dialog.
                    // Only OK selects the whole department. The return keeps the toggle below from
                    // also running.
                    if (item instanceof ContactDepModel && item.getCheckStatus() != ContactSelectStatus.SELECT_ALL) {
                        new CustomDialogManager(_mActivity).
                            show(getString(R.string.contact_dep_select_tip), null, true, true, null, null, false,
                                new CustomDialogManager.CustomeDialogListener() {
                                    @Override
                                    public void onShow() {

                                    }

                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public boolean onCheckOkResult() {
                                        return true;
                                    }

                                    @Override
                                    public void onClickOk() {
                                        item.setCheckStatus(ContactSelectStatus.SELECT_ALL);
                                        item.setCheckIconId(R.drawable.icon_item_selected);
                                        updateDepSelectList((ContactDepModel) item);
                                    }

                                    @Override
                                    public void onClickCancel() {

                                    }

                                    @Override
                                    public void onBackKeyDown() {

                                    }
                                });
                        return;
                    }
                    // People and fully selected departments cycle here. NONE or PART becomes ALL,
                    // and ALL becomes NONE. A department reaching this point is always in ALL, so
                    // for departments this only deselects.
                    switch (item.getCheckStatus()) {
                        case SELECT_NONE:
                        case SELECT_PART:
                            item.setCheckStatus(ContactSelectStatus.SELECT_ALL);
                            item.setCheckIconId(R.drawable.icon_item_selected);
                            break;
                        case SELECT_ALL:
                            item.setCheckStatus(ContactSelectStatus.SELECT_NONE);
                            item.setCheckIconId(R.drawable.icon_item_select_none);
                            break;

                    }
                    if (item instanceof ContactDepModel) {
                        updateDepSelectList((ContactDepModel) item);
                    } else if (item instanceof ContactDetailModel) {
                        updateContactSelectList((ContactDetailModel) item);
                    }
                }
            }

            // Maps the model's status onto ContactsManager. ALL adds the department bean, while
            // PART and NONE remove it. Then the selected-contacts view refreshes.
            private void updateDepSelectList(ContactDepModel item) {
                ContactDepBean bean = ContactsManager.getInstance().getDepBeanMap().get(item.getId());
                switch (item.getCheckStatus()) {
                    case SELECT_NONE:
                    case SELECT_PART:
                        ContactsManager.getInstance().delDepFromSelectList(bean);
                        break;
                    case SELECT_ALL:
                        ContactsManager.getInstance().addDepToSelectList(bean);
                        break;
                }
                contactsSelectedViewModel.refreshData();
            }

            // Finds the contact bean by id in the contact list stored for the model's own
            // department id. ALL adds it, NONE removes it, and PART changes nothing. If that
            // department has no list or the id is absent, nothing changes, yet the refresh below
            // still runs.
            private void updateContactSelectList(ContactDetailModel detailModel) {
                List<ContactBean> detailBeans = ContactsManager.getInstance().getDepContactsMap().get(detailModel.getDeptId());
                if (detailBeans != null) {
                    for (ContactBean detailBean : detailBeans) {
                        if (detailBean.getId().equals(detailModel.getId())) {
                            switch (detailModel.getCheckStatus()) {
                                case SELECT_NONE:
                                    ContactsManager.getInstance().delContactFromSelectList(detailModel.getDeptId(), detailBean);
                                    break;
                                case SELECT_ALL:
                                    ContactsManager.getInstance().addContactToSelectList(detailModel.getDeptId(), detailBean);
                                    break;
                            }
                            // Stops at the first bean whose id matches.
                            break;
                        }
                    }
                }

                contactsSelectedViewModel.refreshData();
            }

            @Override
            public void onContactRefresh(boolean status) {

            }
        });
        binding.setDepViewModel(contactsViewModel);
        // The listener methods above use this view model, so it must be assigned before any of
        // them fire.
        contactsSelectedViewModel = ViewModelProviders.of(this).get(ContactsSelectedViewModel.class);
        contactsSelectedViewModel.refreshData();
        binding.setContactsSelectedViewModel(contactsSelectedViewModel);
        // The title is the invite text in edit mode and the department name otherwise. The right
        // icon opens search for a result with request code 1803.
        binding.toolbar.setModel(new ToolbarModel(true, isEdit ? getString(R.string.contact_invite): ContactsManager
                .getInstance().getDepBeanMap().get(depId).getName(), null, R.mipmap.icon_search, false, false, new ToolbarModel.OnToolbarListener() {
            @Override
            public void onBack() {
                pop();
            }

            @Override
            public void onRightText() {

            }

            @Override
            public void onRightImg() {
                startForResult(ContactsSearchFragment.newInstance(isEdit, from), 1803);
            }
        }));
        initToolbarNav(binding.toolbar.getRoot());
        binding.buttonInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inviting proceeds only when at least one item is selected across all
                // departments. "detail" pops back to ConferenceDetailFragment with flag false, and
                // any other origin pops to ContactsFragment with flag true. After popping, a
                // ContactSelectEvent is posted on the activity-scoped event bus.
                if (ContactSelectedUtils.getAllSelectedCount() > 0) {
                    if (!TextUtils.isEmpty(from) && "detail".equals(from)) {
                        popTo(ConferenceDetailFragment.class, false);
                    }else {
                        popTo(ContactsFragment.class, true);
                    }
                    EventBusActivityScope.getDefault(_mActivity).post(new ContactSelectEvent(true, true, from));
                } else {
                    ToastShowCentel.show(_mActivity, getString(R.string.invite_select_tips));
                }
            }
        });
        // Opens the list of current selections, passing 1 and null.
        binding.buttonSelected.setOnClickListener(view -> start(ContactsSelectFragment.newInstance(1, null)));
        // The decoration draws sticky section headers from the same list the index bar uses.
        decoration = new SuspensionDecoration(getContext(), mIndexBeanList);
        binding.rvContact.addItemDecoration(decoration);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        binding.rvContact.setLayoutManager(manager);
        binding.rvContact.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Last first-visible position sent to the index bar. The bar is updated only when the
            // top row changes, not on every scrolled pixel.
            private int curPosition = -1;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager mLayoutManager = ((LinearLayoutManager) layoutManager);
                    int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();

                    //获取第一个可见view的位置
                    int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();

                    if (curPosition != firstVisibleItemPosition) {
                        curPosition = firstVisibleItemPosition;
                        binding.indexBar.updateSelectionByPosition(firstVisibleItemPosition);
                        CustomLogUtil.d("contact", "" + lastVisibleItemPosition + "   " + firstVisibleItemPosition);
                    }
                }
            }
        });
        // A pressed letter is shown in tvSideBarHint, and the bar scrolls the same layout manager
        // the RecyclerView uses.
        binding.indexBar.setmPressedShowTextView(binding.tvSideBarHint)//设置HintTextView
            .setNeedRealIndex(true)
            .setmLayoutManager(manager);
        // Sorting happens before the list is handed on. The view model, index bar and decoration
        // all share it, so rows, letters and headers end up in one order.
        binding.indexBar.getDataHelper().sortSourceDatas(mIndexBeanList);
        contactsViewModel.setItemList(mIndexBeanList);
        binding.indexBar.setmSourceDatas(mIndexBeanList).invalidate();
        decoration.setmDatas(mIndexBeanList);
        // An empty department shows the no-data text instead of a blank list.
        if (mIndexBeanList.size() == 0) {
            binding.tvNoData.setVisibility(View.VISIBLE);
        } else {
            binding.tvNoData.setVisibility(View.GONE);
        }

        return binding.getRoot();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (isEdit) {
            mIndexBeanList.clear();
            mIndexBeanList.addAll(contactsViewModel.initData(depId, depParentName +"-"+ ContactsManager.getInstance().getDepBeanMap().get(depId).getName()));
            contactsSelectedViewModel.refreshData();
            binding.indexBar.getDataHelper().sortSourceDatas(mIndexBeanList);
            contactsViewModel.setItemList(mIndexBeanList);
            binding.indexBar.setmSourceDatas(mIndexBeanList).invalidate();
            decoration.setmDatas(mIndexBeanList);
        }
    }
    /**
     * Created in onCreateView and reused by each refresh so headers follow the refilled list.
     */
    private SuspensionDecoration decoration;

    /**
     * Performs the same edit-mode refresh as onSupportVisible when the message queue goes idle.
     * Returning false removes the handler after a single run.
     */
    private class MyIdleHandler implements MessageQueue.IdleHandler {

        @Override
        public boolean queueIdle() {
            if (isEdit) {
                mIndexBeanList.clear();
                mIndexBeanList.addAll(contactsViewModel.initData(depId, depParentName + "-" + ContactsManager.getInstance().getDepBeanMap().get(depId).getName()));
                contactsSelectedViewModel.refreshData();
                binding.indexBar.getDataHelper().sortSourceDatas(mIndexBeanList);
                contactsViewModel.setItemList(mIndexBeanList);
                binding.indexBar.setmSourceDatas(mIndexBeanList).invalidate();
                decoration.setmDatas(mIndexBeanList);
            }
            return false;
        }
    }

}
