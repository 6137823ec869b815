/*
 * Sets and clears the icon and text fields of a BlankLayout, looking both up in the view tree the
 * layout inflated into itself; a missing id fails at bind time because both lookups are required.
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

public class BlankLayout_ViewBinding implements Unbinder {
  public BlankLayout target;

  @UiThread
  public BlankLayout_ViewBinding(BlankLayout target, View source) {
    this.target = target;

    target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContent'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.blank_icon, "field 'mIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlankLayout target = this.target;
    // Unbinding twice throws, since the first call drops target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mIcon = null;
  }
}
