/*
 * Holds the icon resource, title, description and right-icon flag of one list row for data
 * binding. Each setter writes its field and then calls notifyPropertyChanged with the BR id
 * generated from the matching @Bindable getter, so a bound layout re-reads only that property.
 */
package com.norveto.alvitra.common.data;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.norveto.alvitra.BR;

public class CommonRecyclerItemModel extends BaseObservable {

    private int iconRes;
    private String title;
    private String desp;
    private boolean showRightIcon;

    /**
     * Values given here fire no notification. A layout reads them when it first binds, and only
     * later changes made through the setters reach a view that is already bound.
     */
    public CommonRecyclerItemModel(int iconRes, String title, String desp, boolean showRightIcon) {
        this.iconRes = iconRes;
        this.title = title;
        this.desp = desp;
        this.showRightIcon = showRightIcon;
    }

    @Bindable
    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
        notifyPropertyChanged(BR.iconRes);
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(BR.title);
    }

    @Bindable
    public String getDesp() {
        return desp;
    }

    public void setDesp(String desp) {
        this.desp = desp;
        notifyPropertyChanged(BR.desp);
    }

    @Bindable
    public boolean isShowRightIcon() {
        return showRightIcon;
    }

    public void setShowRightIcon(boolean showRightIcon) {
        this.showRightIcon = showRightIcon;
        notifyPropertyChanged(BR.showRightIcon);
    }

}
