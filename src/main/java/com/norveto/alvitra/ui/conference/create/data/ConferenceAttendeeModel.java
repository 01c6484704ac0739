/*
 * Holds one conference attendee's data for a data-bound list item. Ids and organisation data are
 * plain fields. Display values and selection state are observable fields, so the bound view
 * updates when they change.
 */
package com.norveto.alvitra.ui.conference.create.data;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;

import com.norveto.alvitra.R;

public class ConferenceAttendeeModel {

    public int type;
    public String id;
    public ObservableField<String> avarUrl = new ObservableField<>("");
    public ObservableInt avarPlaceHolder = new ObservableInt();
    public ObservableField<String> name = new ObservableField<>("");
    public ObservableField<String> position = new ObservableField<>("");
    public String depId;
    public String orgId;
    public String usrOrgId;     // 用户所在组织id
    public String deleteId; // 删除使用id
    /**
     * Starts true, so an attendee counts as deletable unless something clears it.
     */
    public boolean canDeleted = true;

    // item选择相关
    public ObservableBoolean isShowSelect = new ObservableBoolean(false);
    public ObservableInt selectRes = new ObservableInt(R.drawable.icon_item_select_none);
    public ObservableField<String> pinyin = new ObservableField<>("");

}
