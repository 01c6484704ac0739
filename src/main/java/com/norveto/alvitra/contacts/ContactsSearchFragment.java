/*
 * Runs contact search either inside a meeting or outside one, and lets the user pick contacts and
 * terminals to invite. The newInstance overloads set plain fields, and onCreateView copies them
 * into a search view model scoped to this fragment before choosing one of two listener sets. Picks
 * go into ContactSelectedUtils, and after each change the selected-items view model is refreshed
 * so the counts and buttons follow. The invite button leaves the screen and posts a
 * ContactSelectEvent only when at least one item is picked.
 */
package com.norveto.alvitra.contacts;

import android.arch.lifecycle.ViewModelProviders;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvitra.skeleton.util.CustomLogUtil;
import com.coorchice.library.OnDrawableClickedListenerAdapter;
import com.coorchice.library.SuperTextView;
import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseChildFragment;
import com.norveto.alvitra.contacts.data.BaseContactModel;
import com.norveto.alvitra.contacts.data.ContactDetailModel;
import com.norveto.alvitra.contacts.data.ContactTerminalItemModel;
import com.norveto.alvitra.contacts.manager.ContactSelectedUtils;
import com.norveto.alvitra.contacts.viewmodel.ContactsInviteViewModel;
import com.norveto.alvitra.contacts.viewmodel.ContactsSearchViewModel;
import com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel;
import com.norveto.alvitra.contacts.viewmodel.ContactsViewModel;
import com.norveto.alvitra.databinding.FragmentContactsSearchBinding;
import com.norveto.alvitra.event.ContactSelectEvent;
import com.norveto.alvitra.ui.conference.detail.ConferenceDetailFragment;
import com.norveto.alvitra.util.MyUtil;
import com.alvitra.skeleton.util.ScreenUtil;
import com.norveto.alvitra.view.ToastShowCentel;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

public class ContactsSearchFragment extends BaseChildFragment {
    public static final int FRAGMENT_SEARCH_CONTACTS = 1803;

    private FragmentContactsSearchBinding binding;
    private ContactsSearchViewModel contactsSearchViewModel;
    private ContactsSelectedViewModel contactsSelectedViewModel;

    private boolean isEdit;
    private View.OnClickListener clickListener;
    /**
     * Defaults to true, so only the overloads that take an isSearchTerminal flag can turn terminal
     * search off.
     */
    private boolean isSearchTerminal = true;

    /**
     * Per instance. Only newInstance(boolean, String) sets it; the other overloads leave it null.
     */
    private String from;

    //为了区分会议中搜索联系人，会议外搜索联系人，这两种搜索联系人的情况下ui不一致，是这里多加了一个变量
    private boolean isFromMeeting = false;

    /**
     * Every other overload calls this one first, so isEdit is set whichever factory is used.
     */
    public static ContactsSearchFragment newInstance(boolean isEdit) {
        ContactsSearchFragment fragment = new ContactsSearchFragment();
        fragment.isEdit = isEdit;
        return fragment;
    }

    public static ContactsSearchFragment newInstance(boolean isEdit, boolean isSearchTerminal) {
        ContactsSearchFragment fragment = newInstance(isEdit);
        fragment.isSearchTerminal = isSearchTerminal;
        return fragment;
    }

    public static ContactsSearchFragment newInstance(boolean isEdit, String from) {
        ContactsSearchFragment fragment = newInstance(isEdit);
        fragment.from = from;
        return fragment;
    }

    /**
     * Chains through the two-boolean overload, so isEdit and isSearchTerminal are set before
     * isFromMeeting.
     */
    public static ContactsSearchFragment newInstance(boolean isEdit, boolean isSearchTerminal, boolean isFromMeeting) {
        ContactsSearchFragment fragment = newInstance(isEdit, isSearchTerminal);
        fragment.isFromMeeting = isFromMeeting;
        return fragment;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        handleRootOrientationEvent(newConfig.orientation);
    }

