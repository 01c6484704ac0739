/*
 * Stand-in for com.lzy.imagepicker.loader.ImageLoader (lzy ImagePicker): how the picker draws an
 * image file into a cell; the application supplies it (ImagePicker.setImageLoader).
 */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
