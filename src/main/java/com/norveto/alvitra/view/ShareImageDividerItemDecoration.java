/*
 * Adds a right offset to each item but the last. space is converted from dp to pixels with the
 * view's density on every call, e.g. space 8 at density 3 gives 24 px.
 */
package com.norveto.alvitra.view;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gap of space dp after every image of the horizontal list of shared images but the last.
 */
public class ShareImageDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public ShareImageDividerItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Position is -1 (RecyclerView.NO_POSITION) for a view not bound to the adapter, and count
        // is 0 without an adapter. Both cases, like the last item, leave the rect untouched.
        if (position >= 0 && position < count - 1) {
            outRect.right = (int) (space * view.getResources().getDisplayMetrics().density);
        }
    }
}
