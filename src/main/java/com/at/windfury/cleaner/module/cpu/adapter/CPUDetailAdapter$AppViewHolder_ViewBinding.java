/*
 * Copies the icon and title views of one row in the CPU detail list into its view holder, looking
 * each up by id in the row view. unbind() clears the two fields once and throws if it is called
 * again.
 */
package com.at.windfury.cleaner.module.cpu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.at.windfury.cleaner.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CPUDetailAdapter$AppViewHolder_ViewBinding implements Unbinder {
  public CPUDetailAdapter.AppViewHolder target;

  public CPUDetailAdapter$AppViewHolder_ViewBinding(CPUDetailAdapter.AppViewHolder target,
      View source) {
    this.target = target;

    target.appIconIv = Utils.findRequiredViewAsType(source, R.id.icon, "field 'appIconIv'", ImageView.class);
    target.appNameTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'appNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CPUDetailAdapter.AppViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appIconIv = null;
    target.appNameTv = null;
  }
}
