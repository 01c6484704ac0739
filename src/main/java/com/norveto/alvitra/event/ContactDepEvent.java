/*
 * Mutable holder of what the contacts list opened. Plain getters and setters store values without
 * checking them. type tells which of the four kinds was opened, and sharedViews carries the views,
 * keyed by string, as they were given.
 */
package com.norveto.alvitra.event;

import android.view.View;

import java.util.Map;

/**
 * A department, contact, terminal list or search was opened from the contacts list; the shared
 * views carry the transition to the detail screen.
 */
public class ContactDepEvent {

    /**
     * The four kinds of opening that a receiver can branch on.
     */
    public enum EVENT_TYPE {
        DEP_EVENT, CONTACT_EVENT, TERMINAL_EVENT, DEP_SEARCH_EVENT
    }

    /**
     * Null until setId is called, as is every reference field here.
     */
    private String id;
    private String name;
    private boolean edit;
    private String depId;
    /**
     * The setter stores the caller's map itself, so later changes to that map show through
     * getSharedViews.
     */
    private Map<String, View> sharedViews;
    /**
     * Null until setType is called, so a receiver switching on it must handle null.
     */
    private EVENT_TYPE type;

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
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public String getDepId() {
        return depId;
    }

    public void setDepId(String depId) {
        this.depId = depId;
    }

    public Map<String, View> getSharedViews() {
        return sharedViews;
    }

    public void setSharedViews(Map<String, View> sharedViews) {
        this.sharedViews = sharedViews;
    }

    public EVENT_TYPE getType() {
        return type;
    }

    public void setType(EVENT_TYPE type) {
        this.type = type;
    }
}
