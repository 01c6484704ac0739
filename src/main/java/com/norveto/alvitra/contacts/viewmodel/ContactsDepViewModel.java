/*
 * Builds the rows of one department screen from ContactsManager's maps: a row for each
 * sub-department, then a row for each staff member, each wrapping a newly made model. initData
 * returns the rows instead of showing them, so a caller passes them to setItemList, which replaces
 * the bound itemObservableList. isEdit must be set before initData, because it is copied into
 * every model and decides whether selection states are worked out at all. onItemBind picks the
 * layout by row type and hands every row the same listener.
 */
package com.norveto.alvitra.contacts.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableList;

import com.mcxtzhang.indexlib.indexbar.bean.BaseIndexPinyinBean;
import com.norveto.alvitra.BR;
import com.norveto.alvitra.Bean.ContactBean;
import com.norveto.alvitra.Bean.ContactDepBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.contacts.data.ContactDepModel;
import com.norveto.alvitra.contacts.data.ContactDetailModel;
import com.norveto.alvitra.contacts.data.ContactSelectStatus;
import com.norveto.alvitra.contacts.manager.ContactsManager;

import java.util.ArrayList;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

/**
 * One department of the contact list: its sub-departments and its staff, with their selection
 * shown while editing, as ContactsViewModel shows the top of the organisation.
 */
public class ContactsDepViewModel extends ViewModel {
    private static final String AVATAR_HOST = "https://api.conference.example";

    private boolean isEdit;
    private ContactsViewModel.OnContactsListener onContactsListener;
    public final ObservableField<String> depName = new ObservableField<>();
    public final ObservableList<BaseIndexPinyinBean> itemObservableList = new ObservableArrayList<>();
    public final OnItemBind<BaseIndexPinyinBean> onItemBind = new OnItemBind<BaseIndexPinyinBean>() {
        @Override
        public void onItemBind(ItemBinding itemBinding, int position, BaseIndexPinyinBean item) {
            // Sub-department rows get the department layout; every other row, here the
            // ContactsItemViewModel staff rows, gets the staff layout.
            if (item instanceof ContactsDepItemViewModel) {
                // The listener is read when a row is bound, so one set later reaches only rows
                // bound after that.
                itemBinding.set(BR.depItemViewModel, R.layout.contact_dep_recycler_item).bindExtra(BR.onContactsListener, onContactsListener);
            } else {
                itemBinding.set(BR.staffViewModel, R.layout.contact_staff_recycler_item).bindExtra(BR.onContactsListener, onContactsListener);
            }
        }
    };

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setOnContactsListener(ContactsViewModel.OnContactsListener listener) {
        onContactsListener = listener;
    }

    public void setItemList(List<BaseIndexPinyinBean> list) {
        // Clearing first means a second call with the same list shows it once, not twice.
        itemObservableList.clear();
        itemObservableList.addAll(list);
    }

    /**
     * Shows name as the path of the department and returns its rows: the sub-departments, then the
     * staff.
     */
    public List<BaseIndexPinyinBean> initData(String depId, String name) {
        depName.set(name);
        ContactsManager manager = ContactsManager.getInstance();
        List<BaseIndexPinyinBean> rows = new ArrayList<>();
        ContactDepBean dep = manager.getDepBeanMap().get(depId);
        // A missing department, or one without children, gives no department rows.
        if (dep != null && dep.getChildren() != null) {
            for (ContactDepBean child : dep.getChildren()) {
                ContactDepModel model = new ContactDepModel();
                model.setId(child.getId());
                model.setEdit(isEdit);
                model.setName(child.getName());
                // The child's count is shown as text, so 12 becomes "12".
                model.setTotal(String.valueOf(child.getCount()));
                model.setOrgId(child.getOrgId());
                model.setParentId(child.getParentId());
                if (isEdit) {
                    // A sub-department shows fully selected when it, or the department being
                    // shown, is in the department selection, so selecting a parent shows all its
                    // children checked.
                    if (manager.getDepSelectList().get(child.getId()) != null || manager.getDepSelectList().get(depId) != null) {
                        model.setCheckStatus(ContactSelectStatus.SELECT_ALL);
                        model.setCheckIconId(R.drawable.icon_item_selected);
                    } else if (manager.getSelectDepContactCount(child.getId()) > 0) {
                        model.setCheckStatus(ContactSelectStatus.SELECT_PART);
                        model.setCheckIconId(R.drawable.icon_item_selecte_part);
                    } else {
                        model.setCheckStatus(ContactSelectStatus.SELECT_NONE);
                        model.setCheckIconId(R.drawable.icon_item_select_none);
                    }
                }
                rows.add(new ContactsDepItemViewModel(model));
            }
        }
        // Staff rows follow the sub-department rows; a department with no contact list yields
        // sub-department rows only.
        List<ContactBean> staff = manager.getDepContactsMap().get(depId);
        if (staff != null) {
            for (ContactBean bean : staff) {
                ContactDetailModel model = new ContactDetailModel();
                model.setId(bean.getId());
                model.setEdit(isEdit);
                model.setName(bean.getName());
                model.setPosition(bean.getPosition());
                model.setOrgId(bean.getOrgId());
                model.setDeptId(bean.getDeptId());
                model.setEmail(bean.getEmail());
                model.setFullPinyin(bean.getPinyin());
                model.setAcronymy(bean.getFirstLetter());
                model.setAbleSelect(bean.isAbleSelect());
                if (bean.getAvatar() != null) {
                    model.setPhoto(AVATAR_HOST + bean.getAvatar());
                    model.setThumb(AVATAR_HOST + bean.getAvatar().replace(".jpg", "-headImg" + ".jpg"));
                }
                if (isEdit) {
                    // Selected contacts are grouped by department id, so the contact's own deptId
                    // picks the list, not depId.
                    List<ContactBean> selected = manager.getContactSelectList().get(bean.getDeptId());
                    // A contact that can't be selected shows the disabled state even when its
                    // department is selected, as this test comes first.
                    if (!bean.isAbleSelect()) {
                        model.setCheckStatus(ContactSelectStatus.SELECT_ENABLE);
                        model.setCheckIconId(R.drawable.icon_item_select_enable);
                    } else if (selected != null && selected.contains(bean) || manager.getDepSelectList().get(bean.getDeptId()) != null) {
                        model.setCheckStatus(ContactSelectStatus.SELECT_ALL);
                        model.setCheckIconId(R.drawable.icon_item_selected);
                    } else {
                        model.setCheckStatus(ContactSelectStatus.SELECT_NONE);
                        model.setCheckIconId(R.drawable.icon_item_select_none);
                    }
                }
                rows.add(new ContactsItemViewModel(model));
            }
        }
        return rows;
    }
}
