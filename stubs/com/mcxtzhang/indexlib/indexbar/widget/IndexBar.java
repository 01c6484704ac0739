/*
 * Stand-in for com.mcxtzhang.indexlib.indexbar.widget.IndexBar (SuspensionIndexBar): the vertical
 * letter bar beside a list. It draws the index letters (A to Z and #, or with setNeedRealIndex only
 * those the rows use); touching a letter shows it in the hint TextView and scrolls the list's
 * LinearLayoutManager to the first row with that letter. The letter of the list's top row is drawn
 * highlighted (updateSelectionByPosition).
 */
package com.mcxtzhang.indexlib.indexbar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mcxtzhang.indexlib.indexbar.bean.BaseIndexPinyinBean;
import com.mcxtzhang.indexlib.indexbar.helper.IndexBarDataHelperImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IndexBar extends View {
    private static final String[] INDEX_STRING = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final List<String> mIndexDatas = new ArrayList<>(Arrays.asList(INDEX_STRING));
    private final IndexBarDataHelperImpl mDataHelper = new IndexBarDataHelperImpl();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mPressedBackground = 0x39000000;
    private final int mTextColor = Color.DKGRAY;
    private final int mSelectedTextColor = 0xFF1E88E5;
    private String mSelectedIndex;

    private boolean isNeedRealIndex;
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        mPaint.setColor(mTextColor);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public IndexBarDataHelperImpl getDataHelper() {
        return mDataHelper;
    }

    public IndexBar setmPressedShowTextView(TextView pressedShowTextView) {
        mPressedShowTextView = pressedShowTextView;
        return this;
    }

    /** True: only the letters the rows use are shown. */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        isNeedRealIndex = needRealIndex;
        mIndexDatas.clear();
        if (!needRealIndex) {
            mIndexDatas.addAll(Arrays.asList(INDEX_STRING));
        }
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    /** The rows of the list (already sorted); they get their pinyin and index letter here. */
    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        mSourceDatas = sourceDatas;
        mDataHelper.convert(sourceDatas);
        mDataHelper.fillIndexTag(sourceDatas);
        if (isNeedRealIndex) {
            mIndexDatas.clear();
            mDataHelper.getSortedIndexDatas(sourceDatas, mIndexDatas);
            requestLayout();
        }
        return this;
    }

    /** Highlights the letter of the row at this position of the list, such as its first visible row. */
    public void updateSelectionByPosition(int position) {
        if (mSourceDatas != null && position >= 0 && position < mSourceDatas.size()) {
            String tag = mSourceDatas.get(position).getBaseIndexTag();
            if (tag != null && !tag.equals(mSelectedIndex)) {
                mSelectedIndex = tag;
                invalidate();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (String index : INDEX_STRING) {
            widest = Math.max(widest, mPaint.measureText(index));
        }
        int wantedWidth = (int) widest + getPaddingLeft() + getPaddingRight() + (int) mPaint.getTextSize();
        int wantedHeight = (int) (mIndexDatas.size() * mPaint.getTextSize() * 1.5f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    private float gapHeight() {
        int count = Math.max(1, mIndexDatas.size());
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) count;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = gapHeight();
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < mIndexDatas.size(); i++) {
            float centerY = getPaddingTop() + gap * i + gap / 2;
            // The letter in mSelectedIndex is drawn in its own colour here, unlike the library's
            // IndexBar, which draws every letter in the same paint and has no selected letter.
            mPaint.setColor(mIndexDatas.get(i).equals(mSelectedIndex) ? mSelectedTextColor : mTextColor);
            canvas.drawText(mIndexDatas.get(i), x, centerY - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundColor(mPressedBackground);
                if (!mIndexDatas.isEmpty()) {
                    int index = (int) ((event.getY() - getPaddingTop()) / gapHeight());
                    index = Math.max(0, Math.min(mIndexDatas.size() - 1, index));
                    showIndex(mIndexDatas.get(index));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            default:
                setBackgroundColor(Color.TRANSPARENT);
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.GONE);
                }
                return true;
        }
    }

    private void showIndex(String text) {
        if (!text.equals(mSelectedIndex)) {
            mSelectedIndex = text;
            invalidate();
        }
        if (mPressedShowTextView != null) {
            mPressedShowTextView.setVisibility(View.VISIBLE);
            mPressedShowTextView.setText(text);
        }
        if (mLayoutManager != null && mSourceDatas != null) {
            for (int i = 0; i < mSourceDatas.size(); i++) {
                if (text.equals(mSourceDatas.get(i).getBaseIndexTag())) {
                    // The position scrolled to is the row's index in the data list as it stands.
                    // The library's IndexBar adds its header view count (setHeaderViewCount) to
                    // that index, and this stub has no such setting.
                    mLayoutManager.scrollToPositionWithOffset(i, 0);
                    return;
                }
            }
        }
    }
}
