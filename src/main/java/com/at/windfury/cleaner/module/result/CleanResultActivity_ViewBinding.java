/*
 * Binds the clean result screen's views to CleanResultActivity's fields and makes the back icon
 * finish the activity; unbind nulls the bound fields and detaches that listener.
 */
package com.at.windfury.cleaner.module.result;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.at.windfury.cleaner.R;

public class CleanResultActivity_ViewBinding implements Unbinder {
  public CleanResultActivity target;

  /**
   * Saved so that unbind can remove the back icon's click listener.
   */
  public View backIvView;

  public CleanResultActivity_ViewBinding(final CleanResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if back_iv is absent, and castView checks that it is an ImageView;
    // the same view then gets the listener.
    target.mBackIv = Utils.castView(view = Utils.findRequiredView(source, R.id.back_iv, "field 'mBackIv' and method 'back'"), R.id.back_iv, "field 'mBackIv'", ImageView.class);
    backIvView = view;
    // A tap calls the activity's finish, which also runs its boost-category wallpaper guide check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finish();
      }
    });
    target.mResultTv = Utils.findRequiredViewAsType(source, R.id.result_tv, "field 'mResultTv'", TextView.class);
    target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_animation_view, "field 'mLottieAnimationView'", LottieAnimationView.class);
    target.mResultGp = Utils.findRequiredViewAsType(source, R.id.result_gp, "field 'mResultGp'", ConstraintLayout.class);
    target.mAdContent = Utils.findRequiredViewAsType(source, R.id.ad_content, "field 'mAdContent'", ViewGroup.class);
    // mBg and mIcon are bound as plain Views, so no type cast is checked.
    target.mBg = Utils.findRequiredView(source, R.id.other_view, "field 'mBg'");
    target.mIcon = Utils.findRequiredView(source, R.id.title_rl, "field 'mIcon'");
  }

  @Override
  public void unbind() {
    CleanResultActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mResultTv = null;
    target.mLottieAnimationView = null;
    target.mResultGp = null;
    target.mAdContent = null;
    target.mBg = null;
    target.mIcon = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
