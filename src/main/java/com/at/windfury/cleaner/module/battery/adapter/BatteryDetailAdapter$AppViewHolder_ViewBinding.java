/*
 * Binds the views of one battery-app row to its holder. The constructor looks up each required
 * view by id and stores it in the holder's fields. It also puts a debounced click listener on the
 * action view that calls the holder's clickAction. unbind later clears those fields and removes
 * that listener.
 */
package com.at.windfury.cleaner.module.battery.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.at.windfury.cleaner.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BatteryDetailAdapter$AppViewHolder_ViewBinding implements Unbinder {
  public BatteryDetailAdapter.AppViewHolder target;

  /**
   * Holds the action view so unbind can detach its click listener after the holder's own field has
   * been nulled.
   */
  public View actionView;

  public BatteryDetailAdapter$AppViewHolder_ViewBinding(final BatteryDetailAdapter.AppViewHolder target,
      View source) {
    this.target = target;

    target.appIconIv = Utils.findRequiredViewAsType(source, R.id.icon, "field 'appIconIv'", ImageView.class);
    target.appNameTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'appNameTv'", TextView.class);
    target.appSizeTv = Utils.findRequiredViewAsType(source, R.id.info, "field 'appSizeTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.action, "field 'actionIv' and method 'clickAction'");
    // Casts the same view found above, so the actionIv field and the click handler refer to one
    // view.
    target.actionIv = Utils.castView(view, R.id.action, "field 'actionIv'", ImageView.class);
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAction();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    BatteryDetailAdapter.AppViewHolder target = this.target;
    // Bindings can be cleared only once; a second unbind call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appIconIv = null;
    target.appNameTv = null;
    target.appSizeTv = null;
    target.actionIv = null;
    target.progressBar = null;

    actionView.setOnClickListener(null);
    actionView = null;
  }
}
