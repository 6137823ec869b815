/*
 * Builds the notification-settings screen as one flat list of headers and items and passes it to
 * NotificationSettingAdapter for display. There are three groups: notifications, memory and
 * storage. Each item carries a label resource, a key string and a boolean, and the adapter decides
 * how each row is drawn and acted on.
 */
package com.at.windfury.cleaner.module.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.activity.base.BaseActivity;
import com.at.windfury.cleaner.module.setting.adapter.NotificationSettingAdapter;

import lib.toolbar.util.ToolbarHelper;

import app.ui.list.ListItem;

import java.util.ArrayList;

public class NotificationSettingActivity extends BaseActivity {

    /**
     * Declared here with its own binding because this activity extends BaseActivity rather than
     * the detail base class.
     */
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, NotificationSettingActivity.class));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) button closes the screen; every other item goes to the superclass.
        if (android.R.id.home == item.getItemId()) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Makes the toolbar the action bar and hides its title text.
        ToolbarHelper.setup(this, 0, mToolbar);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // The adapter gets this list as it is, so list order is row order. For example, position 0
        // is the first header, positions 1 and 2 are its items, and position 3 is the memory
        // header.
        ArrayList<ListItem> dataList = new ArrayList<>();
        dataList.add(ListItem.createHeader(R.string.setting_header_rom_notification));
        // These two items pass the same key, so anything the adapter reads or stores under that
        // key is shared by both rows.
        dataList.add(ListItem.createItem(R.string.setting_item_rom_notification, "key_notification_swicth", false));
        dataList.add(ListItem.createItem(R.string.setting_item_notification_delay, "key_notification_swicth", false));

        dataList.add(ListItem.createHeader(R.string.memory_header_setting));
        // Items passing false here are the ones whose keys NotificationSettingDialog chooses
        // titles for: memory percent, storage percent, junk size and junk interval.
        dataList.add(ListItem.createItem(R.string.memory_need_enqueue, "memoryboost_need", true));
        dataList.add(ListItem.createItem(R.string.memory_usage, "key_memory_notify_pct", false));
        dataList.add(ListItem.createItem(R.string.cpu_cooling_need_enqueue, "cpu_notice", true));
        dataList.add(ListItem.createItem(R.string.boot_up_post_notice_switch, "key_boot_up_notice", true));

        dataList.add(ListItem.createHeader(R.string.storage_header_setting));
        dataList.add(ListItem.createItem(R.string.storage_check, "storge_runout", true));
        dataList.add(ListItem.createItem(R.string.storage_used_tip, "key_storage_notify_pct", false));
        dataList.add(ListItem.createItem(R.string.junk_file_need_clean_notify, "junk_cleaning", true));
        dataList.add(ListItem.createItem(R.string.junk_file_notify_size, "junk_files_notify_size", false));
        dataList.add(ListItem.createItem(R.string.junk_file_notify_interval, "junk_files_notify_interval", false));

        // A vertical, non-reversed list, so rows appear top to bottom in add order.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // The activity is passed as the adapter's context.
        NotificationSettingAdapter adapter = new NotificationSettingAdapter(this, dataList);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notification_setting;
    }
}
