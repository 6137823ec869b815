/*
 * Attaches a MemoryDetailAdapter.CPUViewHolder to the temperature card's views. The constructor
 * finds the icon, title, subtitle and action text in the source view, stores them in the holder,
 * and sends clicks on the action text to clickAction. unbind clears these references and the
 * listener once. A second call finds target null and throws IllegalStateException.
 */
package com.at.windfury.cleaner.module.memory.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.at.windfury.cleaner.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MemoryDetailAdapter$CPUViewHolder_ViewBinding implements Unbinder {
  public MemoryDetailAdapter.CPUViewHolder target;

  public View actionView;

  public MemoryDetailAdapter$CPUViewHolder_ViewBinding(final MemoryDetailAdapter.CPUViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.subtitleTv = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.action_tv, "field 'actionTv' and method 'clickAction'");
    target.actionTv = Utils.castView(view, R.id.action_tv, "field 'actionTv'", TextView.class);
    actionView = view;
    // The debouncing listener drops repeat taps that come before the first is handled, so one
    // burst of taps starts the function only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAction();
      }
    });
  }

  @Override
  public void unbind() {
    MemoryDetailAdapter.CPUViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconIv = null;
    target.titleTv = null;
    target.subtitleTv = null;
    target.actionTv = null;

    actionView.setOnClickListener(null);
    actionView = null;
  }
}
