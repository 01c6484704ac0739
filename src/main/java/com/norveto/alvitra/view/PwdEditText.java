/*
 * Edit text drawn as a row of count boxes for code entry. Typed characters appear centred in their
 * boxes, or as filled dots when isDrawCircle is set. Styled attributes set box size, spacing,
 * colors and drawing modes. onSizeChanged fits the boxes to the view width and computes the left
 * offset. onTextChanged tracks the box to highlight and reports a full entry to OnFinishListener.
 * onDraw paints every box with the normal paints, then the highlighted box and each filled box
 * with the focus paints, then the characters or dots.
 */
package com.norveto.alvitra.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.norveto.alvitra.R;

/**
 * PwdEditText
 */
public class PwdEditText extends AppCompatEditText {
    private int height = 40;
    /**
     * oldHeight and oldSpaceWidth keep the styled values, so onSizeChanged can restore them after
     * a narrow layout has shrunk the height or spacing.
     */
    private int oldHeight = height;
    private int count = 6;
    // 线
    private int lineWidth = 1;
    private int lineColor = Color.WHITE;
    // 填充
    private int stokesColor = Color.WHITE;
    // 获取焦点时颜色
    private int focusStokeColor = Color.WHITE;
    private int focusLineColor = Color.WHITE;

    private int textColor = Color.BLACK;
    private int textSize = 64;
    private Paint fillPaint, borderPaint, paintText, paintCircle;
    private Paint focusBorderPaint;
    private Paint focusFillPaint;
    private int startX;
    /**
     * Index of the box just after the last edit, drawn with the focus paints. It equals count once
     * the last box is filled.
     */
    private int position = 0;
    private boolean isDrawLine = false;
    /**
     * space width
     */
    private int spaceWidth = 0;
    private int oldSpaceWidth = spaceWidth;
    private boolean isDrawCircle = false;
    private int circleRadius = 10;
    private int circleColor = Color.BLACK;

    //自定义完成事件
    private OnFinishListener onFinishListener;