    /**
     * 处理根布局方向事件
     * @param orientation
     */
    private void handleRootOrientationEvent(int orientation) {
        if(isFromMeeting) {
            if(binding != null) {
                // 2 and 1 are the platform's Configuration.ORIENTATION_LANDSCAPE and
                // ORIENTATION_PORTRAIT values, and any other value leaves the background as it is.
                // The binding check is needed because a configuration change can arrive before
                // onCreateView has inflated the layout.
                if(orientation == 2) {
                    //水平
                    binding.getRoot().setBackgroundColor(_mActivity.getResources().getColor(R.color.color_white));
                }else if(orientation == 1) {
                    //垂直
                    binding.getRoot().setBackgroundResource(R.drawable.share_dialog_bg);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_contacts_search, container, false);
        // The view models are scoped to this fragment. The three flags are pushed into the search
        // view model before the listeners are attached.
        contactsSearchViewModel = ViewModelProviders.of(this).get(ContactsSearchViewModel.class);
        contactsSearchViewModel.setEdit(isEdit);
        contactsSearchViewModel.setSearchTerminal(isSearchTerminal);
        contactsSearchViewModel.setFromMeeting(isFromMeeting);

        if(isFromMeeting) {
            Configuration configuration = _mActivity.getResources().getConfiguration();
            // onConfigurationChanged only reports later changes, so the current orientation is
            // applied once here to style the first layout.
            handleRootOrientationEvent(configuration.orientation);
            contactsSearchViewModel.setOnContactsInviteListener(new ContactsInviteViewModel.OnContactsInviteListener() {
                @Override
                public void onContactItemClick(BaseContactModel model) {
                    hideSoftInput();
                }

                @Override
                public void onContactSelectClick(View view, BaseContactModel model) {
                    hideSoftInput();

                    // Only a tap on the selection image in edit mode changes the selection. The
                    // image is flipped first, and then the list that matches the model's type is
                    // updated; a model of any other type only gets the image change.
                    if (view instanceof ImageView && isEdit) {
                        ContactSelectedUtils.updateSelectImage(model);

                        if (model instanceof ContactTerminalItemModel) {
                            updateTerminalSelectList((ContactTerminalItemModel) model);
                        } else if (model instanceof ContactDetailModel) {
                            updateContactSelectList((ContactDetailModel) model);
                        }
                    }

                    //通知会议中邀请tab中刷新
                    EventBusActivityScope.getDefault(_mActivity).post("ContactInviteRefresh");
                }
            });
        }else {
            contactsSearchViewModel.setOnContactsListener(new ContactsViewModel.OnContactsListener() {
                @Override
                public void onContactItemClick(BaseContactModel model, View v) {
                    hideSoftInput();

                    // In edit mode a row tap toggles selection. Otherwise only a
                    // ContactDetailModel opens its detail screen, keyed by department id and
                    // contact id, and other model types are ignored.
                    if (isEdit) {
                        selectItem(model);
                    } else {
                        if(model instanceof ContactDetailModel) {
                            ContactDetailModel contactDetailModel = (ContactDetailModel) model;
                            start(ContactsDetailFragment.newInstance(contactDetailModel.getDeptId(),contactDetailModel.getId()));
                        }
                    }
                }

                @Override
                public void onContactSelectClick(View view, BaseContactModel model) {
                    hideSoftInput();

                    if (view instanceof ImageView && isEdit) {
                        selectItem(model);
                    }
                }

                @Override
                public void onContactRefresh(boolean hasData) {
                }

                // Shared by the row tap and the image tap, so both paths update selection in the
                // same way.
                private void selectItem(BaseContactModel model) {
                    ContactSelectedUtils.updateSelectImage(model);

                    if (model instanceof ContactTerminalItemModel) {
                        updateTerminalSelectList((ContactTerminalItemModel) model);
                    } else if (model instanceof ContactDetailModel) {
                        updateContactSelectList((ContactDetailModel) model);
                    }
                }
            });
        }
        binding.setContactsSearchViewModel(contactsSearchViewModel);

        contactsSelectedViewModel = ViewModelProviders.of(this).get(ContactsSelectedViewModel.class);

        contactsSearchViewModel.setSearchTextChangedListener(new ContactsSearchViewModel.OnSearchTextChangedListener() {
            @Override
            public void onCancelButtonShow(boolean isShow) {
                // Shows or hides the field's second drawable; in meeting mode a click on that
                // drawable clears the search text.
                binding.tvSearchKeyword.setShowState2(isShow);
            }
        });

        // Loads the current selection right away, so the selected-items views are correct before
        // any tap.
        contactsSelectedViewModel.refreshData();
        binding.setContactsSelectedViewModel(contactsSelectedViewModel);


        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v.getId() == R.id.iv_back) {
                    pop();
                    hideSoftInput();
                }
            }
        };

