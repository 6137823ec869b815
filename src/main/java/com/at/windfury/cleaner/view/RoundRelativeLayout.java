/*
 * Draws its content through a rounded mask held by a RoundedMaskHelper that is built around this
 * layout. draw renders into an offscreen layer and then composites the mask bitmap over it, and
 * the helper calls back into drawUnmasked for the plain content.
 */
package com.at.windfury.cleaner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cleaner.core.widget.RoundedMaskHelper;

public class RoundRelativeLayout extends RelativeLayout implements RoundedMaskHelper.DrawCallback {

    public RoundedMaskHelper roundHelper;

    public RoundRelativeLayout(Context context) {
        super(context);
        initHelper();
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper();
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelper();
    }

    public final void initHelper() {
        roundHelper = new RoundedMaskHelper(this);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The helper's mask is refreshed for the new width and height.
        roundHelper.updateMask();
    }

    public void setRoundRadius(float radius) {
        RoundedMaskHelper helper = roundHelper;
        // An equal radius returns early, so repeated calls cost no mask update or redraw.
        if (helper.cornerRadius != radius) {
            helper.cornerRadius = radius;
            helper.updateMask();
            ((View) helper.view).invalidate();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        RoundedMaskHelper helper = roundHelper;
        if (helper.maskBitmap != null) {
            View view = (View) helper.view;
            // 31 == Canvas.ALL_SAVE_FLAG
            int saveCount = canvas.saveLayer(0f, 0f, view.getWidth(), view.getHeight(), helper.defaultPaint, Canvas.ALL_SAVE_FLAG);
            helper.view.drawUnmasked(canvas);
            // cut the drawn content with the rounded mask bitmap
            helper.paint.setXfermode(helper.xfermode);
            canvas.drawBitmap(helper.maskBitmap, 0f, 0f, helper.paint);
            helper.paint.setXfermode(null);
            canvas.restoreToCount(saveCount);
        } else {
            // With no mask bitmap yet, the content is drawn plainly, without the extra layer.
            helper.view.drawUnmasked(canvas);
        }
    }

    @Override
    public void drawUnmasked(Canvas canvas) {
        // Calls the RelativeLayout draw directly, because going through this class's draw here
        // would re-enter the masking path and recurse.
        super.draw(canvas);
    }
}
