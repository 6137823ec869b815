/*
 * Feeds the main settings RecyclerView from a shared ListItem list and the NotificationChecker
 * store held by LauncherModel. onBindViewHolder draws title rows, toggle rows whose icon reflects
 * stored booleans (or, for the wallpaper row, the live wallpaper state), and rows with a plain
 * item_1 icon. clickIcon writes a toggled boolean, redraws only the affected rows, then applies
 * side effects for the notification and wallpaper options. clickLabel and clickItem launch other
 * activities. Rows are told apart by their label, which is a preference key for toggle rows and
 * the displayed string for rows matched in clickItem.
 */
package com.at.windfury.cleaner.module.setting.adapter;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.at.windfury.cleaner.MyApplication;
import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.module.memory.IgnoreProcessListActivity;
import com.at.windfury.cleaner.module.residue.IgnoreResidueListActivity;
import com.at.windfury.cleaner.module.setting.AboutActivity;
import com.at.windfury.cleaner.module.setting.FeedbackActivity;
import com.at.windfury.cleaner.module.setting.NotificationSettingActivity;
import com.at.windfury.cleaner.module.wallpaper.WallpaperGuideActivity;

import app.model.flag.VisibilityFlags;
import app.notification.CleanerNotification;
import app.runtime.LauncherModel;
import app.settings.NotificationChecker;
import app.ui.list.ListItem;
import app.wallpaper.LiveWallpaperHelper;

import java.util.List;

