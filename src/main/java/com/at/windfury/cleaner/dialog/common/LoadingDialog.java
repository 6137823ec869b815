/*
 * Full-screen dialog with a half-dim backdrop that shows the CommonLoadingView animation. The
 * looping animation starts each time the dialog starts, and the animations and the end listener
 * are cleared before the view is destroyed. Touching outside does not close it.
 */
package com.at.windfury.cleaner.dialog.common;

import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;

import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.view.CommonLoadingView;

import app.ui.dialog.BaseDialogFragment;

public class LoadingDialog extends BaseDialogFragment {

    @BindView(R.id.layout)
    public CommonLoadingView mLoadingLayout;

    @Override
    public void dismiss() {
        // Every dismiss goes through the state-loss variant, so hiding the dialog after state has
        // been saved does not throw.
        this.dismissAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mLoadingLayout != null) {
            // Playing the loop on every start resumes it when the dialog comes back after being
            // stopped.
            mLoadingLayout.mLoadingLooping.playAnimation();
        }
    }

    @Override
    public void onDestroyView() {
        if (mLoadingLayout != null) {
            // The end listener is removed only when both the view and the listener exist, so
            // neither call runs on null.
            if (mLoadingLayout.mLoadingView != null && mLoadingLayout.animationEndListener != null) {
                mLoadingLayout.mLoadingView.clearAnimation();
                mLoadingLayout.mLoadingView.removeAnimatorListener(mLoadingLayout.animationEndListener);
            }
            if (mLoadingLayout.mLoadingLooping != null) {
                mLoadingLayout.mLoadingLooping.clearAnimation();
            }
        }
        // super.onDestroyView runs only after the animation cleanup above.
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return 2131492942;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public void initViews(View view) {

    }

    @Override
    public int getHeight() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }


    @Override
    public float getDimAmount() {
        return 0.5f;
    }
}
