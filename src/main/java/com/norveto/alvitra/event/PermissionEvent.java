package com.norveto.alvitra.event;

/**
 * The result of a permission request, handed on from the activity to its fragments.
 */
public class PermissionEvent {

    public String permissionName;
    public int grantedResult;
    public boolean shouldShowRequestPermissionRationale;

    public PermissionEvent(String permissionName, int grantedResult, boolean shouldShowRequestPermissionRationale) {
        this.permissionName = permissionName;
        this.grantedResult = grantedResult;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
