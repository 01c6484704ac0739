// Stand-in for com.mcxtzhang.indexlib.indexbar.bean.BaseIndexPinyinBean of the SuspensionIndexBar
// library, which no registry here serves: an item of an index-bar list names the text it is indexed
// by, whether that text needs converting to pinyin, and whether it shows a suspended group header.
package com.mcxtzhang.indexlib.indexbar.bean;

public abstract class BaseIndexPinyinBean {

    public abstract String getTarget();

    public boolean isNeedToPinyin() {
        return true;
    }

    public boolean isShowSuspension() {
        return true;
    }
}