public class SettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Not copied; adapter positions index straight into it, so row order matters to clickIcon's
     * neighbour refresh.
     */
    public List<ListItem> settingItems;
    public Activity activity;
    public NotificationChecker preferences;

    public SettingAdapter(Activity activity, List<ListItem> settingItems) {
        this.activity = activity;
        this.settingItems = settingItems;
        this.preferences = LauncherModel.getInstance().settings;
    }

    @Override
    public int getItemCount() {
        return settingItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return settingItems.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // Reuses the notification settings layouts, so holders of both adapters bind the same
            // view ids.
            return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_setting_tittle_item, parent, false));
        } else {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_setting_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            ListItem item = settingItems.get(position);
            titleViewHolder.mTextTv.setText(item.value);
        } else {//条目项内容
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            ListItem item = settingItems.get(position);
            // 根据上下相邻的是否为标题（或列表末尾）选择背景
            boolean isItemTopPlaceOfTitle = (position >= 1) && getItemViewType(position - 1) == 0;
            // Same neighbour rule as the notification adapter. With rows title, A, title, B, C: A
            // is single-level, B is top, and C, as the last row, is bottom.
            boolean isItemBottomPlaceOfTitle = !((position < settingItems.size() - 1) && getItemViewType(position + 1) != 0);
            boolean isItemSingleLevel = isItemTopPlaceOfTitle && isItemBottomPlaceOfTitle;
            if (isItemSingleLevel) {
                itemViewHolder.itemView.setBackgroundResource(R.drawable.setting_itembg_single_level_selector);
            } else if (isItemTopPlaceOfTitle) {
                itemViewHolder.itemView.setBackgroundResource(R.drawable.setting_itembg_top_selector);
            } else if (isItemBottomPlaceOfTitle) {
                itemViewHolder.itemView.setBackgroundResource(R.drawable.setting_itembg_bottom_selector);
            } else {
                itemViewHolder.itemView.setBackgroundResource(R.drawable.setting_itembg_selector);
            }
            itemViewHolder.mTextTv.setText(item.value);
            if (item.selected) {
                // The wallpaper case ignores this stored value; the other cases display it.
                boolean checked = preferences.getBoolean(item.label);
                // A switch on a String throws NullPointerException when the value is null, so
                // every selected row needs a non-null label.
                switch (item.label) {
                    case "key_notification_swicth":
                        itemViewHolder.mLabelTv.setVisibility(View.VISIBLE);
                        itemViewHolder.mIconIv.setVisibility(View.GONE);
                        // This is the only case that shows mLabelTv, so it is the only label that
                        // clickLabel has to handle.
                        itemViewHolder.mLabelTv.setText(checked ? R.string.enable : R.string.disable);
                        break;
                    case "key_smart_wallpaer":
                        itemViewHolder.mLabelTv.setVisibility(View.GONE);
                        itemViewHolder.mIconIv.setVisibility(View.VISIBLE);
                        // Shown selected only when a live wallpaper is set and the
                        // wallpaper_scan_memory_junk flag in appSettingsStore is true, whatever
                        // this row's own key holds.
                        itemViewHolder.mIconIv.setImageResource(LiveWallpaperHelper.isLiveWallpaperSet() && LauncherModel.getInstance().appSettingsStore.getBoolean("wallpaper_scan_memory_junk", false) ? R.drawable.btn_sel : R.drawable.btn_unsel);
                        break;
                    case "key_smart_boost_result":
                        boolean smartBoostOpen = preferences.getBoolean("key_smart_boost");
                        itemViewHolder.mLabelTv.setVisibility(View.GONE);
                        itemViewHolder.mIconIv.setVisibility(View.VISIBLE);
                        // Shown selected only when both key_smart_boost and this row's key are
                        // true; in every other state, the text also takes the literal color
                        // instead of desc_color.
                        itemViewHolder.mIconIv.setImageResource(!smartBoostOpen || !checked ? R.drawable.btn_unsel : R.drawable.btn_sel);
                        itemViewHolder.mTextTv.setTextColor(smartBoostOpen && checked ? activity.getResources().getColor(R.color.desc_color) : Color.parseColor("#848495"));
                        break;
                    default:
                        itemViewHolder.mLabelTv.setVisibility(View.GONE);
                        itemViewHolder.mIconIv.setVisibility(View.VISIBLE);
                        itemViewHolder.mIconIv.setImageResource(!checked ? R.drawable.btn_unsel : R.drawable.btn_sel);
                        break;
                }
            } else { // 未选中的条目项就是设置，啥的那个下一级图标
                itemViewHolder.mLabelTv.setVisibility(View.GONE);
                itemViewHolder.mIconIv.setVisibility(View.VISIBLE);
                itemViewHolder.mIconIv.setImageResource(R.drawable.item_1);
            }
        }
    }

    /**
     * ButterKnife fills the three view fields, and the generated binding routes label, icon and
     * whole-row taps to the handlers below.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_tv)
        public TextView mTextTv;
        @BindView(R.id.label_tv)
        public TextView mLabelTv;
        @BindView(R.id.icon_iv)
        public ImageView mIconIv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void clickLabel() {
            int position = getAdapterPosition();
            ListItem item = settingItems.get(position);
            if ("key_notification_swicth".equals(item.label)) {
                NotificationSettingActivity.start(activity);
            }
        }

        // 点击大图标的反馈值
        void clickIcon() {
            int position = getAdapterPosition();
            if (position >= 0) {
                ListItem item = settingItems.get(position);
                String key = item.label;
                boolean smartBoost = preferences.getBoolean("key_smart_boost");
                // Taps on the result row are ignored while key_smart_boost is off, the same state
                // in which it shows btn_unsel.
                if ("key_smart_boost_result".equals(key) && !smartBoost) {
                    return;
                }
                //关键点来了，这里判断是选中的条目项，才进行一下操作
                if (item.selected) {
                    preferences.setBoolean(key, !preferences.getBoolean(key));
                    SettingAdapter.this.notifyItemChanged(position);
                    // 智能加速是总开关信息变更
                    if ("key_smart_boost".equals(key)) {
                        // Redraws the next row because key_smart_boost_result's icon reads
                        // key_smart_boost. This relies on that row sitting directly after the
                        // key_smart_boost row.
                        SettingAdapter.this.notifyItemChanged(position + 1);
                    }
                    if ("notificationtoggle".equals(key)) {
                        // Reads the value just toggled. True rebuilds the notification through
                        // CleanerNotification. False stops the registered foreground service, if
                        // any, removing its notification, and cancels notification id 1.
                        if (preferences.getBoolean(key)) {
                            CleanerNotification.instance.updateNotification(activity, true, false);
                        } else {
                            Service foregroundService = CleanerNotification.instance.service;
                            if (foregroundService != null) {
                                foregroundService.stopForeground(true);
                            }
                            ((NotificationManager) MyApplication.context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1);
                        }
                    }
                    if ("key_smart_wallpaer".equals(key)) {

                        Activity activity = SettingAdapter.this.activity;
                        // The outcome depends on appSettingsStore and the live wallpaper state,
                        // not on the toggled key. With the scan flag off and no live wallpaper,
                        // the guide screen opens. With it off and a wallpaper set,
                        // VisibilityFlags(true) is posted on the event bus. With it on,
                        // VisibilityFlags(false) is posted.
                        if (!LauncherModel.getInstance().appSettingsStore.getBoolean("wallpaper_scan_memory_junk", false)) {
                            if (!LiveWallpaperHelper.isLiveWallpaperSet()) {
                                WallpaperGuideActivity.start(activity);
                            } else {
                                VisibilityFlags flags = new VisibilityFlags(true);
                                MyApplication.eventBus.post(flags);
                            }
                        } else {
                            VisibilityFlags flags = new VisibilityFlags(false);
                            MyApplication.eventBus.post(flags);
                        }
                    }
                }
            }
        }

        void clickItem() {
            int position = getAdapterPosition();
            ListItem item = settingItems.get(position);
            String label = item.label;
            // Labels are compared with localized strings here, so these rows must store their
            // displayed text as the label; a label that matches none of the four does nothing.
            if (activity.getString(R.string.smart_junk_clean).equals(label)) {
                IgnoreProcessListActivity.launch(activity, 0);
            } else if (activity.getString(R.string.smart_battery_action).equals(label)) {
                IgnoreResidueListActivity.launch(activity);
            } else if (activity.getString(R.string.feedback).equals(label)) {
                FeedbackActivity.start(activity);
            } else if (activity.getString(R.string.about).equals(label)) {
                AboutActivity.start(activity);
            }
        }
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_tv)
        public TextView mTextTv;

        public TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
