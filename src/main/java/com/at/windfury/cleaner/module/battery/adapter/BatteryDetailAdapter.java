/*
 * Shows power-saving apps in a RecyclerView, one row each, with a selection list that is shared
 * with the caller. onBindViewHolder draws the icon, name and percent, and shows a select or
 * unselect icon depending on whether the app is in selectedApps. The holder's clickAction toggles
 * that membership and the app's isChecked flag, redraws the row and tells the listener. Both lists
 * are held by reference, so the caller sees every change directly.
 */
package com.at.windfury.cleaner.module.battery.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.at.windfury.cleaner.R;

import app.utils.AppIconLoader;

import power.bean.PowerSavingBean;

import java.util.List;

public class BatteryDetailAdapter extends RecyclerView.Adapter {
  public List<PowerSavingBean> apps;
  /**
   * Selected subset of apps; a row's icon depends on whether this list contains the app.
   */
  public List<PowerSavingBean> selectedApps;
  public SelectionListener listener;

  public BatteryDetailAdapter(List<PowerSavingBean> apps, List<PowerSavingBean> selectedApps,
      SelectionListener listener) {
    this.apps = apps;
    this.selectedApps = selectedApps;
    this.listener = listener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    View target = inflater.inflate(R.layout.item_detail_with_action, parent, false);
    return new AppViewHolder(target);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    AppViewHolder appHolder = (AppViewHolder) holder;
    PowerSavingBean app = apps.get(position);
    appHolder.appIconIv.setImageDrawable(AppIconLoader.loadAppIcon(app.packageName));
    appHolder.appNameTv.setText(app.appName);
    // The text shows the raw percent followed by "%", while the bar gets the value cast to int.
    appHolder.appSizeTv.setText(app.percent + "%");
    appHolder.progressBar.setProgress((int) app.percent);
    // contains relies on the item's equals, so the icon reflects membership rather than the
    // isChecked flag.
    appHolder.actionIv.setImageResource(selectedApps.contains(app) ? R.drawable.select
        : R.drawable.un_select);
  }

  @Override
  public int getItemCount() {
    return apps.size();
  }

  public class AppViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.icon)
    public ImageView appIconIv;
    @BindView(R.id.title)
    public TextView appNameTv;
    @BindView(R.id.info)
    public TextView appSizeTv;
    @BindView(R.id.action)
    public ImageView actionIv;
    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;


    public AppViewHolder(View itemView) {
      super(itemView);
      // Fills the annotated fields through the generated view binding, which also routes clicks on
      // the action view to clickAction.
      ButterKnife.bind(this, itemView);
    }

    // Toggles the selection of the app shown in this row
    @OnClick(R.id.action)
    void clickAction() {
      int position = getAdapterPosition();
      // getAdapterPosition returns -1 when the holder is no longer bound to a row, and such clicks
      // are ignored.
      if (position >= 0) {
        if (selectedApps.contains(apps.get(position))) {
          selectedApps.remove(apps.get(position));
          apps.get(position).isChecked = false;
        } else {
          selectedApps.add(apps.get(position));
          apps.get(position).isChecked = true;
        }
        // Redraws only this row so its select icon flips.
        BatteryDetailAdapter.this.notifyItemChanged(position);
        // The listener is called after both the list and the flag have been updated.
        listener.onSelectionChanged();
      }
    }
  }

  public interface SelectionListener {
    void onSelectionChanged();
  }
}
