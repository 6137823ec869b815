/*
 * Drives the RAM wave animation. On each animator frame it stores the progress on the RamAniView,
 * moves a point along two cubic Bezier curves, and then invalidates the view so it redraws at that
 * point. One curve gives x across the width and the other gives y near the water level. The
 * animated value must be a Float, because the cast throws otherwise.
 */
package app.home.card;

import android.animation.ValueAnimator;

import com.at.windfury.cleaner.module.home.view.RamAniView;

public class RamAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final RamAniView view;

    public RamAnimationUpdater(RamAniView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.progress = (float) animation.getAnimatedValue();

        // cubic Bezier for x: 0, 0.2 * width, 0.5 * width, 10/12 * width
        float width = view.viewWidth;
        double startTerm = Math.pow(1.0f - view.progress, 3.0d) * 0.0f;
        double firstControlTerm = Math.pow(1.0f - view.progress, 2.0d) * (view.progress * 3.0f) * (width * 0.2f) + startTerm;
        double secondControlFactor = Math.pow(view.progress, 2.0d) * 3.0d;
        view.pointX = (float) (Math.pow(view.progress, 3.0d) * (width * 10.0f / 12.0f) + (secondControlFactor * (1.0f - view.progress) * (0.5f * width) + firstControlTerm));

        // cubic Bezier for y around the water level, bending up or down depending on the level
        float level = view.waterLevel;
        float height = view.viewHeight;
        float tenth = 0.1f * height;
        float startLevel;
        float controlLevel;
        // The y curve starts a tenth of the height off the level and bends back through a control
        // point a fifth of the height on the other side. Example with height 100: level 70 gives
        // start 80 and control 50, while level 30 gives start 20 and control 50.
        if (level > 0.6f * height) {
            startLevel = tenth + level;
            controlLevel = level - height * 0.2f;
        } else {
            startLevel = level - tenth;
            controlLevel = height * 0.2f + level;
        }
        double startPart = Math.pow(1.0f - view.progress, 3.0d) * startLevel;
        double controlPart = Math.pow(1.0f - view.progress, 2.0d) * (3.0f * view.progress) * controlLevel + startPart;
        double endFactor = Math.pow(view.progress, 2.0d) * 3.0d;
        double end = level;
        // The last two control points both equal the level, so at progress 1 pointY lands exactly
        // on waterLevel.
        view.pointY = (float) (Math.pow(view.progress, 3.0d) * end + (endFactor * (1.0f - view.progress) * end + controlPart));
        this.view.invalidate();
    }
}
