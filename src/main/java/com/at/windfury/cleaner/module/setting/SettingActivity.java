/*
 * Main settings screen. It builds a list of headers and items for SettingAdapter and refreshes the
 * row at position 2 each time it resumes. It also listens on the app event bus for VisibilityFlags
 * events, each of which stores a flag and redraws the list. Registration starts in onCreate and
 * ends in onDestroy.
 */
package com.at.windfury.cleaner.module.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.at.windfury.cleaner.MyApplication;
import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.module.base.BaseDetailActivity;
import com.at.windfury.cleaner.module.setting.adapter.SettingAdapter;

import lib.toolbar.util.ToolbarHelper;

import app.model.flag.VisibilityFlags;
import app.runtime.LauncherModel;
import lib.device.common.util.DeviceUtil;
import app.ui.list.ListItem;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseDetailActivity {

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    /**
     * Created in initView and used by the event handler and onResume, so both depend on initView
     * having run.
     */
    public SettingAdapter adapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        ToolbarHelper.setup(this, 0, mToolbar);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // List order gives row positions: 0 is the first header, 1 the notificaction item, and 2
        // the setting item with key key_notification_swicth.
        ArrayList<ListItem> dataList = new ArrayList<>();
        dataList.add(ListItem.createHeader(R.string.toggle_notify));
        dataList.add(ListItem.createItem(R.string.notificaction, "notificationtoggle", true));
        dataList.add(ListItem.createItem(R.string.setting, "key_notification_swicth", true));
        dataList.add(ListItem.createHeader(R.string.smart_toggle));
        // The wallpaper row is left out when DeviceUtil.isRestricted is true, which moves every
        // later row up by one; rows 0 to 2 come before it, so onResume's index stays the same.
        if (!DeviceUtil.isRestricted(this)) {
            dataList.add(ListItem.createItem(R.string.smart_wallpaer, "key_smart_wallpaer", true));
        }
        dataList.add(ListItem.createItem(R.string.smart_boost, "key_smart_boost", true));
        dataList.add(ListItem.createItem(R.string.smart_boost_action, "key_smart_boost_result", true));
        // This item's key is its own displayed label rather than a fixed key string, as are the
        // battery-action, feedback and about items below.
        dataList.add(ListItem.createItem(R.string.smart_junk_clean, getString(R.string.smart_junk_clean), false));
        dataList.add(ListItem.createHeader(R.string.billing));
        dataList.add(ListItem.createItem(R.string.smart_battery, "scan_memory_junk", true));
        dataList.add(ListItem.createItem(R.string.smart_battery_action, getString(R.string.smart_battery_action), false));
        dataList.add(ListItem.createHeader(R.string.basic));
        dataList.add(ListItem.createItem(R.string.feedback, getString(R.string.feedback), false));
        dataList.add(ListItem.createItem(R.string.about, getString(R.string.about), false));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new SettingAdapter(this, dataList);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so notifyDataSetChanged runs on the
     * UI thread as RecyclerView requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VisibilityFlags event) {
        // Stores event.primary under wallpaper_scan_memory_junk and then redraws every row, so any
        // row that reads this value shows the new state.
        LauncherModel.getInstance().appSettingsStore.putBoolean("wallpaper_scan_memory_junk", event.primary);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays registered from onCreate until onDestroy, so events are also received while the
        // screen is paused or stopped.
        MyApplication.eventBus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.eventBus.unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Redraws only position 2, the key_notification_swicth row under the first header, each
        // time the screen returns to the foreground.
        adapter.notifyItemChanged(2);
    }

    /**
     * Starts the screen without extras.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

}
