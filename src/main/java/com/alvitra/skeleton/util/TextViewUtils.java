/*
 * Shows text in a TextView and, once laid out, keeps only the last maxLines lines by cutting
 * leading text. A global layout listener repeats the trim on each layout pass and removes itself
 * once the text fits.
 */
package com.alvitra.skeleton.util;

import android.os.Build;
import android.support.annotation.NonNull;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class TextViewUtils {
	public static void setLineMaxEllipsize(@NonNull final TextView mTextView,final int maxLines,@NonNull final String content){
		mTextView.setText(content);
		mTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int end = mTextView.getLayout().getLineEnd(mTextView.getLineCount() - 1);
				if (mTextView.getLineCount() > maxLines && end <= content.length()) {
					int start = mTextView.getLayout().getLineEnd(mTextView.getLineCount() - maxLines - 1);
					String newString = mTextView.getText().toString().substring(start);
					mTextView.setText(newString);
				}else{
					removeGlobalOnLayoutListener(mTextView.getViewTreeObserver(),this);
				}
			}
		});
	}
	/** * 移除onGlobalLayout监听器. */
	private static void removeGlobalOnLayoutListener(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener) {
		if (observer == null){
			return;
		}
		// API levels below 16 only provide the older removeGlobalOnLayoutListener method.
		if (Build.VERSION.SDK_INT < 16) {
			observer.removeGlobalOnLayoutListener(listener);
		} else {
			observer.removeOnGlobalLayoutListener(listener);
		}
	}
}
