/*
 * Feeds a RecyclerView of notification options from a shared ListItem list, and reads and writes
 * each option's boolean or integer value through the NotificationChecker held by LauncherModel.
 * onBindViewHolder draws every setting row from the current preference values. The holder's click
 * handlers write preferences and then call notifyDataSetChanged, so all rows are redrawn. Every
 * setting row's text colors depend on the key_notification_swicth flag, which is why a change on
 * any row refreshes the whole list rather than one item.
 */
package com.at.windfury.cleaner.module.setting.adapter;

import android.graphics.Color;
import android.os.Bundle;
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
import com.at.windfury.cleaner.module.setting.NotificationSettingDialog;

import app.runtime.LauncherModel;
import app.settings.NotificationChecker;
import app.ui.list.ListItem;

import java.util.List;

/**
 * Lists notification settings stored in LauncherModel.settings. Type 0 rows are section titles and every
 * other type is a setting row. It also receives the result of the dialog it opens.
 */
public class NotificationSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SettingDialogAdapter.Listener {
    /**
     * Held by reference, not copied; adapter positions index straight into it, so changes to the
     * list must be followed by a notify call.
     */
    public List<ListItem> settingItems;
    /**
     * Typed as AppCompatActivity because clickLabel needs its support FragmentManager to show the
     * dialog; it also supplies color resources.
     */
    public AppCompatActivity activity;
    public NotificationChecker preferences;

