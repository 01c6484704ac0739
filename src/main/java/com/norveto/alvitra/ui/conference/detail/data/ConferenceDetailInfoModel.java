/*
 * Holds the already formatted facts of one meeting for data binding on its detail page. Each
 * setter stores its value and then calls notifyChange(), which tells every listener that all
 * properties changed, so bound views re-read every getter. Setting n fields in a row therefore
 * triggers n full refreshes. The model does no formatting or checking of its own, and the static
 * setStartEndTime only joins two time strings into a TextView.
 */
package com.norveto.alvitra.ui.conference.detail.data;

import android.databinding.BaseObservable;
import android.widget.TextView;

/**
 * The facts of one meeting that its detail page shows. A change of any of them tells the bound views
 * to read them all again.
 */
public class ConferenceDetailInfoModel extends BaseObservable {
    /**
     * Every text field holds the string exactly as it will be shown; null is kept as given.
     */
    private String title;
    private String invitor;
    private String date;
    private String endDate;
    private String startTime;
    private String endTime;
    private String totalTime;
    private String vmrNum;
    private String hostPassword;
    private String guestPassword;
    private String description;
    private String currentStatus;
    private int colorStatus;
    private int conferenceStatus;
    private boolean organizer;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        // notifyChange() refreshes all bindings rather than one field, so a view bound to any
        // getter updates after any setter.
        notifyChange();
    }

    public String getInvitor() {
        return invitor;
    }

    public void setInvitor(String invitor) {
        this.invitor = invitor;
        notifyChange();
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
        notifyChange();
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
        notifyChange();
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
        notifyChange();
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
        notifyChange();
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
        notifyChange();
    }

    public String getVmrNum() {
        return vmrNum;
    }

    public void setVmrNum(String vmrNum) {
        this.vmrNum = vmrNum;
        notifyChange();
    }

    public String getHostPassword() {
        return hostPassword;
    }

    public void setHostPassword(String hostPassword) {
        this.hostPassword = hostPassword;
        notifyChange();
    }

    public String getGuestPassword() {
        return guestPassword;
    }

    public void setGuestPassword(String guestPassword) {
        this.guestPassword = guestPassword;
        notifyChange();
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
        notifyChange();
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
        notifyChange();
    }

    public int getColorStatus() {
        return colorStatus;
    }

    public void setColorStatus(int colorStatus) {
        this.colorStatus = colorStatus;
        notifyChange();
    }

    public int getConferenceStatus() {
        return conferenceStatus;
    }

    public void setConferenceStatus(int conferenceStatus) {
        this.conferenceStatus = conferenceStatus;
        notifyChange();
    }

    /**
     * The is-prefix lets data binding read this boolean as the property organizer.
     */
    public boolean isOrganizer() {
        return organizer;
    }

    public void setOrganizer(boolean organizer) {
        this.organizer = organizer;
        notifyChange();
    }

    /** Shows the hours of the meeting as "start - end". */
    public static void setStartEndTime(TextView view, String startTime, String endTime) {
        // Both null gives an empty text; otherwise a null side becomes "". For example "09:00" and
        // null give "09:00 - ", and null and "10:30" give " - 10:30".
        view.setText(startTime == null && endTime == null ? "" : (startTime == null ? "" : startTime) + " - " + (endTime == null ? "" : endTime));
    }
}
