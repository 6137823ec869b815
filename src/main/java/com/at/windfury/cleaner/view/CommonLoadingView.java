/*
 * Loading view that inflates its own layout holding two Lottie animations, an intro and a loop,
 * and binds them with ButterKnife. After inflation, a listener on the intro hides it when it ends,
 * shows the loop and restarts it. The listener reads the bound fields, so binding must finish
 * before the intro can end.
 */
package com.at.windfury.cleaner.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.at.windfury.cleaner.R;

public class CommonLoadingView extends ConstraintLayout {

    @BindView(R.id.loading_view)
    public LottieAnimationView mLoadingView;

    @BindView(R.id.loading_looping)
    public LottieAnimationView mLoadingLooping;

    // When the intro animation ends, hide it and start the looping animation
    public AnimatorListenerAdapter animationEndListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(final Animator animation) {
            super.onAnimationEnd(animation);
            mLoadingView.setVisibility(INVISIBLE);
            mLoadingLooping.setVisibility(VISIBLE);
            // Cancelling before playing restarts the loop from its start even if it was already
            // running.
            mLoadingLooping.cancelAnimation();
            mLoadingLooping.playAnimation();
        }
    };

    public CommonLoadingView(Context context) {
        // Every constructor chains to the three-argument one, so each instance inflates and binds
        // once.
        this(context, null);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(CommonLoadingView.this);
        mLoadingView.addAnimatorListener(animationEndListener);
    }

    public CommonLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Using this view as the root attaches the layout's children directly, so the following
        // bind can find both animation views by id.
        LayoutInflater.from(context).inflate(R.layout.common_loading_view, CommonLoadingView.this);
        ButterKnife.bind(this);
    }
}
