/*
 * Draws a solid divider under every RecyclerView row, plus a band above the first row with
 * optional header text. getItemOffsets reserves the space and onDraw paints it in the divider
 * color. Both methods rely on the same dividerHeight and headerHeight, so changing one method's
 * use of them means changing the other's too. The last row's bottom gap comes from lastOffset
 * instead. A divider height of zero turns off every offset.
 */
package app.home.decor;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.at.windfury.cleaner.MyApplication;

import app.lib.common.util.DensityUtils;

public class HeaderDecoration extends RecyclerView.ItemDecoration {
    public final int dividerHeight;
    public final int dividerColor;
    public final int headerHeight;
    public final int headerTextColor;
    public final String header;
    public final Rect bounds;
    public final Paint paint;
    public int lastOffset;

    public HeaderDecoration(int dividerHeight, int dividerColor, String header) {
        this.bounds = new Rect();
        this.paint = new Paint();
        this.dividerHeight = dividerHeight;
        this.dividerColor = dividerColor;
        headerTextColor = MyApplication.instance.getResources().getColor(2131099811);
        this.header = header;

        // Without header text, the band above the first row is just one more divider height. With
        // text, it becomes a fixed 14dp.
        if (TextUtils.isEmpty(header)) {
            headerHeight = this.dividerHeight;
        } else {
            headerHeight = DensityUtils.dpToPx(14.0F);
        }

        // lastOffset starts equal to the divider height. It is a mutable public field, so the
        // final row's bottom gap can be set independently.
        lastOffset = this.dividerHeight;
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setTextSize(DensityUtils.spToPx(12.0F));
    }

    @Override
    public void getItemOffsets(Rect outRect, View child, RecyclerView parent, RecyclerView.State state) {
        // A zero divider height reserves nothing at all, not even the header band above position
        // 0.
        if (dividerHeight == 0) {
            outRect.set(0, 0, 0, 0);
            return;
        }

        int itemPosition = parent.getChildAdapterPosition(child);
        // Example with divider 2 and 5 items: position 0 gets the header band above and 2 below,
        // position 4 gets lastOffset below, and positions 1 to 3 get 2 below. A single-item list
        // takes this first branch, so its bottom gap is dividerHeight rather than lastOffset.
        if (itemPosition == 0) {
            outRect.set(0, headerHeight, 0, dividerHeight);
        } else if (itemPosition == parent.getAdapter().getItemCount() - 1) {
            outRect.set(0, 0, 0, lastOffset);
        } else {
            outRect.set(0, 0, 0, dividerHeight);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null) {
            return;
        }

        int offset;
        int right;
        // The save here is paired with the restore at the end, so the padding clip does not leak
        // into later drawing on the canvas.
        c.save();
        // With clipToPadding, the strips stay inside the padded area. Otherwise they span the full
        // width of the RecyclerView.
        if (parent.getClipToPadding()) {
            offset = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            c.clipRect(offset, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
        } else {
            offset = 0;
            right = parent.getWidth();
        }

        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(childView, this.bounds);

            // Adding translationY keeps each divider attached to its row while the row animates.
            // The strip fills the bottom dividerHeight pixels of the decorated bounds.
            int bottom = bounds.bottom + Math.round(childView.getTranslationY());
            int top = bottom - dividerHeight;
            paint.setColor(dividerColor);
            c.drawRect(offset, top, right, bottom, paint);

            // Only adapter position 0 has the header gap (see getItemOffsets).
            if (parent.getChildAdapterPosition(childView) == 0) {
                // The band is filled in the divider color, which the paint still holds at this
                // point, and the text is drawn over it.
                c.drawRect(offset, bounds.top, right, bounds.top + headerHeight, paint);
                if (!TextUtils.isEmpty(header)) {
                    top = bounds.top;
                    paint.setColor(headerTextColor);
                    // getTextBounds overwrites the shared bounds rect, so the band's top is saved
                    // in top beforehand. The rect is refilled for the next child at the start of
                    // the loop.
                    paint.getTextBounds(header, 0, header.length(), bounds);
                    // The baseline sits a tenth of the text height above the band's bottom edge.
                    // For example, with a 42px band at top 0 and text 30px tall, the baseline is
                    // at 42 - 3 = 39.
                    c.drawText(header, offset + DensityUtils.dpToPx(16.0F),
                            (top + headerHeight) - (bounds.height() / 10), paint);
                }
            }
        }
        c.restore();
    }
}
