/*
 * Data-binding model for one selectable organization entry: it copies orgId, orgName, id and
 * selected from an OperationMineBean, and each setter stores the value and then calls
 * notifyPropertyChanged with a fixed numeric field id so bound views refresh that property.
 */
package com.norveto.alvitra.operation.data;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.norveto.alvitra.Bean.OperationMineBean;

public class OperationSelectionItemModel extends BaseObservable {

    private String orgId;
    private String orgName;
    private String id;
    private int selected;

    /**
     * Leaves the strings null and selected at 0 until the setters run.
     */
    public OperationSelectionItemModel(){

    }

    /**
     * Assigns fields directly without notifications, which is enough because no observer can be
     * registered while the object is still being constructed.
     */
    public OperationSelectionItemModel(OperationMineBean bean){
        orgId = bean.getOrgId();
        orgName = bean.getOrgName();
        id = bean.getId();
        selected = bean.getSelected();
    }

    @Bindable
    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
        notifyPropertyChanged(50);
    }

    @Bindable
    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
        notifyPropertyChanged(22);
    }

    @Bindable
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
        notifyPropertyChanged(17);
    }

    @Bindable
    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyPropertyChanged(19);
    }

}
