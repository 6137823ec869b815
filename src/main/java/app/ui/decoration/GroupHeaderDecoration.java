/*
 * Draws the section layout of a RecyclerView that is backed by a SectionedList. getItemOffsets
 * reserves space above the first item of each section for its header and leaves a thin divider
 * below items. onDraw fills that reserved space with the background colour and draws the section
 * title in it. Both methods ask the adapter the same questions (isSectionHeader, isSectionFooter,
 * getSectionTitle) by adapter position, so space and painting stay in step.
 */
package app.ui.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.home.section.SectionedList;

import com.at.windfury.cleaner.MyApplication;
import com.at.windfury.cleaner.R;

import app.lib.common.util.DensityUtils;

public class GroupHeaderDecoration extends RecyclerView.ItemDecoration {

    //分割线高度
    public final int dividerHeight;
    //组头高度
    public final int headerHeight;
    //头部文字距离左边的偏移
    public int textStartOffset = DensityUtils.dpToPx(0.f);

    /**
     * The bottom gap under the final item of the whole list. It starts equal to the divider
     * height.
     */
    public int lastItemSpacing;

    public final int backgroundColor;

    public final int textColor;

    /**
     * A scratch rect. Each loop pass in onDraw fills it with the child's decorated bounds, and
     * getTextBounds may then overwrite it with the title's bounds.
     */
    public final Rect bounds = new Rect();

    public final Paint paint;

    public SectionedList<?> adapter;

    public GroupHeaderDecoration(SectionedList<?> adapter) {
        this.adapter = adapter;
        this.dividerHeight = 1;

        headerHeight = DensityUtils.dpToPx(38.f);

        lastItemSpacing = dividerHeight;

        backgroundColor = MyApplication.instance.getResources().getColor(R.color.background);

        textColor = Color.parseColor("#848495");

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setTextSize(DensityUtils.spToPx(12.f));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (dividerHeight == 0) {
            outRect.set(0, 0, 0, 0);
            return;
        }

        final int itemPosition = parent.getChildAdapterPosition(view);

        if (adapter.isSectionHeader(itemPosition)) {
            if (adapter.isSectionFooter(itemPosition)) {
                // Single-item section: header space only, no divider below.
                outRect.set(0, headerHeight, 0, 0);
            } else {
                outRect.set(0, headerHeight, 0, dividerHeight);
            }
        } else if (adapter.isSectionFooter(itemPosition)) {
            if (itemPosition == adapter.getItemCount() - 1) {
                outRect.set(0, 0, 0, lastItemSpacing);
            } else {
                outRect.set(0, 0, 0, 0);
            }
        } else {
            outRect.set(0, 0, 0, dividerHeight);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null) {
            return;
        }

        int dividerLeft;
        int dividerRight;

        // save and restore bracket the padding clip, so other drawing on the canvas is not
        // clipped.
        canvas.save();

        if (parent.getClipToPadding()) {
            dividerLeft = parent.getPaddingLeft();
            dividerRight = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(dividerLeft, parent.getPaddingTop(), dividerRight,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            dividerLeft = 0;
            dividerRight = parent.getWidth();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            parent.getDecoratedBoundsWithMargins(child, bounds);
            // translationY is added so the divider moves along with items that are animating.
            final int dividerBottom = bounds.bottom + Math.round(child.getTranslationY());
            final int dividerTop = dividerBottom - dividerHeight;

            paint.setColor(backgroundColor);
            canvas.drawRect(dividerLeft, dividerTop, dividerRight, dividerBottom, paint);

            final int position = parent.getChildAdapterPosition(parent.getChildAt(i));

            if (adapter.isSectionHeader(position)) {
                // Background
                canvas.drawRect(dividerLeft, bounds.top, dividerRight, bounds.top + headerHeight, paint);

                String sectionHeader = adapter.getSectionTitle(position);
                if (!TextUtils.isEmpty(sectionHeader)) {
                    // The baseline is the header band's bottom minus the text height. For example,
                    // a 76px band with 16px-tall text puts the baseline 60px below the band's top.
                    final int sectionHeaderTextPosY = bounds.top + headerHeight;
                    paint.setColor(textColor);
                    paint.getTextBounds(sectionHeader, 0, sectionHeader.length(), bounds);
                    canvas.drawText(sectionHeader, dividerLeft + textStartOffset, sectionHeaderTextPosY - bounds.height(), paint);
                }
            }
        }
        canvas.restore();
    }
}
