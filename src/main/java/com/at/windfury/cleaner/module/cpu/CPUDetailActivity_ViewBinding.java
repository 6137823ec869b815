/*
 * Binds CPUDetailActivity's own views after the base binding has bound the shared ones. It looks
 * up the required top layout, recycler view and clean view. A debounced click listener on the
 * clean view calls clean. unbind clears these fields, detaches the listener and then lets the base
 * binding clear its part.
 */
package com.at.windfury.cleaner.module.cpu;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.module.base.BaseDetailActivity_ViewBinding;
import com.at.windfury.cleaner.module.base.view.CommonTopLayout;

public class CPUDetailActivity_ViewBinding extends BaseDetailActivity_ViewBinding {
  public CPUDetailActivity target;

  /**
   * Holds the clean view so its listener can still be detached after the activity's field is
   * nulled.
   */
  public View cleanView;

  public CPUDetailActivity_ViewBinding(CPUDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.common_top, "field 'mTopLayout'", CommonTopLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.clean, "field 'mCleanView' and method 'clean'");
    target.mCleanView = view;
    cleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clean();
      }
    });
  }

  @Override
  public void unbind() {
    CPUDetailActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopLayout = null;
    target.mRecyclerView = null;
    target.mCleanView = null;

    cleanView.setOnClickListener(null);
    cleanView = null;

    // The base binding is cleared last, after this class's fields.
    super.unbind();
  }
}
