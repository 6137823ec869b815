/*
 * Draws a pressed-state ripple for a view. setState turns enabled-and-pressed transitions into
 * enter and exit, which start ValueAnimators whose listeners update the RippleBackground and
 * RippleCircle fields that drawRipple reads. Circles live in a fixed array of at most MAX_CIRCLES,
 * kept oldest first. setBounds recomputes every circle radius and the background radius and drops
 * the cached mask bitmap. refresh forwards each change to the listener held by RippleEffect so
 * that the host view redraws.
 */
package app.ripple.effect;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.at.windfury.cleaner.R;

/**
 * Material press ripple (type 1): while pressed a circle spreads from the touch point towards the
 * centre over a faded background; on release the circles fade out. The drawing is clipped to the
 * bounds, or to the mask when one is set. effectTop draws it over the content instead of under it.
 */
public class RippleGroup extends RippleEffect {

    /**
     * Cap on live circles; a press while the array is full evicts the oldest circle.
     */
    public static final int MAX_CIRCLES = 10;

    /**
     * Slots 0 to circleCount-1 hold circles oldest first; the slots after them are null.
     */
    public RippleCircle[] circles = new RippleCircle[MAX_CIRCLES];
    public int circleCount;
    public final RippleBackground background;
    /**
     * Passed to the background and to each new circle, and updated in place by setBounds.
     */
    public final Rect bounds = new Rect();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts at RippleCircle.defaultColor and may be replaced from the XML attributes.
     */
    public int rippleColor = RippleCircle.defaultColor;
    /**
     * Radius in px; 0 means half the diagonal of the bounds.
     */
    public int rippleMaxRadius;
    public boolean effectTop;
    public Drawable mask;
    /**
     * The mask rendered at the bounds' size; null means it must be drawn again, so setMask and
     * setBounds clear it.
     */
    public Bitmap maskBitmap;
    public final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float hotspotX;
    public float hotspotY;
    /**
     * The last effective pressed state; setState acts only when this changes.
     */
    public boolean pressed;

