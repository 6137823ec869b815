/*
 * Binds NotificationSettingDialog's title and list into its fields, and unbind nulls them. A
 * second unbind throws.
 */
package com.at.windfury.cleaner.module.setting;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.at.windfury.cleaner.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NotificationSettingDialog_ViewBinding implements Unbinder {
  public NotificationSettingDialog target;

  public NotificationSettingDialog_ViewBinding(NotificationSettingDialog target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTv'", TextView.class);
    // Uses the same raw numeric id as the field's annotation, so the two must stay equal.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131296610, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NotificationSettingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mRecyclerView = null;
  }
}
