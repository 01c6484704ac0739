package com.norveto.alvitra.ui.welcome;

import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.support.annotation.DrawableRes;

/**
 * One page of the welcome pager: the picture's address and the local picture shown until it loads.
 */
public class WelcomeItemViewModel {
    public final ObservableField<String> imageUrl = new ObservableField<>();
    public final ObservableInt imagePlaceHolder = new ObservableInt();

    public WelcomeItemViewModel(String imageUrl, @DrawableRes int placeholder) {
        this.imageUrl.set(imageUrl);
        this.imagePlaceHolder.set(placeholder);
    }
}
