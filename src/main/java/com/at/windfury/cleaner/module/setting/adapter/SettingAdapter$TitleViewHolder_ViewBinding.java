/*
 * Binds the text view of a SettingAdapter title row into its TitleViewHolder, throwing if text_tv
 * is missing or is not a TextView. unbind clears the field and rejects a second call with
 * IllegalStateException.
 */
package com.at.windfury.cleaner.module.setting.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.at.windfury.cleaner.R;

public class SettingAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  public SettingAdapter.TitleViewHolder target;

  public SettingAdapter$TitleViewHolder_ViewBinding(SettingAdapter.TitleViewHolder target, View source) {
    this.target = target;

    target.mTextTv = Utils.findRequiredViewAsType(source, R.id.text_tv, "field 'mTextTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingAdapter.TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTv = null;
  }
}
