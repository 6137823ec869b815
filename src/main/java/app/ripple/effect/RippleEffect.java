/*
 * Base type for the ripple effects, with a factory that picks a subclass from XML attributes.
 * Subclasses take the hotspot, bounds and view state, and draw through four hooks that do nothing
 * by default. Changes go to a RippleListener held only weakly.
 */
package app.ripple.effect;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.at.windfury.cleaner.R;

import java.lang.ref.WeakReference;

public abstract class RippleEffect {

    public static interface RippleListener {
        void onRippleChanged(RippleEffect self);
    }

    /**
     * One shared NoOpRipple built with a null context, returned wherever no real ripple is wanted.
     */
    public static final RippleEffect emptyRipple = new NoOpRipple(null);

    public abstract void setHotspot(float x, float y);

    public abstract void setBounds(int left, int top, int right, int bottom);


    public Context context;
    /**
     * Weakly held, so callers read it with get() and must handle both a null reference and a
     * cleared one.
     */
    public WeakReference<RippleListener> listener;

    public RippleEffect(Context context) {
        this.context = context;
    }

    public abstract boolean setState(int[] stateSet);

    public void drawBackground(Canvas canvas) {}

    public void beforeDraw(Canvas canvas) {}

    public void drawForeground(Canvas canvas) {}
    public void afterDraw(Canvas canvas) {}


    /**
     * Creates a ripple instance from xml attributes
     */
    public static  RippleEffect create(AttributeSet attrs, Context ctx) {

        RippleEffect ripple = null;

        if(attrs != null) {
            TypedArray array = ctx.obtainStyledAttributes (attrs, R.styleable.Ripple);

            // index 0: ripple type, index 2: enabled flag
            int type = array.getInt (0, 1);
            boolean enabled = array.getBoolean (2, true);

            if(enabled) {

                // Type 2 gives a ScaleRipple, type 1 (also the default when unset) gives a
                // RippleGroup, and any other value gives the empty ripple.
                switch (type) {
                    case 2:
                        ripple = new ScaleRipple(ctx);
                        break;
                    case 1:
                        ripple = new RippleGroup(ctx);
                        break;
                    default:
                        ripple = emptyRipple;
                }


            } else {
                ripple = emptyRipple;
            }
            ripple.initAttributes(attrs);
            // A TypedArray must be recycled once it has been read.
            array.recycle();
        } else {
            ripple = emptyRipple;
        }

        // When attrs is null, ripple is always emptyRipple here, and its initAttributes ignores
        // the argument.
        ripple.initAttributes(attrs);
        return ripple;
    }

    public abstract void initAttributes(AttributeSet attrs);
}
