/*
 * Keyframe holds a value span between two frames, with an optional interpolator, and turns those
 * frame positions into progress from 0 to 1 across the composition. getStartProgress computes and
 * caches the start fraction. getEndProgress adds the keyframe's own length to that start, so it
 * depends on the start value. containsProgress uses both to test a half-open range. A keyframe
 * built from a single value has no composition and reports progress 0 to 1 without looking at
 * frames.
 */
package animation.keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

import util.StringUtils;

public class Keyframe<T> {
    public final LottieComposition composition;
    public final T startValue;
    public T endValue;
    public final Interpolator interpolator;
    public final float startFrame;
    public Float endFrame;

    public float startValueCache = -3987645.8f;
    public float endValueCache = -3987645.8f;
    public int startIntCache = 784923401;
    public int endIntCache = 784923401;
    /**
     * Float.MIN_VALUE marks a progress that has not been computed yet; each getter fills in its
     * field on first use and returns the cached value after that.
     */
    public float startProgress = Float.MIN_VALUE;
    public float endProgress = Float.MIN_VALUE;
    public PointF startPath = null;
    public PointF endPath = null;

    public Keyframe(LottieComposition composition, T startValue,
                    T endValue, Interpolator interpolator,
                    float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Single-value keyframe: start and end values are the same object, and with a null composition
     * the progress getters return 0 and 1 directly.
     */
    public Keyframe(T value) {
        composition = null;
        this.startValue = value;
        this.endValue = value;
        interpolator = null;
        startFrame = Float.MIN_VALUE;
        endFrame = Float.MAX_VALUE;
    }

    /**
     * End progress is start progress plus (endFrame - startFrame) / durationFrames. Example:
     * composition start 0, duration 100, startFrame 20, endFrame 50 gives 0.2 + 0.3 = 0.5. A null
     * endFrame makes the keyframe run to 1.
     */
    public float getEndProgress() {
        if (composition == null) {
            return 1f;
        } else if (endProgress == Float.MIN_VALUE) {
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                float startProgress = getStartProgress();
                float endValueProgress = (endFrame - startFrame) / composition.getDurationFrames();
                endProgress = startProgress + endValueProgress;
            }
        }
        return endProgress;
    }

    /**
     * Example: composition start frame 10, duration 100 frames, startFrame 30 gives (30 - 10) /
     * 100 = 0.2.
     */
    public float getStartProgress() {
        if (composition == null) {
            return 0f;
        } else if (startProgress == Float.MIN_VALUE) {
            startProgress = (startFrame - composition.getStartFrame()) /
                    composition.getDurationFrames();
        }
        return startProgress;
    }

    /**
     * A keyframe with no interpolator counts as static, which always includes those made by the
     * single-value constructor.
     */
    public boolean isStatic() {
        return interpolator == null;
    }

    @Override
    public String toString() {
        return StringUtils.newBuilder("Keyframe")
                .append("{startValue=")
                .append(startValue)
                .append(", endValue=")
                .append(endValue)
                .append(", startFrame=")
                .append(startFrame)
                .append(", endFrame=")
                .append(endFrame)
                .append(", interpolator=")
                .append(interpolator)
                .append('}')
                .toString();
    }

    /**
     * The range is half-open, so a progress exactly at the end belongs to the next keyframe; a
     * single-value keyframe contains 0 but not 1.
     */
    public boolean containsProgress(float progress) {
        return progress >= getStartProgress() && progress < getEndProgress();
    }

}
