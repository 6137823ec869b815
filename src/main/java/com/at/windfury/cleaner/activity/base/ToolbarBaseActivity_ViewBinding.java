/*
 * Connects ToolbarBaseActivity's mToolbar field to the toolbar view inside the given source and
 * fails if that view is missing or is not a Toolbar. unbind clears the field and may run only
 * once; a second call throws IllegalStateException.
 */
package com.at.windfury.cleaner.activity.base;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.at.windfury.cleaner.R;

public class ToolbarBaseActivity_ViewBinding implements Unbinder {
  public ToolbarBaseActivity target;

  public ToolbarBaseActivity_ViewBinding(ToolbarBaseActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ToolbarBaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
