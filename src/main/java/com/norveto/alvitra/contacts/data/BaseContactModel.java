package com.norveto.alvitra.contacts.data;

import android.databinding.Observable;
import android.databinding.PropertyChangeRegistry;

import com.mcxtzhang.indexlib.indexbar.bean.BaseIndexPinyinBean;

/**
 * An item of the contacts lists (department, contact, terminal), indexed by its name, with its
 * selection state. Observable, so a bound view follows its selection; each change tells every
 * property as changed.
 */
public abstract class BaseContactModel extends BaseIndexPinyinBean implements Observable {

    private transient PropertyChangeRegistry callbacks;

    private String id;
    private String name;
    private boolean edit;
    private boolean ableSelect = true;
    private ContactSelectStatus checkStatus = ContactSelectStatus.SELECT_NONE;
    private int checkIconId;

    @Override
    public String getTarget() {
        return name == null ? "" : name;
    }

    @Override
    public synchronized void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        if (callbacks == null) {
            callbacks = new PropertyChangeRegistry();
        }
        callbacks.add(callback);
    }

    @Override
    public synchronized void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        if (callbacks != null) {
            callbacks.remove(callback);
        }
    }

    protected void notifyChange() {
        PropertyChangeRegistry registry;
        synchronized (this) {
            registry = callbacks;
        }
        if (registry != null) {
            registry.notifyCallbacks(this, 0, null);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyChange();
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
        notifyChange();
    }

    public boolean isAbleSelect() {
        return ableSelect;
    }

    public void setAbleSelect(boolean ableSelect) {
        this.ableSelect = ableSelect;
        notifyChange();
    }

    public ContactSelectStatus getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(ContactSelectStatus checkStatus) {
        this.checkStatus = checkStatus;
        notifyChange();
    }

    public int getCheckIconId() {
        return checkIconId;
    }

    public void setCheckIconId(int checkIconId) {
        this.checkIconId = checkIconId;
        notifyChange();
    }
}
