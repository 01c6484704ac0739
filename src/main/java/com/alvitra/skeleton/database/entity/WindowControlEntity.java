/*
 * Holds one control entry: its type, an int icon reference and a display name.
 */
package com.alvitra.skeleton.database.entity;

public class WindowControlEntity {

    public WindowControlType controlType;
    public int               icon       ;
    public String            name       ;

    public enum WindowControlType {WINDOWN_CONTROL, CAMERA_CONTROL}

}
