/*
 * A grid spacing decoration for the home cards, configured by span count, spacing and an edge
 * flag. Its getItemOffsets only delegates, so every offset is exactly what GridSpacingDecoration
 * computes.
 */
package app.home.card;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cleaner.core.widget.GridSpacingDecoration;

public class PaddingItemDecoration extends GridSpacingDecoration {
    public PaddingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        super(spanCount, spacing, includeEdge);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
    }
}
