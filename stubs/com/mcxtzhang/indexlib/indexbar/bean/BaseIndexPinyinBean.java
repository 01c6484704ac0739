/*
 * Stand-in for com.mcxtzhang.indexlib.indexbar.bean.BaseIndexPinyinBean (SuspensionIndexBar): a row
 * of an indexed list. Its target text is turned into pinyin (baseIndexPinyin, the sort key) and its
 * index letter (baseIndexTag: A to Z, or # for anything else) by the IndexBar's data helper.
 */
package com.mcxtzhang.indexlib.indexbar.bean;

import com.mcxtzhang.indexlib.suspension.ISuspensionInterface;

public abstract class BaseIndexPinyinBean implements ISuspensionInterface {
    private String baseIndexTag;
    private String baseIndexPinyin;

    /** The text the row is indexed by, such as a name. */
    public abstract String getTarget();

    /** False keeps the row out of the pinyin conversion and in place when sorted. */
    public boolean isNeedToPinyin() {
        return true;
    }

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }

    @Override
    public String getSuspensionTag() {
        return baseIndexTag;
    }

    @Override
    public boolean isShowSuspension() {
        return true;
    }
}
