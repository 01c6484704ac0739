package com.mcxtzhang.indexlib.indexbar.bean;

/**
 * Stand-in for the base bean of the SuspensionIndexBar library (not served by a registry): an item
 * of an index-bar list names the text it is indexed by, whether that text needs converting to
 * pinyin, and whether it shows a suspended group header.
 */
public abstract class BaseIndexPinyinBean {

    public abstract String getTarget();

    public boolean isNeedToPinyin() {
        return true;
    }

    public boolean isShowSuspension() {
        return true;
    }
}
