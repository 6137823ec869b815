/*
 * Copies each animator frame's value into the StorageAniView's extraRadius and invalidates the
 * view so it redraws with the new radius. The animator must produce Float values, since the cast
 * throws on any other type.
 */
package app.home.card;

import android.animation.ValueAnimator;

import com.at.windfury.cleaner.module.home.view.StorageAniView;

public class StorageAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final StorageAniView view;

    public StorageAnimationUpdater(StorageAniView view) {
        this.view = view;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator animation) {
        this.view.extraRadius = (float) animation.getAnimatedValue();
        this.view.invalidate();
    }
}
