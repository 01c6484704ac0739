/*
 * Holds toolbar state for data binding: a back-button flag, a title, right-side text and an image
 * resource with a show flag for each, plus a listener for the three toolbar actions. Each setter
 * of a bound property writes the field and then fires notifyPropertyChanged with its BR id, so the
 * bound view refreshes that property alone. The listener sits outside this mechanism as a plain
 * field.
 */
package com.norveto.alvitra.common.data;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.norveto.alvitra.BR;

public class ToolbarModel extends BaseObservable {

    private boolean showBack;
    private String title;
    private String rightText;
    private int rightImgRes;
    private boolean showRightText;
    private boolean showRightImg;
    private OnToolbarListener listener;

    /**
     * Seven positional values. title and rightText are both String, and showRightText and
     * showRightImg are both boolean, so swapping either pair still compiles and shows the wrong
     * value.
     */
    public ToolbarModel(boolean showBack, String title, String rightText, int rightImgRes, boolean showRightText,
                        boolean showRightImg, OnToolbarListener listener) {
        this.showBack = showBack;
        this.title = title;
        this.rightText = rightText;
        this.rightImgRes = rightImgRes;
        this.showRightText = showRightText;
        this.showRightImg = showRightImg;
        this.listener = listener;
    }

    @Bindable
    public boolean isShowBack() {
        return showBack;
    }

    public void setShowBack(boolean showBack) {
        this.showBack = showBack;
        notifyPropertyChanged(BR.showBack);
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(BR.title);
    }

    @Bindable
    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
        notifyPropertyChanged(BR.rightText);
    }

    @Bindable
    public int getRightImgRes() {
        return rightImgRes;
    }

    public void setRightImgRes(int rightImgRes) {
        this.rightImgRes = rightImgRes;
        notifyPropertyChanged(BR.rightImgRes);
    }

    @Bindable
    public boolean isShowRightText() {
        return showRightText;
    }

    public void setShowRightText(boolean showRightText) {
        this.showRightText = showRightText;
        notifyPropertyChanged(BR.showRightText);
    }

    @Bindable
    public boolean isShowRightImg() {
        return showRightImg;
    }

    /**
     * The two right-side flags are independent; nothing here stops both being true or both false
     * at once.
     */
    public void setShowRightImg(boolean showRightImg) {
        this.showRightImg = showRightImg;
        notifyPropertyChanged(BR.showRightImg);
    }

    public OnToolbarListener getOnToolbarListener() {
        return listener;
    }

    public void setOnToolbarListener(OnToolbarListener listener) {
        this.listener = listener;
    }

    /**
     * Has one callback per toolbar action; an implementation must define all three even when its
     * toolbar shows only some of them.
     */
    public interface OnToolbarListener {
        void onBack();

        void onRightText();

        void onRightImg();
    }

}
