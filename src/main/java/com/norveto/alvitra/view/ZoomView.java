/*
 * Zooms and pans every child of this FrameLayout by setting each child's scale and translation.
 * While gestures are enabled, the container takes over every touch. Pinch factors from the
 * ScaleGestureDetector go into applyScale, and one-finger moves shift the children within the room
 * the current scale leaves. Every scale change, from a pinch, setScaleXY or reset, goes through
 * applyScale, so the clamp to 1..4, the recentring at 1 and the listener call stay in one place.
 * lastX and lastY carry the previous pointer position from one touch event to the next.
 */
package com.norveto.alvitra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

/**
 * Container of the shared screen that the user can zoom with two fingers and pan with one while
 * gestures are allowed. The listener hears when the view enters or leaves the zoomed state.
 */
public class ZoomView extends FrameLayout {
    /**
     * Upper bound of the clamp in applyScale; the lower bound is 1, so the view never shrinks
     * below normal size.
     */
    private static final float MAX_SCALE = 4f;

    /**
     * Both touch handlers check this flag; when it is false, touches reach the children as
     * FrameLayout normally passes them.
     */
    private boolean isCanGesture;
    private float scale = 1f;
    private float lastX;
    private float lastY;
    private GestureListener gestureListener;
    private final ScaleGestureDetector scaleDetector;

    public interface GestureListener {
        void isZoom(boolean isZoom);
    }

    public ZoomView(Context context) {
        this(context, null);
    }

    public ZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The detector's factor is relative to the previous scale event, so it multiplies
                // the current scale; for example, 2 * 1.1 gives 2.2.
                applyScale(scale * detector.getScaleFactor());
                return true;
            }
        });
    }

    public void setIsCanGesture(boolean isCanGesture) {
        this.isCanGesture = isCanGesture;
    }

    public void setGestureListener(GestureListener listener) {
        this.gestureListener = listener;
    }

    /** Sets the scale to scaleXY (1 is the normal size). */
    public void setScaleXY(long scaleXY) {
        // The long widens to float, so 0 or a negative value clamps to 1 and anything above 4
        // clamps to 4.
        applyScale(scaleXY);
    }

    public boolean isZoom() {
        return scale > 1f;
    }

    /** Back to the normal size and position. */
    public void reset() {
        applyScale(1f);
    }

    private void applyScale(float newScale) {
        boolean wasZoom = isZoom();
        // For example, a newScale of 5 becomes 4 and 0.5 becomes 1.
        scale = Math.max(1f, Math.min(MAX_SCALE, newScale));
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setScaleX(scale);
            getChildAt(i).setScaleY(scale);
            // At normal size there is no room to pan, so any offset left over from panning is
            // cleared to recentre the child.
            if (scale == 1f) {
                getChildAt(i).setTranslationX(0f);
                getChildAt(i).setTranslationY(0f);
            }
        }
        // The listener hears only crossings between normal and zoomed, not every scale step while
        // zoomed.
        if (wasZoom != isZoom() && gestureListener != null) {
            gestureListener.isZoom(isZoom());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true while gestures are allowed takes the whole touch stream from the
        // children, so they get no clicks in that mode.
        return isCanGesture || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isCanGesture) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning needs a single finger, so the moves of a pinch do not also drag the
                // view.
                if (event.getPointerCount() == 1 && isZoom()) {
                    // Scaling about the centre grows each side by size*(scale-1)/2, which is how
                    // far a child may shift before an edge shows; for example, width 1000 at scale
                    // 2 allows ±500.
                    float maxX = getWidth() * (scale - 1) / 2;
                    float maxY = getHeight() * (scale - 1) / 2;
                    for (int i = 0; i < getChildCount(); i++) {
                        float tx = getChildAt(i).getTranslationX() + event.getX() - lastX;
                        float ty = getChildAt(i).getTranslationY() + event.getY() - lastY;
                        getChildAt(i).setTranslationX(Math.max(-maxX, Math.min(maxX, tx)));
                        getChildAt(i).setTranslationY(Math.max(-maxY, Math.min(maxY, ty)));
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When one of two fingers lifts, tracking switches to the other finger, so the
                // next move does not pan by the distance between them.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            default:
                break;
        }
        return true;
    }
}
