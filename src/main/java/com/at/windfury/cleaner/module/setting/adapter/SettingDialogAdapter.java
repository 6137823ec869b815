/*
 * Backs a settings choice dialog: the constructor picks a fixed array of option values from the
 * setting key, each row shows one value with a unit suffix, and the row equal to the stored
 * setting is highlighted. Tapping a row writes that value to the shared settings store when it
 * differs, then refreshes both this list and the listener's list so both show the new choice.
 */
package com.at.windfury.cleaner.module.setting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.at.windfury.cleaner.MyApplication;
import com.at.windfury.cleaner.R;

import app.runtime.LauncherModel;
import app.settings.NotificationChecker;

public class SettingDialogAdapter extends RecyclerView.Adapter {

    public String key;
    public int[] values;

    public Listener listener;

    /**
     * Shared settings store read when highlighting rows and written by clickItem; both use key as
     * the entry name.
     */
    public NotificationChecker settingsStore = LauncherModel.getInstance().settings;

    public SettingDialogAdapter(String key, Listener listener){
        this.key = key;
        this.listener = listener;

        // Only these four keys fill values; with any other key values stays null and the adapter
        // has no option array to count or index.
        switch (key){
            case "key_memory_notify_pct":
                values = new int[]{70, 75, 80, 85, 90, 95};
                break;
            case "key_storage_notify_pct":
                values = new int[]{85, 90, 95};
                break;
            case "junk_files_notify_size":
                values = new int[]{100, 300, 500};
                break;
            case "junk_files_notify_interval":
                values = new int[]{1, 3, 4, 7};
                break;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        // The position indexes values directly, so row order follows the array order above.
        int value = values[position];

        switch (key){
            case "key_memory_notify_pct":
            case "key_storage_notify_pct":
                String text = value + "%";
                holder.mTextTv.setText(text);
                break;
            case "junk_files_notify_size":
                text = value + "MB";
                holder.mTextTv.setText(text);
                break;
            case "junk_files_notify_interval":
                text = value + "天";
                holder.mTextTv.setText(text);
                break;
        }

        // Example for key_storage_notify_pct with values {85, 90, 95}: row 1 shows 90%, and if the
        // stored int is 90 that row gets the light green shape and green text while rows 0 and 2
        // get the gray border and black text.
        if(value == settingsStore.getInt(key)){
            holder.mTextTv.setBackgroundResource(R.drawable.shape_light_green_2dp);
            holder.mTextTv.setTextColor(MyApplication.instance.getResources().getColor(R.color.green4));
        }else {
            holder.mTextTv.setBackgroundResource(R.drawable.shape_border_gray_2dp);
            holder.mTextTv.setTextColor(MyApplication.instance.getResources().getColor(R.color.black1));
        }
    }

    @Override
    public int getItemCount() {
        return values.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dialog_setting_list_item, viewGroup, false));
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_tv)
        public TextView mTextTv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.text_tv)
        void clickItem(){
            NotificationChecker settingsStore = SettingDialogAdapter.this.settingsStore;

            String key = SettingDialogAdapter.this.key;
            // The holder's current adapter position picks the value, so a tap reads the same array
            // element the row was bound with.
            int value = SettingDialogAdapter.this.values[getAdapterPosition()];
            // An equal value skips the write; otherwise the entry is stored as a string both in
            // the store's map and through its database.
            if(settingsStore.getInt(key) != value){
                settingsStore.settings.settings.put(key, String.valueOf(value));
                settingsStore.database.save(key, String.valueOf(value));
            }
            // Both refreshes run even when nothing was written; the listener must be a
            // NotificationSettingAdapter, since it is cast to that type to redraw the parent list.
            SettingDialogAdapter.this.notifyDataSetChanged();
            ((NotificationSettingAdapter) listener).notifyDataSetChanged();
        }
    }

    public interface Listener{
    }
}
