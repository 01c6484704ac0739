/*
 * Slides each newly attached row in from the right edge while fading it from transparent to
 * opaque, but only when its position is further down than any row animated before, so scrolling
 * back up shows rows still. Replacing the items resets that threshold.
 */
package com.norveto.alvitra.contacts;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

public class ContactsAnimationAdapter<T> extends BindingRecyclerViewAdapter<T> {


    /**
     * Highest layout position animated so far. The value -1 means nothing has been animated yet,
     * so row 0 qualifies.
     */
    private int mLastPosition = -1;

    @Override
    public void setItems(@Nullable List<T> items) {
        mLastPosition = -1;
        super.setItems(items);

    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        addAnimation(holder);
    }

    private void addAnimation(RecyclerView.ViewHolder holder) {
        // For example, after rows 0 to 7 have animated, this holds 7. Re-attaching row 3 skips the
        // animation, while row 8 animates and raises it to 8.
        if (holder.getLayoutPosition() > mLastPosition) {
            Animator[] animators = getAnimators(holder.itemView);
            for (Animator anim : animators) {
                startAnim(anim);
            }
            mLastPosition = holder.getLayoutPosition();
        }
    }

    private void startAnim(Animator anim) {
        anim.setDuration(300).start();
        anim.setInterpolator(new LinearInterpolator());
    }

    private Animator[] getAnimators(View view) {
        // Starting translationX at the root view's width places the row fully off screen to the
        // right before it slides to 0.
        return new Animator[]{
            ObjectAnimator.ofFloat(view, "translationX", view.getRootView().getWidth(), 0),
            ObjectAnimator.ofFloat(view, "alpha", 0, 1)
        };
    }
}
