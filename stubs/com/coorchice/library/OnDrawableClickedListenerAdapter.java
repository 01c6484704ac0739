/*
 * Stand-in for com.coorchice.library.OnDrawableClickedListenerAdapter (SuperTextView library): a
 * SuperTextView.OnDrawableClickedListener that ignores both icons; subclasses handle the one they want.
 */
package com.coorchice.library;

public class OnDrawableClickedListenerAdapter implements SuperTextView.OnDrawableClickedListener {
    @Override
    public void onDrawable1Clicked(SuperTextView stv) {
    }

    @Override
    public void onDrawable2Clicked(SuperTextView stv) {
    }
}
