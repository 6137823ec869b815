/*
 * Binds HomeActivity's gauge, toolbar and grid views by id, and puts debounced click listeners on
 * the RAM and storage background images. Each click first checks that the activity's RAM card
 * exists and then starts its function from the home screen. The two clickable views are kept in
 * fields so that unbind() can remove their listeners. unbind() nulls every bound field and throws
 * if the bindings are already cleared.
 */
package com.at.windfury.cleaner.module.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.module.home.view.RamAniView;
import com.at.windfury.cleaner.module.home.view.StorageAniView;

public class HomeActivity_ViewBinding implements Unbinder {
  public HomeActivity target;

  /**
   * Kept only so unbind() can remove the click listener on this view.
   */
  public View ramBackground;
  public View storageBackground;

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    View view;
    // The lookup is split from the cast because the same view also gets the click listener below.
    view = Utils.findRequiredView(source, R.id.ram_bg, "field 'mRamBgIv' and method 'boost'");
    target.mRamBgIv = Utils.castView(view, R.id.ram_bg, "field 'mRamBgIv'", ImageView.class);
    ramBackground = view;
    // Debouncing drops clicks that follow quickly on another click, so one tap does not start the
    // function twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // ramCard is null until HomeActivity.onCreate has run, so a click before then does
        // nothing.
        if (target.ramCard != null) target.ramCard.startFunction(target, "home_func");
      }
    });
    target.mRamAniV = Utils.findRequiredViewAsType(source, R.id.ram_ani, "field 'mRamAniV'", RamAniView.class);
    target.mRamPercentTv = Utils.findRequiredViewAsType(source, R.id.ram_percent, "field 'mRamPercentTv'", TextView.class);
    target.mRamTotalTv = Utils.findRequiredViewAsType(source, R.id.ram_total, "field 'mRamTotalTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.storage_bg, "field 'mStorageBgIv' and method 'boost'");
    target.mStorageBgIv = Utils.castView(view, R.id.storage_bg, "field 'mStorageBgIv'", ImageView.class);
    storageBackground = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        if (target.ramCard != null) target.ramCard.startFunction(target, "home_func");
      }
    });
    target.mStorageAniV = Utils.findRequiredViewAsType(source, R.id.storage_ani, "field 'mStorageAniV'", StorageAniView.class);
    target.mStoragePercentTv = Utils.findRequiredViewAsType(source, R.id.storage_percent, "field 'mStoragePercentTv'", TextView.class);
    target.mStorageTotalTv = Utils.findRequiredViewAsType(source, R.id.storage_total, "field 'mStorageTotalTv'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind() fails here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mToolbar = null;
    target.mRamBgIv = null;
    target.mRamAniV = null;
    target.mRamPercentTv = null;
    target.mRamTotalTv = null;
    target.mStorageBgIv = null;
    target.mStorageAniV = null;
    target.mStoragePercentTv = null;
    target.mStorageTotalTv = null;

    // Removing the listeners drops the references from the views back to the activity.
    ramBackground.setOnClickListener(null);
    ramBackground = null;
    storageBackground.setOnClickListener(null);
    storageBackground = null;
  }
}
