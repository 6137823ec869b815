/*
 * Draws dividers and section header bands for a RecyclerView whose rows come from a SectionedList.
 * Each section's first row gets a band of headerHeight showing that section's title, and other
 * rows get a one-pixel divider below. Section-ending rows get no bottom gap, except the very last
 * row, which gets lastOffset. getItemOffsets and onDraw both map adapter positions through the
 * same SectionedList, so it must match the adapter's item order.
 */
package app.home.decor;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.at.windfury.cleaner.MyApplication;

import app.home.section.SectionedList;
import app.lib.common.util.DensityUtils;

public class SectionHeaderDecoration extends RecyclerView.ItemDecoration {
    public final int dividerHeight;
    public final int dividerColor;
    public final int headerHeight;
    public final int headerTextColor;
    public int lastOffset;
    /**
     * This must hold the same items in the same order as the adapter, since every layout and draw
     * pass looks positions up in it.
     */
    public SectionedList<? extends Object> sections;
    public int textStartOffset;
    public final Rect bounds;
    public final Paint paint;

    public SectionHeaderDecoration(SectionedList<? extends Object> sectionedList, int headerHeightDp) {
        this.bounds = new Rect();
        this.paint = new Paint();
        this.textStartOffset = DensityUtils.dpToPx(16.0F);
        this.sections = sectionedList;
        // The divider is a fixed one pixel and is not converted from dp, unlike the header height
        // and text offset.
        this.dividerHeight = 1;
        this.headerHeight = DensityUtils.dpToPx(headerHeightDp);
        // The last row's bottom gap equals the divider until lastOffset is reassigned.
        this.lastOffset = this.dividerHeight;
        this.dividerColor = MyApplication.instance.getResources().getColor(2131099814);
        this.headerTextColor = MyApplication.instance.getResources().getColor(2131099810);
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        this.paint.setTextSize(DensityUtils.spToPx(12.0F));
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        if (dividerHeight == 0) {
            rect.set(0, 0, 0, 0);
            return;
        }

        int adapterPosition = recyclerView.getChildAdapterPosition(view);
        // Example with sections of sizes 1 and 3. Position 0 is both header and footer, so it gets
        // a band above and nothing below. Position 1 gets a band and a 1px divider, and position 2
        // gets 1px below. Position 3 ends the last section and is item 4 of 4, so it gets
        // lastOffset.
        if (sections.isSectionHeader(adapterPosition)) {
            if (sections.isSectionFooter(adapterPosition)) {
                rect.set(0, headerHeight, 0, 0);
            } else {
                rect.set(0, headerHeight, 0, dividerHeight);
            }
        } else if (sections.isSectionFooter(adapterPosition)) {
            if (adapterPosition == sections.getItemCount() - 1) {
                rect.set(0, 0, 0, lastOffset);
            } else {
                rect.set(0, 0, 0, 0);
            }
        } else {
            rect.set(0, 0, 0, dividerHeight);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        int width;
        int offset;
        if (recyclerView.getLayoutManager() == null) {
            return;
        }

        canvas.save();
        if (recyclerView.getClipToPadding()) {
            offset = recyclerView.getPaddingLeft();
            width = recyclerView.getWidth() - recyclerView.getPaddingRight();
            canvas.clipRect(offset, recyclerView.getPaddingTop(), width, recyclerView.getHeight() - recyclerView.getPaddingBottom());
        } else {
            offset = 0;
            width = recyclerView.getWidth();
        }

        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = recyclerView.getChildAt(i);
            recyclerView.getDecoratedBoundsWithMargins(childAt, this.bounds);
            // A 1px strip is painted at the bottom of every child, including rows whose bottom
            // offset is zero.
            int bottom = this.bounds.bottom + Math.round(childAt.getTranslationY());
            int top = bottom - this.dividerHeight;
            this.paint.setColor(this.dividerColor);
            canvas.drawRect(offset, top, width, bottom, this.paint);
            int adapterPosition = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(i));
            // Only a section's first row gets the band, filled in the divider color that the paint
            // still holds.
            if (this.sections.isSectionHeader(adapterPosition)) {
                canvas.drawRect(offset, this.bounds.top, width, this.bounds.top + this.headerHeight, this.paint);
                // getSectionTitle returns null for positions past the end, and TextUtils.isEmpty
                // treats null as empty, so no text is drawn for them.
                String sectionTitle = this.sections.getSectionTitle(adapterPosition);
                if (!TextUtils.isEmpty(sectionTitle)) {
                    int headerTop = this.bounds.top;
                    this.paint.setColor(this.headerTextColor);
                    // The shared bounds rect is overwritten by getTextBounds, which is why the
                    // band's top is copied to headerTop first.
                    this.paint.getTextBounds(sectionTitle, 0, sectionTitle.length(), this.bounds);
                    // The text starts textStartOffset (16dp) in from the left edge, with its
                    // baseline a tenth of the text height above the band's bottom.
                    canvas.drawText(sectionTitle, offset + this.textStartOffset, (headerTop + this.headerHeight) - (this.bounds.height() / 10), this.paint);
                }
            }
        }
        canvas.restore();
    }
}
