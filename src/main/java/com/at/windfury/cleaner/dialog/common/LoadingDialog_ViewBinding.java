/*
 * Connects LoadingDialog's mLoadingLayout field to the view with id layout and fails if that view
 * is missing or is not a CommonLoadingView. unbind clears the field and may run only once; a
 * second call throws IllegalStateException.
 */
package com.at.windfury.cleaner.dialog.common;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.view.CommonLoadingView;

public class LoadingDialog_ViewBinding implements Unbinder {
  public LoadingDialog target;

  public LoadingDialog_ViewBinding(LoadingDialog target, View source) {
    this.target = target;

    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLoadingLayout'", CommonLoadingView.class);
  }

  @Override
  public void unbind() {
    LoadingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingLayout = null;
  }
}