    public RippleGroup(Context context) {
        super(context);
        background = new RippleBackground(this, bounds);
        // DST_IN keeps the layer's pixels only where the mask bitmap is opaque, scaled by the
        // mask's alpha.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    public void initAttributes(AttributeSet attrs) {
        // Without attributes or a context the colour stays at its default.
        if (attrs == null || context == null) {
            return;
        }
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Ripple);
        // index 1: ripple colour
        rippleColor = array.getColor(1, rippleColor);
        array.recycle();
    }

    /**
     * Clearing the cached bitmap makes the next masked draw render the new mask; a null mask turns
     * masking off and brings back the plain rectangle clip.
     */
    public void setMask(Drawable mask) {
        this.mask = mask;
        maskBitmap = null;
        refresh();
    }

    @Override
    public void setHotspot(float x, float y) {
        // Only stored here; the next enter uses it as the starting point of the new circle.
        hotspotX = x;
        hotspotY = y;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // Unchanged bounds return at once, avoiding needless radius recomputation and redraws.
        if (bounds.left != left || bounds.top != top || bounds.right != right || bounds.bottom != bottom) {
            bounds.set(left, top, right, bottom);
            maskBitmap = null;
            for (int i = 0; i < circleCount; i++) {
                computeRadius(circles[i]);
            }
            background.radius = halfDiagonal();
            refresh();
        }
    }

    @Override
    public boolean setState(int[] stateSet) {
        boolean enabled = false;
        boolean isPressed = false;
        for (int state : stateSet) {
            if (state == android.R.attr.state_enabled) {
                enabled = true;
            }
            if (state == android.R.attr.state_pressed) {
                isPressed = true;
            }
        }
        // A view that is pressed but disabled counts as not pressed, so disabling it mid-press
        // runs exit.
        isPressed = enabled && isPressed;
        // Returning false tells the caller nothing changed, so no redraw is needed.
        if (pressed == isPressed) {
            return false;
        }
        pressed = isPressed;
        if (isPressed) {
            enter();
        } else {
            exit();
        }
        return true;
    }

    /**
     * Fades the background in and starts a new circle at the hotspot.
     */
    public void enter() {
        // A running fade-out is cancelled so it cannot overwrite the new fade-in.
        if (background.fadeAnimator != null) {
            background.fadeAnimator.cancel();
        }
        background.exiting = false;
        background.color = rippleColor;
        background.radius = halfDiagonal();
        // The fade starts from the current opacity, so a re-press during a fade-out continues from
        // there instead of jumping back to 0.
        ValueAnimator fadeIn = ValueAnimator.ofFloat(background.opacity, 1f);
        fadeIn.setDuration(80);
        fadeIn.setInterpolator(RippleBackground.linearInterpolator);
        fadeIn.addUpdateListener(new BackgroundFadeInListener(background));
        background.fadeAnimator = fadeIn;
        fadeIn.start();

        if (circleCount == MAX_CIRCLES) {
            // The oldest circle makes room for the new one.
            circles[0].cancelAnimations();
            // Shifts every circle one slot left and clears the last slot, keeping oldest-first
            // order: with 10 circles, count drops to 9 and the new circle then takes slot 9.
            System.arraycopy(circles, 1, circles, 0, MAX_CIRCLES - 1);
            circles[--circleCount] = null;
        }
        RippleCircle circle = new RippleCircle(this, bounds, hotspotX, hotspotY);
        // Computed through computeRadius rather than directly, so a positive rippleMaxRadius
        // overrides the circle's own value.
        computeRadius(circle);
        circles[circleCount++] = circle;

        // Three 300 ms decelerating animators each drive a fraction from 0 to 1: one for the
        // radius and one each for the x and y offset.
        circle.radiusAnimator = ValueAnimator.ofFloat(0f, 1f);
        circle.radiusAnimator.setDuration(300);
        circle.radiusAnimator.setInterpolator(RippleCircle.decelerateInterpolator);
        circle.radiusAnimator.addUpdateListener(new SpreadRadiusListener(circle));
        circle.centerXAnimator = ValueAnimator.ofFloat(0f, 1f);
        circle.centerXAnimator.setDuration(300);
        circle.centerXAnimator.setInterpolator(RippleCircle.decelerateInterpolator);
        circle.centerXAnimator.addUpdateListener(new SpreadOffsetXListener(circle));
        circle.centerYAnimator = ValueAnimator.ofFloat(0f, 1f);
        circle.centerYAnimator.setDuration(300);
        circle.centerYAnimator.setInterpolator(RippleCircle.decelerateInterpolator);
        circle.centerYAnimator.addUpdateListener(new SpreadOffsetYListener(circle));
        circle.radiusAnimator.start();
        circle.centerXAnimator.start();
        circle.centerYAnimator.start();
    }

    /**
     * Lets every circle finish spreading while it fades, removes it when faded, and fades the
     * background out after the last circle.
     */
    public void exit() {
        // Each circle's fractions are saved before cancelAnimations and written back afterwards,
        // so the exit animators continue from the values reached; e.g. a release at radius
        // fraction 0.4 spreads from 0.4 to 1 in 200 ms instead of restarting from 0.
        for (int i = 0; i < circleCount; i++) {
            RippleCircle circle = circles[i];
            float radius = circle.radiusFraction;
            float x = circle.xFraction;
            float y = circle.yFraction;
            circle.cancelAnimations();
            circle.radiusFraction = radius;
            circle.xFraction = x;
            circle.yFraction = y;
            circle.radiusAnimator = ValueAnimator.ofFloat(radius, 1f);
            circle.radiusAnimator.setDuration(200);
            circle.radiusAnimator.addUpdateListener(new ExitRadiusListener(circle));
            circle.centerXAnimator = ValueAnimator.ofFloat(x, 1f);
            circle.centerXAnimator.setDuration(200);
            circle.centerXAnimator.addUpdateListener(new ExitOffsetXListener(circle));
            circle.centerYAnimator = ValueAnimator.ofFloat(y, 1f);
            circle.centerYAnimator.setDuration(200);
            circle.centerYAnimator.addUpdateListener(new ExitOffsetYListener(circle));
            // Opacity goes linearly from the circle's current alphaFactor to 0, and
            // circle.animationListener is attached only to this animator, the one that ends the
            // circle.
            circle.opacityAnimator = ValueAnimator.ofFloat(circle.alphaFactor, 0f);
            circle.opacityAnimator.setDuration(200);
            circle.opacityAnimator.setInterpolator(RippleCircle.linearInterpolator);
            circle.opacityAnimator.addUpdateListener(new AlphaListener(circle));
            circle.opacityAnimator.addListener(circle.animationListener);
            circle.radiusAnimator.start();
            circle.centerXAnimator.start();
            circle.centerYAnimator.start();
            circle.opacityAnimator.start();
        }
        // Stops a fade-in still running, so it cannot raise the opacity during the exit.
        if (background.fadeAnimator != null) {
            background.fadeAnimator.cancel();
        }
        background.exiting = true;
        // A short hold at full opacity, then FadeOutAnimatorListener fades it to 0.
        ValueAnimator hold = ValueAnimator.ofFloat(background.opacity, background.opacity);
        hold.setDuration(100);
        hold.addUpdateListener(new BackgroundFadeOutListener(background));
        hold.addListener(new FadeOutAnimatorListener(background, 200));
        background.fadeAnimator = hold;
        hold.start();
    }

    /**
     * The circle computes its own radius first; a positive rippleMaxRadius then replaces its
     * maxRadius.
     */
    public void computeRadius(RippleCircle circle) {
        circle.computeRadius();
        if (rippleMaxRadius > 0) {
            circle.maxRadius = rippleMaxRadius;
        }
    }

    /**
     * Half the diagonal reaches every corner from the centre: bounds of 200×100 give sqrt(100² +
     * 50²) ≈ 111.8 px. A positive rippleMaxRadius is returned instead.
     */
    public float halfDiagonal() {
        float w = bounds.width() / 2f;
        float h = bounds.height() / 2f;
        return rippleMaxRadius > 0 ? rippleMaxRadius : (float) Math.sqrt(w * w + h * h);
    }

    /**
     * Tells the view to redraw.
     */
    public void refresh() {
        // The listener sits behind a reference that may be empty; when there is no listener the
        // callback is skipped.
        RippleListener l = listener == null ? null : listener.get();
        if (l != null) {
            l.onRippleChanged(this);
        }
    }

    @Override
    public void drawForeground(Canvas canvas) {
        // Called before the content: the ripple sits under it.
        if (!effectTop) {
            drawRipple(canvas);
        }
    }

    @Override
    public void drawBackground(Canvas canvas) {
        // Called after the content: the ripple sits over it.
        if (effectTop) {
            drawRipple(canvas);
        }
    }

    public void drawRipple(Canvas canvas) {
        // Nothing is drawn when the bounds are empty, or when there are no circles and the
        // background is invisible.
        if (bounds.isEmpty() || (circleCount == 0 && !background.isVisible())) {
            return;
        }
        int saveCount;
        boolean masked = mask != null;
        if (masked) {
            // A separate layer lets DST_IN cut only the ripple pixels and not whatever is already
            // on the canvas.
            saveCount = canvas.saveLayer(bounds.left, bounds.top, bounds.right, bounds.bottom, null);
        } else {
            // Without a mask, clipping to the bounds is enough.
            saveCount = canvas.save();
            canvas.clipRect(bounds);
        }
        // Circles are placed as offsets from the centre of the bounds.
        canvas.translate(bounds.exactCenterX(), bounds.exactCenterY());
        paint.setColor(rippleColor);
        if (background.isVisible()) {
            int alpha = paint.getAlpha();
            // The background uses half the colour's alpha times its opacity, rounded: alpha 255 at
            // opacity 1 gives 255 × 0.5 + 0.5 = 128.
            paint.setAlpha((int) (alpha * background.opacity * 0.5f + 0.5f));
            canvas.drawCircle(0, 0, background.radius, paint);
            // The full alpha is put back so the circles draw with the colour's own alpha.
            paint.setAlpha(alpha);
        }
        for (int i = 0; i < circleCount; i++) {
            circles[i].draw(canvas, paint);
        }
        // Undoes the translation so the mask bitmap is placed in canvas coordinates at the bounds'
        // top-left corner.
        canvas.translate(-bounds.exactCenterX(), -bounds.exactCenterY());
        if (masked) {
            canvas.drawBitmap(getMaskBitmap(), bounds.left, bounds.top, maskPaint);
        }
        // Pops either the layer or the clip, whichever was pushed above.
        canvas.restoreToCount(saveCount);
    }

    /**
     * The mask drawn once at the bounds' size; only its alpha matters.
     */
    public Bitmap getMaskBitmap() {
        // Needs a non-null mask and non-empty bounds; drawRipple calls it only after checking
        // both, since a bitmap cannot have a zero width or height.
        if (maskBitmap == null) {
            maskBitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
            mask.setBounds(0, 0, bounds.width(), bounds.height());
            mask.draw(new Canvas(maskBitmap));
        }
        return maskBitmap;
    }
}
