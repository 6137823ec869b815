/*
 * Wires one SettingAdapter row to its ItemViewHolder. The text, label and icon views go into the
 * holder's fields, and taps on the label, the icon and the item_rl view call clickLabel, clickIcon
 * and clickItem. Each listener is a DebouncingOnClickListener, which drops rapid repeat taps.
 * unbind nulls the three view fields, detaches all three listeners and throws
 * IllegalStateException if called twice.
 */
package com.at.windfury.cleaner.module.setting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.at.windfury.cleaner.R;

public class SettingAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a second call is detected.
   */
  public SettingAdapter.ItemViewHolder target;

  public View labelView;

  public View iconView;

  /**
   * item_rl is looked up only to attach the clickItem listener, so the holder has no field for it;
   * this reference lets unbind detach it.
   */
  public View itemRowView;

  public SettingAdapter$ItemViewHolder_ViewBinding(final SettingAdapter.ItemViewHolder target, View source) {
    this.target = target;

    View view;
    target.mTextTv = Utils.findRequiredViewAsType(source, R.id.text_tv, "field 'mTextTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.label_tv, "field 'mLabelTv' and method 'clickLabel'");
    target.mLabelTv = Utils.castView(view, R.id.label_tv, "field 'mLabelTv'", TextView.class);
    labelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLabel();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_iv, "field 'mIconIv' and method 'clickIcon'");
    target.mIconIv = Utils.castView(view, R.id.icon_iv, "field 'mIconIv'", ImageView.class);
    iconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickIcon();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_rl, "method 'clickItem'");
    itemRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickItem();
      }
    });
  }

  @Override
  public void unbind() {
    SettingAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTv = null;
    target.mLabelTv = null;
    target.mIconIv = null;

    labelView.setOnClickListener(null);
    labelView = null;
    iconView.setOnClickListener(null);
    iconView = null;
    itemRowView.setOnClickListener(null);
    itemRowView = null;
  }
}
