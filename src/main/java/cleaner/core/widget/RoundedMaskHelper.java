/*
 * Builds a mask bitmap the size of the host view, holding an opaque white rounded rectangle with a
 * 10dp corner radius. The host must be both a View and a DrawCallback. updateMask does nothing
 * until the view has a nonzero width and height and the radius is positive. It recycles any
 * previous mask before allocating a new one.
 */
package cleaner.core.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.view.View;

public class RoundedMaskHelper {
    public Bitmap maskBitmap;
    public RoundedMaskHelper.DrawCallback view;
    /**
     * DST_IN keeps destination pixels only where the source is opaque, which is how a rounded mask
     * clips content.
     */
    public Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    public Paint paint;
    public float cornerRadius;
    public final Paint defaultPaint = new Paint();

    public RoundedMaskHelper(RoundedMaskHelper.DrawCallback view) {
        // The callback must also be a View because the helper reads its size and resources and
        // enables drawing on it.
        if (!View.class.isInstance(view)) {
            throw new IllegalArgumentException("view is not a View - -b, you know what I mean, don't you?");
        } else {
            this.view = view;
            ((View)view).setWillNotDraw(false);
            this.paint = new Paint();
            this.paint.setAntiAlias(true);
            this.paint.setFilterBitmap(true);
            // -1 sets every ARGB bit, which is opaque white, so the rounded area is fully opaque
            // in the mask.
            this.paint.setColor(-1);
            // Converts 10dp to pixels; at density 3 the radius is 30px.
            this.cornerRadius = 10.0F * ((View)view).getResources().getDisplayMetrics().density;
        }
    }

    public final void updateMask() {
        View view = (View)this.view;
        if (view.getWidth() != 0 && view.getHeight() != 0) {
            // With a non-positive radius the existing mask, if any, is left as it is.
            if (!(this.cornerRadius <= 0.0F)) {
                // The old bitmap is freed before a new one is allocated, so two full-size bitmaps
                // are not held at once.
                if (this.maskBitmap != null && !this.maskBitmap.isRecycled()) {
                    this.maskBitmap.recycle();
                    this.maskBitmap = null;
                }

                // Allocation errors, including OutOfMemoryError, are printed rather than thrown,
                // so a failure leaves the view running without a new mask.
                try {
                    this.maskBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                if (this.maskBitmap != null) {
                    // The rounded rectangle covers the whole bitmap and uses the same radius on
                    // both axes.
                    RectF bitmapRect = new RectF(0.0F, 0.0F, this.maskBitmap.getWidth(), this.maskBitmap.getHeight());
                    (new Canvas(this.maskBitmap)).drawRoundRect(bitmapRect, this.cornerRadius, this.cornerRadius, this.paint);
                }
            }

        }
    }

    public interface DrawCallback {
        void drawUnmasked(Canvas canvas);
    }
}
