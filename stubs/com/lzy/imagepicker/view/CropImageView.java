/*
 * Stand-in for com.lzy.imagepicker.view.CropImageView (lzy ImagePicker): only its Style, the shape
 * of the crop frame that ImagePicker.setStyle takes.
 */
package com.lzy.imagepicker.view;

public final class CropImageView {
    public enum Style {
        RECTANGLE, CIRCLE
    }

    private CropImageView() {
    }
}
