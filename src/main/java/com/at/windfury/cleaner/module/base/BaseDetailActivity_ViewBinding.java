/*
 * Sets the toolbar field of a BaseDetailActivity from its view tree and clears it on unbind; a
 * subclass binding runs this constructor first and this unbind last.
 */
package com.at.windfury.cleaner.module.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.at.windfury.cleaner.R;

public class BaseDetailActivity_ViewBinding implements Unbinder {
  public BaseDetailActivity target;

  @UiThread
  public BaseDetailActivity_ViewBinding(BaseDetailActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseDetailActivity target = this.target;
    // A second unbind throws, since the first one drops target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
