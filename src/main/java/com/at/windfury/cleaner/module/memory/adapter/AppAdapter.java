/*
 * Lists apps so the user can manage two ignore lists: the boost list in ignoreListManager and the
 * battery list in batteryIgnoreList. The mode is fixed at construction. Even modes show apps
 * already on a list, and odd modes show cached apps that are not on it. Tapping a row's action
 * icon adds the package to the matching list, or removes it, in both memory and the database. The
 * row is then dropped from apps and the RemoveListener is told.
 */
package com.at.windfury.cleaner.module.memory.adapter;

import android.content.ContentValues;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.at.windfury.cleaner.R;

import app.cleaner.core.common.TaskRunner;
import app.cache.PackageCacheManager;
import app.core.shared.main.database.AddIgnoreTask;
import app.database.TableRecord;
import app.boost.IgnoreListManager;
import app.clean.model.AppInfo;
import power.ignore.BatteryIgnoreList;
import app.evsavan.util.EvsaVanUtil;
import app.runtime.LauncherModel;
import app.utils.AppIconLoader;
import app.evsavan.storage.size.FormattedSize;

import java.util.List;

public class AppAdapter extends RecyclerView.Adapter {
    /**
     * Holds the rows. clickAction removes one entry per handled tap, so getItemCount falls with
     * each tap.
     */
    public List<AppInfo> apps;

    /**
     * Optional. clickAction checks it for null before calling it.
     */
    public RemoveListener listener;

    // 0: boost ignore list, 1: boost candidates, 2: battery ignore list, 3: battery candidates
    public int type;

    public interface RemoveListener {
        void onItemRemoved();
    }

    /**
     * type must be 0 to 3, otherwise apps stays null. For types 1 and 3, removeAll drops every
     * cached entry that equals an entry on the sorted ignore list.
     */
    public AppAdapter(int type) {
        this.type = type;
        if (type == 0) {
            apps = LauncherModel.getInstance().ignoreListManager.getSortedApps();
        } else if (type == 1) {
            apps = PackageCacheManager.instance.getCacheItems();
            apps.removeAll(LauncherModel.getInstance().ignoreListManager.getSortedApps());
        } else if (type == 2) {
            apps = LauncherModel.getInstance().batteryIgnoreList.getSortedPowerBeans();
        } else if (type == 3) {
            apps = PackageCacheManager.instance.getCacheItems();
            apps.removeAll(LauncherModel.getInstance().batteryIgnoreList.getSortedPowerBeans());
        }
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon)
        public ImageView appIconIv;

        @BindView(R.id.title)
        public TextView appNameTv;

        @BindView(2131296414)
        public TextView appSizeTv;

        @BindView(R.id.action_iv)
        public ImageView actionIv;

        public AppViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.action_iv)
        void clickAction() {
            // getAdapterPosition is negative when the holder is not tied to a position, for
            // example during a removal animation, and the tap is ignored in that case.
            int index = getAdapterPosition();
            if (index < 0) {
                return;
            }

            AppInfo item = apps.get(index);

            // Mode 0 removes the package from the in-memory set and deletes its ignore_list_table
            // row. Mode 1 adds the package and inserts it in the background through AddIgnoreTask.
            // An empty package name skips the list change, but the row is still removed below.
            if(type == 0) {
                IgnoreListManager ignoreList = LauncherModel.getInstance().ignoreListManager;
                String packageName = item.packageName;
                if (!TextUtils.isEmpty(packageName)) {
                    ignoreList.ignoredNames.remove(packageName);
                    if (!TextUtils.isEmpty(packageName)) {
                        ignoreList.database.delete("ignore_list_table", "package_name=?", new String[]{packageName});
                    }
                }
            } else if(type == 1) {
                IgnoreListManager ignoreList = LauncherModel.getInstance().ignoreListManager;
                String packageName = item.packageName;
                if (!TextUtils.isEmpty(packageName)) {
                    ignoreList.ignoredNames.add(packageName);
                    TaskRunner.execute(new AddIgnoreTask(ignoreList.database, packageName));
                }
            } else if(type == 2) {
                // Modes 2 and 3 do the same for the battery list, but their delete and insert both
                // run on the calling thread.
                BatteryIgnoreList ignoreList = LauncherModel.getInstance().batteryIgnoreList;
                String packageName = item.packageName;
                if (!TextUtils.isEmpty(packageName)) {
                    ignoreList.ignoredPackages.remove(packageName);
                    if (!TextUtils.isEmpty(packageName)) {
                        ignoreList.database.delete("battery_ignore_supply_list_table", "package_name=?", new String[]{packageName});
                    }
                }
            } else if(type == 3) {
                BatteryIgnoreList ignoreList = LauncherModel.getInstance().batteryIgnoreList;
                String packageName = item.packageName;
                if (!TextUtils.isEmpty(packageName)) {
                    ignoreList.ignoredPackages.add(packageName);
                    if (!TextUtils.isEmpty(packageName)) {
                        ContentValues values = new ContentValues();
                        values.put("package_name", packageName);
                        ignoreList.database.insert(new TableRecord[]{new TableRecord("battery_ignore_supply_list_table", values)});
                    }
                }
            }
            // The row is removed in every mode. For example, tapping index 2 of 5 rows removes
            // entry 2, reports a one-item removal at 2, and getItemCount then returns 4.
            apps.remove(index);

            notifyItemRangeRemoved(index, 1);

            if(listener != null) {
                listener.onItemRemoved();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131492956, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AppViewHolder appViewHolder = (AppViewHolder) holder;
        AppInfo app = apps.get(position);
        appViewHolder.appIconIv.setImageDrawable(AppIconLoader.loadAppIcon(app.packageName));
        appViewHolder.appNameTv.setText(app.label);

        if (type == 0) {
            // Only mode 0 fills in the size text, from code, cache and data sizes added together.
            // For example, 10, 2 and 3 MB give 15 MB before formatting.
            FormattedSize memory = EvsaVanUtil.formatFileSize(app.codeSize + app.cacheSize + app.dataSize);
            appViewHolder.appSizeTv.setText(memory.toString());
            appViewHolder.actionIv.setImageResource(2131230942);
        } else {
            appViewHolder.actionIv.setImageResource(2131230934);
        }
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
