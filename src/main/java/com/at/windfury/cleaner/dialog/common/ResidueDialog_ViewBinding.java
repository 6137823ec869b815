/*
 * The constructor looks up residue_title, requiring it to be a TextView, and then throws, so it
 * never returns normally. unbind always throws IllegalStateException.
 */
package com.at.windfury.cleaner.dialog.common;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.at.windfury.cleaner.R;

public class ResidueDialog_ViewBinding implements Unbinder {
  public ResidueDialog target;

  public ResidueDialog_ViewBinding(ResidueDialog target, View source) {
    this.target = target;

    Utils.findRequiredViewAsType(source, R.id.residue_title, "field 'mTitle'", TextView.class);
    // ResidueDialog declares no mTitle field, so the binding cannot be completed.
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
