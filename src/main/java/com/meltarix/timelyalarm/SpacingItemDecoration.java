/*
 * Adds equal gaps around RecyclerView items laid out in spanCount columns or rows. Every item gets
 * spacing on its right and bottom, and only items on the leading edges also get it on top or left,
 * so gaps between neighbours are not doubled.
 */
package com.meltarix.timelyalarm;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private final int orientation;

    /**
     * Defaults spanCount and orientation to 1.
     */
    public SpacingItemDecoration(int spacing) {
        // Orientation 1 equals RecyclerView.VERTICAL, so this gives a single-column vertical list
        // in which every item gets left spacing and only the first gets top.
        this(spacing, 1, 1);
    }

    public SpacingItemDecoration(int spacing, int spanCount, int orientation) {
        this.spacing = spacing;
        this.spanCount = spanCount;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // spanCount must not be zero, or the modulo below throws.
        if (orientation == RecyclerView.VERTICAL) {
            // The first spanCount positions form the top row and get top spacing, and positions
            // divisible by spanCount start a row and get left spacing. With spanCount 3, items 0
            // to 2 get top and items 0, 3 and 6 get left.
            if (parent.getChildAdapterPosition(view) < spanCount) {
                outRect.top = spacing;
            }
            if (parent.getChildAdapterPosition(view) % spanCount == 0) {
                outRect.left = spacing;
            }
        } else {
            // Horizontal mode swaps the edges: the first spanCount positions get left spacing and
            // positions divisible by spanCount get top spacing.
            if (parent.getChildAdapterPosition(view) < spanCount) {
                outRect.left = spacing;
            }
            if (parent.getChildAdapterPosition(view) % spanCount == 0) {
                outRect.top = spacing;
            }
        }

        outRect.right = spacing;
        outRect.bottom = spacing;
    }
}
