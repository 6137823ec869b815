/*
 * Shows a list of running apps as rows of icon and name. The adapter keeps the caller's list
 * rather than a copy, so changes to that list show after a notify call. Each row's holder binds
 * its two views through ButterKnife when it is built.
 */
package com.at.windfury.cleaner.module.cpu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.at.windfury.cleaner.R;

import app.process.model.RunningAppModel;
import app.utils.AppIconLoader;

import java.util.List;

public class CPUDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Row count and row data both come from this list, so it must not be null when the RecyclerView
   * asks for items.
   */
  public List<RunningAppModel> items;

  public CPUDetailAdapter(List<RunningAppModel> items) {
    this.items = items;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new AppViewHolder(
        LayoutInflater.from(parent.getContext())
            .inflate(2131492955, parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    // The cast holds because onCreateViewHolder only ever returns AppViewHolder.
    AppViewHolder appViewHolder = (AppViewHolder) holder;

    RunningAppModel appModel = items.get(position);

    // The icon is fetched again by package name on every bind; a reused row gets the icon of its
    // new item.
    appViewHolder.appIconIv.setImageDrawable(
        AppIconLoader.loadAppIcon(appModel.packageName));

    appViewHolder.appNameTv.setText(appModel.appName);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public class AppViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.icon) public ImageView appIconIv;
    @BindView(R.id.title) public TextView appNameTv;

    public AppViewHolder(View itemView) {
      super(itemView);
      // Fills appIconIv and appNameTv from the inflated row; without it both stay null and binding
      // a row fails.
      ButterKnife.bind(this, itemView);
    }
  }
}
