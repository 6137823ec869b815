/*
 * Wires the views of one NotificationSettingAdapter setting row into its ItemViewHolder and sends
 * taps on the label and icon to the holder's clickLabel and clickIcon. The constructor runs once
 * from ButterKnife.bind in the holder's constructor. unbind undoes it, nulling the holder's view
 * fields and detaching both listeners. Each listener is a DebouncingOnClickListener, which drops
 * rapid repeat taps.
 */
package com.at.windfury.cleaner.module.setting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.at.windfury.cleaner.R;

public class NotificationSettingAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind call is detected and rejected.
   */
  public NotificationSettingAdapter.ItemViewHolder target;

  public View labelView;

  public View iconView;

  public NotificationSettingAdapter$ItemViewHolder_ViewBinding(final NotificationSettingAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mTextTv = Utils.findRequiredViewAsType(source, R.id.text_tv, "field 'mTextTv'", TextView.class);
    // findRequiredView throws if label_tv is missing. The untyped view is kept so that one
    // reference serves the cast field, the listener and labelView.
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
  }

  @Override
  public void unbind() {
    NotificationSettingAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTv = null;
    target.mLabelTv = null;
    target.mIconIv = null;

    labelView.setOnClickListener(null);
    labelView = null;
    iconView.setOnClickListener(null);
    iconView = null;
  }
}
