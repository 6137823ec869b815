/*
 * Binds the single text view of a NotificationSettingAdapter title row into its TitleViewHolder;
 * findRequiredViewAsType throws if text_tv is absent or is not a TextView. unbind clears that
 * field and throws IllegalStateException on a second call.
 */
package com.at.windfury.cleaner.module.setting.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.at.windfury.cleaner.R;

public class NotificationSettingAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  public NotificationSettingAdapter.TitleViewHolder target;

  public NotificationSettingAdapter$TitleViewHolder_ViewBinding(NotificationSettingAdapter.TitleViewHolder target,
      View source) {
    this.target = target;

    target.mTextTv = Utils.findRequiredViewAsType(source, R.id.text_tv, "field 'mTextTv'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationSettingAdapter.TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTv = null;
  }
}