        if(isFromMeeting) {
            ViewGroup.LayoutParams params = binding.toolbar.getLayoutParams();
            // In a meeting the toolbar gets a fixed dimension height and no status-bar padding.
            params.height = getResources().getDimensionPixelSize(R.dimen.y126);
            binding.toolbar.setLayoutParams(params);
            binding.ivBack.setOnClickListener(clickListener);
            binding.tvSearchKeyword.setOnDrawableClickedListener(new OnDrawableClickedListenerAdapter() {
                @Override
                public void onDrawable2Clicked(SuperTextView superTextView) {
                    super.onDrawable2Clicked(superTextView);
                    binding.etSearchKeyword.setText("");
                }
            });
        }else{
            ViewGroup.LayoutParams params = binding.toolbar.getLayoutParams();
            int statusHeight = ScreenUtil.getStatusBarHeight(_mActivity);
            // The toolbar is extended under the status bar and padded by the same amount. For
            // example, a 24px status bar at density 3 gives 120 + 24 = 144px height with 24px top
            // padding.
            params.height = MyUtil.getInstance().dip2px(_mActivity, 40) + statusHeight;
            binding.toolbar.setPadding(0, statusHeight, 0, 0);
            binding.toolbar.setLayoutParams(params);
            binding.ivBack.setOnClickListener(clickListener);
        }


        binding.buttonInvite.setOnClickListener(view -> {
            // With nothing picked, only a toast is shown and the screen stays.
            if (ContactSelectedUtils.getAllSelectedCount() > 0) {
                // When opened from a meeting detail, the stack pops back to
                // ConferenceDetailFragment and keeps it. Otherwise it pops ContactsFragment as
                // well, since the flag is true. The event carries from so its receiver can tell
                // the two cases apart.
                if(!TextUtils.isEmpty(from) && "detail".equals(from)){
                    popTo(ConferenceDetailFragment.class,false);
                } else {
                    popTo(ContactsFragment.class, true);
                }
                EventBusActivityScope.getDefault(_mActivity).post(new ContactSelectEvent(true, true, from));
            } else {
                ToastShowCentel.show(_mActivity, getString(R.string.invite_select_tips));
            }
        });

        // Opens the list of current picks in contact mode, which needs no attendee list.
        binding.buttonSelected.setOnClickListener(view -> start(ContactsSelectFragment.newInstance(ContactsSelectFragment.ATTENDEE_FROM_CONTACT, null)));

        return binding.getRoot();
    }

    @Override
    public boolean onBackPressedSupport() {
        // The keyboard is hidden before the base class handles back, while this fragment still
        // owns the focused view.
        hideSoftInput();
        return super.onBackPressedSupport();
    }

    /**
     * Writes the change to the shared selection store first, then refreshes, so the selected view
     * model reads the new state.
     */
    private void updateTerminalSelectList(ContactTerminalItemModel model) {
        ContactSelectedUtils.updateTerminalSelectList(model);
        contactsSelectedViewModel.refreshData();
    }

    private void updateContactSelectList(ContactDetailModel model) {
        ContactSelectedUtils.updateContactSelectList(model);
        contactsSelectedViewModel.refreshData();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        CustomLogUtil.e("song", "isEdit = " + isEdit);
        // In edit mode both lists are reloaded each time the screen becomes visible again, so
        // removals made on the selected-items screen show up here.
        if (isEdit) {
            contactsSearchViewModel.refreshData();
            contactsSelectedViewModel.refreshData();
        }
    }
}
