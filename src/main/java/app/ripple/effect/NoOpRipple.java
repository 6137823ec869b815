/*
 * A ripple that does nothing: hotspot, bounds and attributes are ignored, and setState always
 * returns false. RippleEffect.emptyRipple is one shared instance of it.
 */
package app.ripple.effect;

import android.content.Context;
import android.util.AttributeSet;

public class NoOpRipple extends RippleEffect {
    public NoOpRipple(Context context) {
        super(context);
    }

    @Override
    public void setHotspot(float x, float y) {

    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {

    }

    @Override
    public void initAttributes(AttributeSet attrs) {

    }

    @Override
    public boolean setState(int[] stateSet) {
        return false;
    }
}