    public PwdEditText(Context context) {
        this(context, null);
    }

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index within the PwdEditText styleable. Each field keeps its
        // default when its attribute is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PwdEditText);
        if (typedArray != null) {
            height = typedArray.getDimensionPixelSize(5, height);
            oldHeight = height;
            count = typedArray.getInt(2, count);
            lineWidth = typedArray.getDimensionPixelSize(9, lineWidth);
            lineColor = typedArray.getColor(8, lineColor);
            focusLineColor = typedArray.getColor(3, focusLineColor);
            focusStokeColor = typedArray.getColor(4, focusStokeColor);
            stokesColor = typedArray.getColor(11, stokesColor);
            textColor = typedArray.getColor(12, textColor);
            spaceWidth = typedArray.getDimensionPixelSize(10, spaceWidth);
            oldSpaceWidth = spaceWidth;
            textSize = typedArray.getDimensionPixelSize(13, textSize);
            isDrawCircle = typedArray.getBoolean(6, isDrawCircle);
            isDrawLine = typedArray.getBoolean(7, isDrawLine);
            circleRadius = typedArray.getDimensionPixelSize(1, circleRadius);
            circleColor = typedArray.getColor(0, circleColor);
            typedArray.recycle();
        }
        // 输入文字背景颜色（完全透明）
        this.setBackgroundColor(Color.TRANSPARENT);
        // 隐藏光标
        this.setCursorVisible(false);
        // The length filter caps input at count characters, which is why the full-entry check in
        // onTextChanged can test for equality.
        this.setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});
        init();
    }


    /**
     * @param onFinishListener 完成回调
     */
    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    private void init() {
        initPaint();
    }


    private void initPaint() {
        // 线
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStrokeWidth(lineWidth);
        borderPaint.setColor(lineColor);
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        // 填充
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(stokesColor);

        focusBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        focusBorderPaint.setStrokeWidth(lineWidth);
        focusBorderPaint.setColor(focusLineColor);
        focusBorderPaint.setAntiAlias(true);
        focusBorderPaint.setStyle(Paint.Style.STROKE);

        focusFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        focusFillPaint.setAntiAlias(true);
        focusFillPaint.setStyle(Paint.Style.FILL);
        focusFillPaint.setColor(focusStokeColor);

        // Only one of paintText and paintCircle is created, matching the isDrawCircle mode that
        // onDraw later uses.
        if (!isDrawCircle) {
            paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
            paintText.setTextAlign(Paint.Align.CENTER);
            paintText.setAntiAlias(true);
            paintText.setTextSize(textSize);
            paintText.setColor(textColor);
        } else {
            paintCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
            paintCircle.setAntiAlias(true);
            paintCircle.setStrokeWidth(2);
            paintCircle.setStyle(Paint.Style.FILL);
            paintCircle.setColor(circleColor);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Three cases. If the boxes alone overflow, height shrinks and spacing becomes 10. If
        // boxes plus spacing overflow, height shrinks and spacing is kept. Otherwise the styled
        // size is restored. With count 6, height 40 and w 200, 240 > 200 gives height (200 - 50) /
        // 6 = 25 and spacing 10.
        if (count * height > w) {
            height = (w - (count - 1) * 10) / count;
            spaceWidth = 10;
        } else if (height * count + (count - 1) * spaceWidth > w) {
            height = (w - ((count - 1) * spaceWidth)) / count;
        } else {
            height = oldHeight;
            spaceWidth = oldSpaceWidth;
        }
        // startX centres the row. With w 400, height 40, spacing 0 and count 6, startX = (400 -
        // 240) / 2 = 80.
        startX = (w - height * count - (count - 1) * spaceWidth) / 2;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        //绘制形状
        drawRectBorder(canvas);
        // 绘制获得焦点形状
        drawRectFocused(canvas, position);

        if (!isDrawCircle) {
            // 绘制文字
            drawText(canvas);
        } else {
            // 绘制“密码点”
            drawCircle(canvas);
        }
    }


    private void drawCircle(Canvas canvas) {
        char[] chars = getText().toString().toCharArray();
        for (int i = 0; i < chars.length; i++) {
            drawRectFocused(canvas, i);
            // The dot centre's x is the box's left edge, startX + i * (height + spaceWidth), plus
            // half a box; its y is half the box height.
            canvas.drawCircle(startX + i * height + spaceWidth * i + height / 2, height / 2, circleRadius, paintCircle);
        }

    }

    private void drawText(Canvas canvas) {
        char[] chars = getText().toString().toCharArray();
        for (int i = 0; i < chars.length; i++) {
            drawRectFocused(canvas, i);
            Paint.FontMetrics metrics = paintText.getFontMetrics();
            // Centres the glyph vertically. top is negative and bottom positive, so subtracting
            // half their sum puts the middle of the text at height / 2.
            int baseline = (int) (height / 2 - metrics.top / 2 - metrics.bottom / 2);
            canvas.drawText(String.valueOf(chars[i]), startX + i * height + spaceWidth * i + height / 2, baseline, paintText);
        }
    }

    /**
     * 绘制矩形  外围线 和填充
     *
     * @param canvas canvas
     */
    private void drawRectBorder(Canvas canvas) {
        for (int i = 0; i < count; i++) {
            if (isDrawLine) {
                canvas.drawRoundRect(startX + i * height + i * spaceWidth, 1, startX + i * height + spaceWidth * i + height, height, 10, 10, borderPaint);
            }
            // The fill is inset by lineWidth on each side so the border stroke stays visible. Both
            // shapes span y from 1 to height with a corner radius of 10.
            canvas.drawRoundRect(startX + i * height + i * spaceWidth + lineWidth, 1 + lineWidth, startX + i * height + spaceWidth * i + height - lineWidth, height - lineWidth, 10, 10, fillPaint);
        }
    }


    /**
     * 绘制获得焦点矩形 外围线 和填充
     *
     * @param canvas canvas
     */
    private void drawRectFocused(Canvas canvas, int position) {
        // Draws nothing when position is past the last box, so a complete entry adds no extra
        // highlight.
        if (position > count - 1) return;
        if (isDrawLine) {
            canvas.drawRoundRect(startX + position * height + position * spaceWidth, 1, startX + position * height + spaceWidth * position + height, height, 10, 10, focusBorderPaint);
        }
        canvas.drawRoundRect(startX + position * height + position * spaceWidth + lineWidth, 1 + lineWidth, startX + position * height + position * spaceWidth + height - lineWidth, height - lineWidth, 10, 10, focusFillPaint);
    }


    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // start + lengthAfter is the index just after the edited range: typing a third character
        // at start 2 gives position 3.
        position = start + lengthAfter;
        // onFinish fires every time the text reaches exactly count characters, including after
        // deleting a character and typing it again.
        if (!TextUtils.isEmpty(text) && text.toString().length() == count) {
            if (onFinishListener != null) {
                onFinishListener.onFinish(text.toString());
            }
        }
        // Forces a redraw because the boxes drawn depend on both the text and position.
        invalidate();
    }


    public interface OnFinishListener {
        /**
         * @param password 返回输入框内容
         */
        void onFinish(String password);
    }
}
