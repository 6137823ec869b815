/*
 * Attaches a MemoryDetailAdapter.AppViewHolder to its row views. The constructor finds the icon,
 * name, size and action views in the source view, stores them in the holder, and sends clicks on
 * the action view to clickAction, which toggles selection. unbind may run only once: it nulls the
 * four holder fields and removes the click listener. A null target marks the binding as cleared.
 */
package com.at.windfury.cleaner.module.memory.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.at.windfury.cleaner.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MemoryDetailAdapter$AppViewHolder_ViewBinding implements Unbinder {
  public MemoryDetailAdapter.AppViewHolder target;

  public View actionView;

  public MemoryDetailAdapter$AppViewHolder_ViewBinding(final MemoryDetailAdapter.AppViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.appIconIv = Utils.findRequiredViewAsType(source, R.id.icon, "field 'appIconIv'", ImageView.class);
    target.appNameTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'appNameTv'", TextView.class);
    target.appSizeTv = Utils.findRequiredViewAsType(source, 2131296414, "field 'appSizeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.action_iv, "field 'actionIv' and method 'clickAction'");
    target.actionIv = Utils.castView(view, R.id.action_iv, "field 'actionIv'", ImageView.class);
    actionView = view;
    // The debouncing listener treats a burst of taps as one, so a quick double tap does not select
    // and then deselect the app.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAction();
      }
    });
  }

  @Override
  public void unbind() {
    MemoryDetailAdapter.AppViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appIconIv = null;
    target.appNameTv = null;
    target.appSizeTv = null;
    target.actionIv = null;

    actionView.setOnClickListener(null);
    actionView = null;
  }
}
