/*
 * Feeds the uninstall screen's list for sort modes other than the frequency view. The constructor
 * takes a snapshot of the cleanable packages from PackageCacheManager, drops those whose label
 * does not contain the search text, and sorts what is left by the chosen mode. Every row is
 * inflated from one layout, with one of three backgrounds for the first, last and middle
 * positions, and is bound from items. A tap on a row's action view starts a system uninstall, and
 * a tap elsewhere opens an UninstallDialogFragment for that app.
 */
package com.at.windfury.cleaner.module.uninstall;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.at.windfury.cleaner.R;

import com.at.windfury.cleaner.MyApplication;

import analytics.umeng.UmengEvent;
import app.cache.PackageCacheManager;
import app.clean.CacheManager;
import app.manager.AppUtils;
import app.sort.LaunchCountComparator;
import app.sort.NameComparator;
import app.sort.AppSizeComparator;
import app.usage.AppUsage;
import app.usage.AppUsageWrapper;
import app.evsavan.util.EvsaVanUtil;
import app.utils.AppIconLoader;

import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import org.jetbrains.annotations.NotNull;

public class UninstallAppAdapter extends RecyclerView.Adapter {

    public AppCompatActivity activity;
    public List<AppUsage> items;
    public int sortMode;

    public UninstallAppAdapter(AppCompatActivity activity, int sortMode, String searchText) {
        this.activity = activity;
        this.sortMode = sortMode;
        items = AppUsageWrapper.wrap(PackageCacheManager.instance.getCleanableItems());
        // Filtering ignores case on both sides, so the text "cam" keeps both "Camera" and
        // "WebCam". An empty or null search keeps every item.
        if (!TextUtils.isEmpty(searchText)) {
            ListIterator it = items.listIterator();
            while (it.hasNext()) {
                AppUsage item = (AppUsage) it.next();
                if (!item.appInfo.label.toLowerCase().contains(searchText.toLowerCase())) {
                    it.remove();
                }
            }
        }
        // Modes 0, 1 and 2 each pick a comparator; any other mode leaves the order the wrapper
        // produced.
        if (this.sortMode == 0) {
            Collections.sort(items, new LaunchCountComparator());
        } else if (this.sortMode == 1) {
            Collections.sort(items, new NameComparator());
        } else if (this.sortMode == 2) {
            Collections.sort(items, new AppSizeComparator());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The first row gets type 1 even when it is also the last, so a one-item list shows only
        // type 1. With two items the types are 1 then 2.
        if (position == 0) {
            return 1;
        } else if (position == (items.size() - 1)) {
            return 2;
        } else {
            return 3;
        }
    }

    @Override
    @NotNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(2131492961, parent, false);
        if (viewType == 1) {
            v.setBackgroundResource(2131230863);
        } else if (viewType == 2) {
            v.setBackgroundResource(2131230861);
        } else {
            v.setBackgroundResource(2131230862);
        }
        return new AppViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        AppViewHolder holder = (AppViewHolder) vh;
        AppUsage item = items.get(position);
        holder.appIconIv.setImageDrawable(AppIconLoader.loadAppIcon(item.appInfo.packageName));
        holder.appNameTv.setText(item.appInfo.label);
        holder.appSizeTv.setText(EvsaVanUtil.formatFileSize(item.appInfo.totalSize()).toString());
        holder.actionIv.setImageResource(2131230942);

        // The date shows only in mode 0, taken from the app's first install time. Other modes hide
        // the date view and its space.
        if (sortMode == 0) {
            holder.dateTv.setVisibility(View.VISIBLE);
            String date = AppUtils.formatDate(MyApplication.instance, item.appInfo.firstInstallTime);
            holder.dateTv.setText(date);
        } else {
            holder.dateTv.setVisibility(View.GONE);
        }
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {

        public AppViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.icon) public ImageView appIconIv;
        @BindView(R.id.title) public TextView appNameTv;
        @BindView(2131296415) public TextView appSizeTv;
        @BindView(2131296694) public TextView dateTv;
        @BindView(2131296688) public ImageView actionIv;

        void clickAction() {
            // getAdapterPosition is negative while the row has no settled position, so such taps
            // are ignored instead of indexing items with -1.
            int position = getAdapterPosition();
            if (position >= 0) {
                // The cache manager is marked ready before the uninstall starts;
                // UninstallDetailActivity.onDestroy clears this flag again.
                CacheManager.getInstance(MyApplication.instance).ready = true;
                AppUtils.uninstallApp(MyApplication.instance, items.get(position).appInfo.packageName);
                UmengEvent event = new UmengEvent("c000_app_uninstall");
                event.send(MyApplication.instance);
            }
        }

        void clickItem() {
            int position = getAdapterPosition();
            if (position >= 0) {
                AppUsage appUsage = items.get(position);
                // The dialog receives the AppUsage through its plain args field rather than a
                // Bundle, and is shown on the activity's support fragment manager.
                UninstallDialogFragment dialogFragment = new UninstallDialogFragment();
                UninstallDialogFragment.DialogArgs args = new UninstallDialogFragment.DialogArgs();
                args.item = appUsage;
                dialogFragment.args = args;
                dialogFragment.display(activity.getSupportFragmentManager());
            }
        }
    }
}
