/*
 * Builds its layout in code: a track holding a dark gap square and a coloured piece square, a
 * SeekBar from 0 to 100 below it, and a hint line. show() picks a new gap percent, resets the
 * slider and places the gap; dragging moves the piece to the same percent of the track's free
 * width, and releasing calls check(), which compares the slider percent with the gap percent. Both
 * squares are positioned by place(), so they line up exactly when the two percents are equal.
 */
package com.norveto.alvitra.verfication.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Random;

/**
 * Slide check before a text message is sent: the user drags the slider until the piece covers
 * the gap. A fit within TOLERANCE percent hands the position ({"x":..,"y":0}, in percent of the
 * track) to the listener and closes the dialog; a miss puts the piece back.
 */
public class BlockPuzzleDialog extends Dialog {
    /**
     * Allowed distance in slider steps: with the gap at 47, a release from 44 to 50 passes and 43
     * fails.
     */
    static final int TOLERANCE = 3;

    private final SeekBar slider;
    private final View piece;
    private final View gap;
    private final TextView hint;
    private final Random random = new Random();
    /**
     * Percent chosen in show(); it stays 0 until the first show().
     */
    private int gapPosition;
    private OnResultsListener listener;

    public interface OnResultsListener {
        void onResultsClick(String result);
    }

    public BlockPuzzleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // Squares are 40dp; the same size is the track's height.
        int size = (int) (40 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int padding = (int) (16 * density);
        root.setPadding(padding, padding, padding, padding);
        FrameLayout track = new FrameLayout(context);
        track.setBackgroundColor(Color.parseColor("#FFE3F2FD"));
        gap = new View(context);
        gap.setBackgroundColor(Color.DKGRAY);
        track.addView(gap, new FrameLayout.LayoutParams(size, size));
        piece = new View(context);
        piece.setBackgroundColor(Color.parseColor("#FF0288CE"));
        track.addView(piece, new FrameLayout.LayoutParams(size, size));
        root.addView(track, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, size));
        // The gap is placed again once the track has its width.
        track.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> place(gap, gapPosition));
        slider = new SeekBar(context);
        // With a maximum of 100, progress is read directly as a percent of the track.
        slider.setMax(100);
        root.addView(slider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        hint = new TextView(context);
        hint.setGravity(Gravity.CENTER);
        hint.setText("Slide to fit the piece");
        root.addView(hint);
        setContentView(root);
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change moves the piece, including the resets to 0 from show() and
                // check().
                place(piece, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The fit is tested only when the finger lifts, never during the drag.
                check(seekBar.getProgress());
            }
        });
    }

    public void setOnResultsListener(OnResultsListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        // nextInt(61) gives 0 to 60, so the gap lands between 30 and 90 and never at the left,
        // where the piece starts.
        gapPosition = 30 + random.nextInt(61);
        slider.setProgress(0);
        hint.setText("Slide to fit the piece");
        super.show();
        // Before the first layout the track width can be 0, in which case place() leaves the gap
        // at the left and the layout listener moves it once the width is known.
        place(gap, gapPosition);
    }

    /** The slider was let go at position (0 to 100). */
    void check(int position) {
        if (Math.abs(position - gapPosition) > TOLERANCE) {
            hint.setText("Try again");
            // Setting progress to 0 also fires onProgressChanged, which slides the piece back.
            slider.setProgress(0);
            return;
        }
        String result;
        try {
            // x is the release percent and y is always 0; the catch builds the same text by hand.
            result = new JSONObject().put("x", position).put("y", 0).toString();
        } catch (JSONException e) {
            result = "{\"x\":" + position + ",\"y\":0}";
        }
        // The dialog is closed before the listener runs.
        dismiss();
        if (listener != null) {
            listener.onResultsClick(result);
        }
    }

    private void place(View view, int percent) {
        View track = (View) view.getParent();
        // Example: a 300px track and a 40px square leave 260px, so 50 percent translates to 130px;
        // with no room yet, the square stays at 0.
        int room = track.getWidth() - view.getWidth();
        view.setTranslationX(room > 0 ? room * percent / 100f : 0);
    }
}
