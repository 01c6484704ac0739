package com.norveto.alvitra.contacts.data;

import android.databinding.BaseObservable;

/**
 * A picture in the row of selected contacts: the thumbnail and the drawable shown until it loads.
 */
public class ContactSelectModel extends BaseObservable {

    private String thumb;
    private int placeHolder;

    public ContactSelectModel(String thumb, int placeHolder) {
        this.thumb = thumb;
        this.placeHolder = placeHolder;
    }

    public String getThumb() {
        return thumb;
    }

    public int getPlaceHolder() {
        return placeHolder;
    }
}
