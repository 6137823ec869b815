/*
 * Returns the fixed value given at construction, but first records every frame argument in the
 * shared holder, so the holder always reflects the most recent call.
 */
package animation.keyframe;

import com.airbnb.lottie.value.LottieFrameInfo;

public class ValueCallback<T> {
    public final LottieFrameInfo<T> holder = new LottieFrameInfo<>();
    public T value = null;

    public ValueCallback(T value) {
        this.value = value;
    }

    public final T getValue(float startFrame, float endFrame,
                         T startValue, T endValue, float linearKeyframeProgress,
                         float interpolatedKeyframeProgress, float overallProgress) {
        holder.set(startFrame, endFrame, startValue, endValue, linearKeyframeProgress,
                interpolatedKeyframeProgress, overallProgress);
        return value;
    }
}
