/*
 * ButterKnife binding that looks up both animation views by id when constructed and writes them
 * into the target's fields, and clears those fields on unbind.
 */
package com.at.windfury.cleaner.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.at.windfury.cleaner.R;

public class CommonLoadingView_ViewBinding implements Unbinder {
    public CommonLoadingView target;

    public CommonLoadingView_ViewBinding(CommonLoadingView target, View source) {
        this.target = target;

        // The lookup throws if the id is absent or the view has another type, and the text names
        // the field in that error.
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", LottieAnimationView.class);
        target.mLoadingLooping = Utils.findRequiredViewAsType(source, R.id.loading_looping, "field 'mLoadingLooping'", LottieAnimationView.class);
    }

    @Override
    public void unbind() {
        CommonLoadingView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes a second unbind fail at the check above.
        this.target = null;

        target.mLoadingView = null;
        target.mLoadingLooping = null;
    }
}
