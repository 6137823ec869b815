/*
 * Binds the guide layout to WallpaperGuideActivity: the animation view goes into its field, the
 * close view finishes the activity and the set-wallpaper view opens the picker with request code
 * 1. Both click listeners are debounced, and unbind clears them and the field, and can run only
 * once.
 */
package com.at.windfury.cleaner.module.wallpaper;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.at.windfury.cleaner.R;

import app.wallpaper.LiveWallpaperHelper;

public class WallpaperGuideActivity_ViewBinding implements Unbinder {
  public WallpaperGuideActivity target;

  public View closeView;

  public View setWallpaperView;

  public WallpaperGuideActivity_ViewBinding(final WallpaperGuideActivity activity, View source) {
    this.target = activity;

    View view;
    // The findRequired calls throw if an id is missing from source, so the layout must contain all
    // three views.
    activity.mAnimationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'mAnimationView'", LottieAnimationView.class);
    view = Utils.findRequiredView(source, R.id.closeView, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.finish();
      }
    });
    view = Utils.findRequiredView(source, R.id.setWallpaper, "method 'setWallpaper'");
    setWallpaperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Request code 1 is the value onActivityResult checks before confirming success.
        LiveWallpaperHelper.startWallpaperPicker(activity, 1, false, true);
      }
    });
  }

  @Override
  public void unbind() {
    WallpaperGuideActivity target = this.target;
    // A null target marks bindings already cleared, so a second unbind throws instead of repeating
    // the teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAnimationView = null;

    closeView.setOnClickListener(null);
    closeView = null;
    setWallpaperView.setOnClickListener(null);
    setWallpaperView = null;
  }
}
