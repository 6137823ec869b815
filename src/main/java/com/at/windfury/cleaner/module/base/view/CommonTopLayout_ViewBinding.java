/*
 * Sets and clears the four view fields of a CommonTopLayout from the tree it inflated into itself;
 * each lookup is required, so a missing id fails at bind time.
 */
package com.at.windfury.cleaner.module.base.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.at.windfury.cleaner.R;

public class CommonTopLayout_ViewBinding implements Unbinder {
  public CommonTopLayout target;

  @UiThread
  public CommonTopLayout_ViewBinding(CommonTopLayout target, View source) {
    this.target = target;

    // The search starts at the layout itself, so the tv_content id, which BlankLayout also binds,
    // resolves inside this header only.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.top_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTopBgIv = Utils.findRequiredViewAsType(source, R.id.top_icon, "field 'mTopBgIv'", ImageView.class);
    target.mScanIv = Utils.findRequiredViewAsType(source, R.id.top_icon_scan, "field 'mScanIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonTopLayout target = this.target;
    // Unbinding twice throws, since target is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTopBgIv = null;
    target.mScanIv = null;
  }
}