    public NotificationSettingAdapter(AppCompatActivity activity, List<ListItem> settingItems) {
        this.activity = activity;
        this.settingItems = settingItems;
        // Fetched once from the LauncherModel singleton, so binding and every click handler use
        // the same settings store.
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
        // Any non-zero type gets the setting-row layout, not just one particular value.
        if (viewType == 0) {
            return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_setting_tittle_item, parent, false));
        } else {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_setting_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class rather than the view type; the two agree because
        // onCreateViewHolder chose the class from that type.
        if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            ListItem item = settingItems.get(position);
            titleViewHolder.mTextTv.setText(item.value);
        } else {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            ListItem item = settingItems.get(position);
            // 根据上下相邻的是否为标题（或列表末尾）选择背景
            boolean isItemTopPlaceOfTitle = (position >= 1) && getItemViewType(position - 1) == 0;
            // Example with rows title, A, B, title, C: A gets the top background, B the bottom one
            // because a title follows, and C, the last row with a title above it, gets the
            // single-level background.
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
            // Read once per bind. When the flag is true, both text views take the literal color;
            // otherwise they take desc_color. Colors are reset on every bind so that a recycled
            // holder does not keep the memory row's colors.
            boolean curNotifycation = preferences.getBoolean("key_notification_swicth");
            itemViewHolder.mTextTv.setTextColor(curNotifycation ? Color.parseColor("#848495") : activity.getResources().getColor(R.color.desc_color));
            itemViewHolder.mLabelTv.setTextColor(curNotifycation ? Color.parseColor("#848495") : activity.getResources().getColor(R.color.desc_color));
            // 选中的内容
            if (item.selected) {
                // A selected row shows btn_sel only when its own key is true and the switch flag
                // is false; while the flag is true, every selected row shows btn_unsel.
                boolean checked = preferences.getBoolean(item.label);
                itemViewHolder.mLabelTv.setVisibility(View.GONE);
                itemViewHolder.mIconIv.setVisibility(View.VISIBLE);
                itemViewHolder.mIconIv.setImageResource(!curNotifycation && checked ? R.drawable.btn_sel : R.drawable.btn_unsel);
            } else { // 未选中的内容
                if ("key_notification_swicth".equals(item.label)) {
                    boolean check = preferences.getBoolean("key_notification_swicth");

                    // Two rows can share the switch key. The row whose text is
                    // setting_item_rom_notification shows x_on when the flag is true, and any
                    // other row with that key shows the opposite image.
                    if (item.value == R.string.setting_item_rom_notification){
                        itemViewHolder.mLabelTv.setVisibility(View.GONE);
                        itemViewHolder.mIconIv.setVisibility(View.VISIBLE);
                        itemViewHolder.mIconIv.setImageResource(
                                !check ? R.drawable.x_off : R.drawable.x_on);
                    }else {
                        itemViewHolder.mLabelTv.setVisibility(View.GONE);
                        itemViewHolder.mIconIv.setVisibility(View.VISIBLE);
                        itemViewHolder.mIconIv.setImageResource(
                                check ? R.drawable.x_off : R.drawable.x_on);
                    }

                } else {
                    // Value rows show a number with a unit in mLabelTv instead of an icon.
                    itemViewHolder.mLabelTv.setVisibility(View.VISIBLE);
                    itemViewHolder.mIconIv.setVisibility(View.GONE);
                    if ("key_memory_notify_pct".equals(item.label)) {
                        // Overrides the colors set above: light_red only when the switch flag is
                        // false and memoryboost_need is true, the literal color otherwise.
                        boolean needBoost = preferences.getBoolean("memoryboost_need");
                        itemViewHolder.mTextTv.setTextColor(curNotifycation || !needBoost ? Color.parseColor("#c7ccd3") : activity.getResources().getColor(R.color.light_red));
                        itemViewHolder.mLabelTv.setTextColor(curNotifycation || !needBoost ? Color.parseColor("#c7ccd3") : activity.getResources().getColor(R.color.light_red));
                        // For example, a stored 80 is shown as 80%.
                        itemViewHolder.mLabelTv.setText(preferences.getInt(item.label) + "%");
                    } else if ("key_storage_notify_pct".equals(item.label)) {
                        itemViewHolder.mLabelTv.setText(preferences.getInt(item.label) + "%");
                    } else if ("junk_files_notify_size".equals(item.label)) {
                        itemViewHolder.mLabelTv.setText(preferences.getInt(item.label) + "MB");
                    } else if ("junk_files_notify_interval".equals(item.label)) {
                        itemViewHolder.mLabelTv.setText(preferences.getInt(item.label) + "天");
                    }
                }
            }
        }
    }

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
            // getAdapterPosition is negative while the holder has no adapter position, such as
            // during removal, so the tap is dropped.
            if (position < 0) {
                return;
            }
            ListItem item = settingItems.get(position);

            boolean memoryNeedBoost = preferences.getBoolean("memoryboost_need");
            // The memory threshold row ignores taps while memoryboost_need is false, the same
            // state in which onBindViewHolder gives it the literal color.
            if ("key_memory_notify_pct".equals(item.label) && !memoryNeedBoost) {
                return;
            }
            // 设置关闭
            preferences.setBoolean("key_notification_swicth", false);
            // Full refresh, since the switch flag feeds every setting row's colors and icons.
            NotificationSettingAdapter.this.notifyDataSetChanged();

            NotificationSettingDialog dialog = new NotificationSettingDialog();
            // The row's label doubles as the preference key that the dialog edits.
            String key = item.label;
            dialog.setCancelable(true);
            Bundle args = new Bundle();
            // The dialog gets the preference key through its arguments, and this adapter is set as
            // its listener. Both are set before display, since initViews reads them.
            args.putString("key", key);
            dialog.setArguments(args);
            dialog.itemListener = NotificationSettingAdapter.this;
            dialog.display(activity.getSupportFragmentManager());
        }

        void clickIcon() {
            int position = getAdapterPosition();
            // Both branches flip the row's own boolean. Any row other than the switch row also
            // forces the switch flag to false, so after toggling an option the flag is always
            // false.
            if (position >= 0) {
                ListItem item = settingItems.get(position);
                String key = item.label;
                if ("key_notification_swicth".equals(key)) {
                    // 设置开启或者关闭
                    preferences.setBoolean(key, !preferences.getBoolean(key));
                    NotificationSettingAdapter.this.notifyDataSetChanged();
                } else {
                    preferences.setBoolean(key, !preferences.getBoolean(key));
                    preferences.setBoolean("key_notification_swicth", false);
                    NotificationSettingAdapter.this.notifyDataSetChanged();
                }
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
