/*
 * Lottie view that, once inflated, loads the list-item loading animation and its image folder from
 * assets and loops it endlessly from the start.
 */
package com.at.windfury.cleaner.module.residue.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

public class ItemLoadingView extends LottieAnimationView {
    public ItemLoadingView(Context context) {
        this(context, null);
    }

    public ItemLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // This setup runs only from onFinishInflate, so a view created with new, not from XML,
        // gets no animation.
        setAnimation("lottie_item_loading.json");
        setImageAssetsFolder("images/item_loading");
        setRepeatMode(ValueAnimator.RESTART);
        setRepeatCount(ValueAnimator.INFINITE);
    }
}
