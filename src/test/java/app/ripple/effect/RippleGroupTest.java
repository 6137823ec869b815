/*
 * Checks a ripple effect's press and release cycle on a real view. Robolectric's main looper is
 * paused, so each phase is advanced by hand with idleFor. The test asserts on the effect's circle
 * list and on its background opacity.
 */
package app.ripple.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import com.at.windfury.cleaner.view.effect.EffectTextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RippleGroupTest {

    @Test
    public void pressSpreadsACircleAndReleaseFadesIt() {
        // The view is built from an empty attribute set, so the test relies on EffectTextView
        // installing a RippleGroup without any styling.
        EffectTextView view = new EffectTextView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        assertTrue(view.getEffect() instanceof RippleGroup);
        RippleGroup ripple = (RippleGroup) view.getEffect();
        ripple.setBounds(0, 0, 100, 60);
        ripple.setHotspot(10, 10);
        ripple.setState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed});
        // 400 ms of virtual time is taken as long enough for the press animation to end, leaving
        // exactly one circle whose radius fraction is 1 within 0.01.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(1, ripple.circleCount);
        assertEquals(1f, ripple.circles[0].radiusFraction, 0.01f);
        // Drawing while a circle is live runs the foreground path on a bitmap canvas the same size
        // as the bounds, and must not throw.
        ripple.drawForeground(new Canvas(Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888)));

        // Dropping state_pressed while keeping state_enabled is the release. After 600 ms the
        // circle must be gone and the background opacity back at 0.
        ripple.setState(new int[]{android.R.attr.state_enabled});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(0, ripple.circleCount);
        assertEquals(0f, ripple.background.opacity, 0.01f);
    }
}
