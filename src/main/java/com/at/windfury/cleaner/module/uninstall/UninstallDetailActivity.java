/*
 * Runs the uninstall screen. A tab panel picks one of four sort modes and a search box filters by
 * label; each change rebuilds the RecyclerView's adapter and header decoration through
 * refreshAdapter, which also refreshes the items list used by event handlers. Between onCreate and
 * onDestroy the activity listens on the application event bus; a PackageNameHolder event records
 * the package, shows a dialog for the matching item and rebuilds the list. onResume rebuilds the
 * list, asks for usage access once per instance and may start a rescan.
 */
package com.at.windfury.cleaner.module.uninstall;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.at.windfury.cleaner.MyApplication;
import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.dialog.common.AlertDialogFragment;
import com.at.windfury.cleaner.module.base.BaseDetailActivity;
import com.at.windfury.cleaner.view.TopPanel;

import app.cleaner.core.common.TaskRunner;
import analytics.umeng.UmengEvent;
import app.cache.PackageCacheManager;
import app.cache.RescanTask;
import app.cache.event.PackageNameHolder;
import app.clean.CacheManager;
import app.clean.model.CacheInfo;
import f.app.cleaner.core.feature.clean.store.CacheInfoStore;
import app.launch.StatisticsDb;
import app.launch.StatisticsWriteTask;
import app.usage.AppUsage;
import app.usage.AppUsageWrapper;
import app.evsavan.util.EvsaVanUtil;
import app.model.flag.Marker;
import app.runtime.ValueStore;
import app.task.BackgroundTask;
import app.ui.decoration.GroupHeaderDecoration;
import app.ui.decoration.UsageAccessLauncher;
import app.home.decor.HeaderDecoration;
import app.home.section.SectionedList;
import app.utils.AppCleanHelper;
import app.utils.AppIconLoader;
import app.utils.PackageUtils;
import app.lib.common.util.DensityUtils;
import lib.ad.sdk.core.event.AdCloseEvent;
import lib.ad.sdk.core.event.AdShowEvent;
import lib.toolbar.util.ToolbarHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UninstallDetailActivity extends BaseDetailActivity implements TopPanel.OnPanelClickListener, TextWatcher {

    @BindView(2131296729) public Toolbar mToolbar;
    @BindView(2131296733) public TopPanel mTopPanel;
    @BindView(2131296610) public RecyclerView mRecyclerView;
    @BindView(2131296648) public ImageView mSearchIv;
    @BindView(2131296379) public TextView mCancelTv;
    @BindView(2131296726) public TextView mTitleTv;
    @BindView(2131296645) public EditText mSearchEt;

    public InputMethodManager inputMethodManager;
    /**
     * Runs 0 to 3 in tab order: 3 selects the frequency adapter, and the other modes use
     * UninstallAppAdapter.
     */
    public int sortMode = 0;
    /**
     * Flat list of what the current adapter shows; onEventMainThread searches it for the
     * uninstalled package.
     */
    public List<? extends AppUsage> items;
    /**
     * Set on the first onResume so the usage-access prompt is posted only once per activity
     * instance.
     */
    public boolean usageAccessScheduled;
    /**
     * Last search text, reused by rebuilds on resume and tab change; UninstallAppAdapter treats
     * null like empty and keeps every app.
     */
    public String searchKeyword;

    @Override
    public int getLayoutId() {
        return 2131492917;
    }

    @Override
    public void afterCreate(Bundle savedInstanceState) {
        ToolbarHelper.setup(this, 0, super.mToolbar);
        setSupportActionBar(super.mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTopPanel.setPanelClickListener(this);
        // The tabs name this screen's sort modes 0 to 3.
        int[] tabTitles = {R.string.uninstall_tab_usage, R.string.uninstall_tab_name, R.string.uninstall_tab_size, R.string.uninstall_tab_frequency};
        // Titles fill the panel items by index 0 to 3, so the panel must hold at least four items.
        for (int i = 0; i < tabTitles.length; i++) {
            mTopPanel.items.get(i).setTitle(getString(tabTitles[i]));
        }
        mSearchEt.addTextChangedListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.eventBus.register(this);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // fromNotification comes from BaseDetailActivity; when it is set, the opening is reported
        // with entrance "4" before the screen-open event.
        if (fromNotification) {
            UmengEvent event = new UmengEvent("c000_notification_bar");
            event.entrance = "4";
            event.send(MyApplication.instance);
        }
        UmengEvent detailsEvent = new UmengEvent("f000_app_details");
        detailsEvent.send(MyApplication.instance);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.eventBus.unregister(this);
        CacheManager cacheManager = CacheManager.getInstance(MyApplication.instance);
        // The pending list is copied before the flag reset and the loop, so later changes to the
        // manager's list do not affect this pass.
        ArrayList<String> packageNames = new ArrayList<>(cacheManager.pendingPaths);
        cacheManager.ready = false;
        for (String packageName : packageNames) {
            CacheInfo info = CacheInfoStore.getInstance(cacheManager.context).find(packageName);
            if (info == null) {
                // Fall back to the installed app list when no stored record exists
                Iterator iterator = AppUsageWrapper.wrap(PackageCacheManager.instance.getCleanableItems()).iterator();
                while (iterator.hasNext()) {
                    AppUsage usage = (AppUsage) iterator.next();
                    if (packageName.equals(usage.appInfo.packageName)) {
                        info = new CacheInfo();
                        info.packageName = packageName;
                        info.appName = usage.appInfo.label;
                        break;
                    }
                }
            }
            // A package found in neither source is skipped; a rebuilt record carries only the
            // package name and label.
            if (info != null) {
                ValueStore.put(packageName, info);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(mSearchEt.getWindowToken(), 0);
        }
    }

    @Override
    public void onItemSelected(int position) {
        // Positions 0 to 3 map to the same mode number; any other position leaves newMode equal to
        // sortMode, so nothing changes.
        int newMode = sortMode;
        if (position == 0) {
            newMode = 0;
        } else if (position == 1) {
            newMode = 1;
        } else if (position == 2) {
            newMode = 2;
        } else if (position == 3) {
            newMode = 3;
        }

        // Reselecting the current tab is ignored; a real change rebuilds the list with the current
        // search text kept.
        if (newMode != sortMode) {
            sortMode = newMode;
            if (mRecyclerView.getItemDecorationCount() > 0) {
                RecyclerView.ItemDecoration decoration = mRecyclerView.getItemDecorationAt(0);
                mRecyclerView.removeItemDecoration(decoration);
            }
            updateSelectedPanel(sortMode);
            refreshAdapter(searchKeyword);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each keystroke rebuilds the whole adapter from the package cache; the text is then kept
        // for later rebuilds.
        refreshAdapter(s.toString());
        searchKeyword = s.toString();
    }

    /**
     * Modes 0 to 3 select the panel tab with the same index; any other value leaves the panel as
     * it is.
     */
    public final void updateSelectedPanel(int sortMode) {
        int index = -1;
        if (sortMode == 0) {
            index = 0;
        } else if (sortMode == 1) {
            index = 1;
        } else if (sortMode == 2) {
            index = 2;
        } else if (sortMode == 3) {
            index = 3;
        }

        if (index >= 0) {
            mTopPanel.setSelected(index);
        }
    }

    public final void refreshAdapter(String searchText) {
        // Each rebuild adds one decoration, so dropping the one at index 0 first keeps headers
        // from stacking.
        if (mRecyclerView.getItemDecorationCount() >= 1) {
            RecyclerView.ItemDecoration decoration = mRecyclerView.getItemDecorationAt(0);
            mRecyclerView.removeItemDecoration(decoration);
        }

        // Mode 3 uses the sectioned frequency adapter with group headers. items becomes its
        // sections joined in order, so sections [A,B] and [C] give [A,B,C].
        if (sortMode == 3) {
            UninstallFrequencyAdapter adapter
                    = new UninstallFrequencyAdapter(this, searchText);
            mRecyclerView.setAdapter(adapter);
            RecyclerView.ItemDecoration decoration = new GroupHeaderDecoration(adapter.sections);
            mRecyclerView.addItemDecoration(decoration);
            SectionedList sections = adapter.sections;
            ArrayList list = new ArrayList<>();
            for (Iterator iterator = sections.sections.iterator(); iterator.hasNext();) {
                list.addAll((List) iterator.next());
            }
            items = list;
        } else {
            // Modes 0 to 2 build UninstallAppAdapter, which filters and sorts itself, under a 0 dp
            // header decoration. items then shares the adapter's own list.
            UninstallAppAdapter adapter
                    = new UninstallAppAdapter(this, sortMode, searchText);
            mRecyclerView.setAdapter(adapter);
            RecyclerView.ItemDecoration decoration = new HeaderDecoration(
                    DensityUtils.dpToPx(0f), getResources().getColor(2131099677), null);
            mRecyclerView.addItemDecoration(decoration);
            items = adapter.items;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PackageNameHolder event) {
        // The statistics database is created on first use here and kept in its static instance
        // field.
        if (StatisticsDb.instance == null) {
            StatisticsDb.instance = new StatisticsDb(this);
        }
        StatisticsDb statisticsDb = StatisticsDb.instance;
        // The write is handed to TaskRunner before the list is searched, so it happens even when
        // the package is not in items.
        TaskRunner.execute(new StatisticsWriteTask(statisticsDb, event.packageName));
        StringBuilder sb = new StringBuilder();
        // Only the first item with the uninstalled package name gets a dialog, showing its icon or
        // a fallback image and its formatted size. sb then holds that name, or stays empty when
        // nothing matched.
        for (AppUsage usage : items) {
            if (!event.packageName.equals(usage.appInfo.packageName)) {
                continue;
            }
            sb.append(usage.appInfo.packageName);
            AlertDialogFragment.AlertDialogConfig config = new AlertDialogFragment.AlertDialogConfig();
            final Drawable icon = AppIconLoader.loadAppIcon(event.packageName);
            if (icon != null) {
                config.iconDrawable = icon;
            } else {
                config.iconRes = 2131230970;
            }

            config.title = "";
            config.infoVisible = true;
            config.message = EvsaVanUtil.formatFileSize(usage.appInfo.totalSize()).toString();
            config.listener = new AlertDialogFragment.AlertDialogListener() {
                @Override
                public void onPositiveClick() {
                }
            };
            AlertDialogFragment.newInstance(getSupportFragmentManager(), config);
            break;
        }
        // The package cache has dropped the app already; the list is built again without it.
        refreshAdapter(searchKeyword);
        // The success event carries the matched package name, or nothing when no listed item
        // matched.
        UmengEvent uninstallEvent = new UmengEvent("a000_app_uninstall_suc");
        uninstallEvent.object = sb.toString();
        uninstallEvent.send(MyApplication.instance);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAdShow(final AdShowEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAdClose(final AdCloseEvent event) {
        // Any ad-closed event on the bus ends this screen.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppManagerDataCompleteEvent(Marker event) {
        // Rows re-bind from the adapter's current list without rebuilding it, and only while the
        // activity is not finishing.
        if (!isFinishing()) {
            if (mRecyclerView.getAdapter() != null) {
                mRecyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reselects the tab and rebuilds the list from the package cache with the
        // saved search text.
        updateSelectedPanel(sortMode);
        refreshAdapter(searchKeyword);
        if (!usageAccessScheduled) {
            usageAccessScheduled = true;
            // The usage-access request runs 500 ms later on an animation frame, and only on this
            // instance's first resume.
            mRecyclerView.postOnAnimationDelayed(new Runnable() {
                @Override
                public void run() {
                    requestUsageAccess(UninstallDetailActivity.this);
                }
            }, 500);
        }
        // A rescan is started only once the package scan reports done, on the shared background
        // executor.
        if (PackageCacheManager.instance.isScanDone()) {
            new RescanTask(PackageCacheManager.instance).executeOnExecutor(BackgroundTask.executor, new Void[0]);
        }
    }

    /**
     * With usage access already granted this does nothing. Otherwise it opens the first settings
     * screen some activity can handle, trying usage access, then security, then general settings,
     * and schedules the UsageAccessLauncher only when one opened.
     */
    public static void requestUsageAccess(UninstallDetailActivity activity) {
        if (!PackageUtils.hasUsageAccess()) {
            final String[] actions = {
                    Settings.ACTION_USAGE_ACCESS_SETTINGS,
                    Settings.ACTION_SECURITY_SETTINGS,
                    Settings.ACTION_SETTINGS
            };
            boolean canOpen = false;
            for (String action : actions) {
                Intent i = new Intent(action);
                i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                if (activity.getPackageManager().queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                    activity.startActivity(i);
                    canOpen = true;
                    break;
                }
            }

            if (canOpen) {
                AppCleanHelper.schedule(new UsageAccessLauncher(activity), 100);
            }
        }
    }
}
