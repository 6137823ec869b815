/*
 * Sets item offsets so grid columns share the spacing evenly; with includeEdge the outer edges and
 * the first row's top are padded as well.
 */
package cleaner.core.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;

    public int spacing;

    public boolean includeEdge;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The column comes from adapter position modulo spanCount, which assumes every item takes
        // exactly one span.
        int column = parent.getChildAdapterPosition(view) % this.spanCount;
        if (this.includeEdge) {
            // Example: spanCount 3, spacing 30 gives left/right of 30/10, 20/20 and 10/30, so
            // every inner gap and both edges are 30.
            outRect.left = this.spacing - (column * this.spacing) / this.spanCount;
            outRect.right = ((column + 1) * this.spacing) / this.spanCount;
            if (parent.getChildAdapterPosition(view) < this.spanCount) {
                outRect.top = this.spacing;
            }
            outRect.bottom = this.spacing;
        } else {
            // Example: spanCount 3, spacing 30 gives 0/20, 10/10 and 20/0, so inner gaps are 30
            // and outer edges are 0; only rows after the first get top spacing.
            outRect.left = (column * this.spacing) / this.spanCount;
            outRect.right = this.spacing - ((column + 1) * this.spacing) / this.spanCount;
            if (parent.getChildAdapterPosition(view) >= this.spanCount) {
                outRect.top = this.spacing;
            }
        }

    }
}
