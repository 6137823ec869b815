/*
 * Runs the residue-clean screen: on start it restarts, resumes or shows a scan according to the
 * presenter's stored scan stage, then shows the results in an expandable list built on
 * presenter.groups. Scan progress and results arrive as EventBus events on the main thread, so the
 * activity registers in initView and unregisters in onDestroy. When every required scan is done,
 * the ScanEvent handler copies the session's result lists into the groups, sets the default
 * selection, and either enables the clean button or opens the result page if nothing was found.
 * MemorySizeStat events keep the top title and the home card value in sync. startClean frees
 * system cache, stops the selected running apps and starts the presenter's delete task.
 */
package com.at.windfury.cleaner.module.residue;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.at.windfury.cleaner.MyApplication;
import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.module.base.BaseDetailActivity;
import com.at.windfury.cleaner.module.base.view.CommonTopLayout;
import com.at.windfury.cleaner.module.home.HomeActivity;

import analytics.umeng.UmengEvent;
import app.boost.BoostManager;
import app.cache.ExternalCacheCleaner;
import app.cache.FreeStorageTask;
import app.cache.NoOpCallback;
import app.cache.ui.CleanListAdapter;
import app.cache.ui.GuideRunnable;
import app.cache.ui.ResidueCleaner;
import app.cache.ui.ResidueView;
import app.clean.CleanManager;
import app.clean.MemoryScanState;
import app.clean.model.CacheAppInfo;
import app.clean.model.CleanGroup;
import app.clean.model.CleanItem;
import app.clean.model.CleanChildItem;
import app.clean.model.CleanParentItem;
import app.clean.model.ItemOrigin;
import app.clean.model.MemoryCleanItem;
import app.core.base.common.UiHandler;
import app.job.core.Task;
import app.lib.common.util.DensityUtils;
import app.process.model.RunningAppModel;
import app.task.BackgroundTask;
import app.task.queue.CleanSession;
import app.task.queue.TaskQueue;
import app.ui.expand.ExpandableAdapterWrapper;
import app.utils.AppCleanHelper;
import cleaner.core.widget.SelectionState;
import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;
import f.d.b.a.o.e.scan.MemorySizeStat;
import f.d.b.a.o.e.scan.NoteType;
import f.d.b.a.o.e.scan.ScanConfig;
import f.d.b.a.o.e.scan.ScanEvent;
import f.d.b.a.o.e.scan.ScanState;
import android.content.pm.IPackageDataObserver;
import lib.ad.sdk.core.event.AdCloseEvent;
import lib.ad.sdk.core.event.AdShowEvent;
import lib.toolbar.util.ToolbarHelper;
import util.log.Logger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResidueDetailActivity extends BaseDetailActivity implements ResidueView {
    @BindView(R.id.btn_clean)
    public TextView mCleanBtn;
    @BindView(R.id.detail_list)
    public FloatingGroupExpandableListView mListView;

    /**
     * Receives the background, scan icon, title and scan progress that this screen sets; each
     * later use checks it for null first.
     */
    @BindView(2131296732)
    public CommonTopLayout mTopLayout;

    /**
     * 扫描结果的适配器
     */
    public CleanListAdapter adapter;
    /**
     * 清理管理类
     */
    public ResidueCleaner presenter;

    /**
     * 顶部扫描进度动画
     */
    public ValueAnimator scanAnimator;

    /**
     * 扫描是否已完成
     */
    public boolean scanDone;

    /**
     * 顶部显示的垃圾大小文本
     */
    public String resultText;

    /**
     * Builds the list, presenter and adapter, then picks a start path from the stage in
     * presenter.manager.scanStage. The event bus is registered before any scan is started, so no
     * scan event posted from then on is missed.
     */
    @Override
    public void initView(Bundle bundle) {
        ToolbarHelper.setup(this, 0, mToolbar);

        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        MyApplication.eventBus.register(this);

        presenter = new ResidueCleaner(this, this);

        mListView.setGroupIndicator(null);
        mListView.setFloatingGroupEnabled(false);
        // The 80 dp footer and 8 dp header are plain spacer views painted in the window background
        // colour. They are not groups, so adapter group positions are unaffected.
        int footerHeight = DensityUtils.dpToPx(80.0F);
        TextView footerView = new TextView(this);
        footerView.setHeight(footerHeight);
        footerView.setBackgroundColor(getResources().getColor(R.color.window_background));
        mListView.addFooterView(footerView);
        int headerHeight = DensityUtils.dpToPx(8.0F);
        TextView headerView = new TextView(this);
        headerView.setHeight(headerHeight);
        headerView.setBackgroundColor(getResources().getColor(R.color.window_background));
        mListView.addHeaderView(headerView);
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The adapter is built on presenter.groups, so later changes to the presenter's groups
        // reach the list after notifyDataSetChanged.
        adapter = new CleanListAdapter(presenter.groups, this);
        mListView.setAdapter(new ExpandableAdapterWrapper(adapter));

        mTopLayout.setTopBg(R.drawable.top_residue);
        mTopLayout.setScan(R.drawable.scanning_residue);
        mTopLayout.setContent(getResources().getString(R.string.residue_top_content));

        toggleScanAnimation(true);

        // A stale finished stage resets the session's clean state and clears the app-memory done
        // flag, so the scan below begins from nothing.
        if (presenter.isStale(ScanState.SCAN_FINISH)) {
            presenter.sizeHelper.cleanState.reset();
            ScanEvent.AppMemoryScanDoneEvent.done = false;
        }
        Logger.debug("zxc", new Object[]{"enterCleanMainFragment"});
        // The stale checks share the first branch with SCAN_SUSPEND, so a stale finished or
        // deleted stage is rescanned rather than shown. Only a fresh SCAN_FINISH, DELETE_SUSPEND
        // or DELETE_FINISH reaches the display branches below.
        if (presenter.manager.scanStage.equals(ScanState.SCAN_SUSPEND) || presenter.isStale(ScanState.SCAN_FINISH)
                || presenter.isStale(ScanState.DELETE_SUSPEND) || presenter.isStale(ScanState.DELETE_FINISH)) {
            Logger.info("zxc", "\u6267\u884c\u7c7b\u578b1\uff1a\u91cd\u65b0\u626b\u63cf\u6587\u4ef6");
            CleanManager controller = presenter.sizeHelper;
            presenter.scanning = true;
            // The queue is touched only when the session is not already scanning; otherwise the
            // running scan is left as it is.
            if (!controller.cleanState.scanning) {
                TaskQueue queue = controller.cleaner;
                // With nothing queued yet, the session's scanner is the task to run.
                Task currentTask = queue.current != null ? queue.current : controller.cleanState.scanner;
                String simpleName = currentTask.getClass().getSimpleName();
                Logger.debug("CleanManager_Scan", "\u8bf7\u6c42" + simpleName + "\u626b\u63cf");
                // An empty pending list gets the current task, so the head check below compares it
                // with itself and can start it.
                if (queue.pending.isEmpty()) {
                    queue.pending.add(currentTask);
                }
                // 队首任务与当前任务不同时先停止队首任务
                Task headTask = queue.pending.get(0);
                // Three outcomes. If the head is the current task and is not running, startNext
                // starts it. If it is running as queue.current, nothing is done. In every other
                // case the head task is stopped, for example when a different task sits first in
                // pending.
                if (headTask.equals(currentTask)) {
                    if (!currentTask.isRunning()) {
                        Logger.debug("CleanManager_Scan", "\u52a8\u4f5cA: \u542f\u52a8\u4efb\u52a1: " + simpleName);
                        queue.startNext();
                    } else if (queue.current == currentTask) {
                        Logger.debug("CleanManager_Scan", "\u52a8\u4f5cB: \u4e0d\u5904\u7406: " + simpleName);
                    } else {
                        Logger.debug("CleanManager_Scan",
                                "\u6267\u884c\u52a8\u4f5cC: \u5207\u6362\u4efb\u52a1: " + simpleName);
                        headTask.stop();
                    }
                } else {
                    Logger.debug("CleanManager_Scan",
                            "\u6267\u884c\u52a8\u4f5cC: \u5207\u6362\u4efb\u52a1: " + simpleName);
                    headTask.stop();
                }
            }
            // Message 49 goes to the presenter's progress handler after 20 ms. The start time is
            // stamped so that finish() and the ScanEvent handler can report the elapsed wait.
            presenter.progressHandler.sendEmptyMessageDelayed(49, 20L);
            presenter.scanStartTime = System.currentTimeMillis();
        } else if (presenter.manager.scanStage.equals(ScanState.SCAN_ING)) {
            Logger.info("zxc", "\u6267\u884c\u7c7b\u578b2\uff1a\u7ee7\u7eed\u626b\u63cf");
            presenter.scanning = true;
            presenter.progressHandler.sendEmptyMessageDelayed(49, 20L);
            presenter.refreshGroups();
            presenter.view.onScanResume();
            presenter.scanStartTime = System.currentTimeMillis();
        } else if (presenter.manager.scanStage.equals(ScanState.SCAN_FINISH)) {
            Logger.info("zxc", "\u6267\u884c\u7c7b\u578b3\uff1a\u663e\u793a\u626b\u63cf\u7ed3\u679c");
            // For the three stored-result stages, loadResults fills the groups and onScanFinish
            // shows them. reportScanWait gets 0 because the user did not wait for a scan.
            presenter.loadResults();
            presenter.refreshGroups();
            presenter.view.onScanFinish();
            presenter.reportScanWait(false, 0L);
        } else if (presenter.manager.scanStage.equals(ScanState.DELETE_SUSPEND)) {
            Logger.info("zxc",
                    "\u6267\u884c\u7c7b\u578b4\uff1a\u5220\u9664\u4e2d\u65ad - \u663e\u793a\u9009\u4e2d\u4f46\u672a\u5220\u9664\u7684\u6570\u636e");
            // Both delete stages mark the presenter idle before the results are reloaded, which
            // the SCAN_FINISH path does not do.
            presenter.idle = true;
            presenter.loadResults();
            presenter.refreshGroups();
            presenter.view.onScanFinish();
            presenter.reportScanWait(false, 0L);
        } else if (presenter.manager.scanStage.equals(ScanState.DELETE_FINISH)) {
            Logger.info("zxc",
                    "\u6267\u884c\u7c7b\u578b5\uff1a\u5220\u9664\u5b8c\u6210 - \u663e\u793a\u672a\u9009\u4e2d\u7684\u6570\u636e");
            presenter.idle = true;
            presenter.loadResults();
            presenter.refreshGroups();
            presenter.view.onScanFinish();
            presenter.reportScanWait(false, 0L);
        }

        // The button starts disabled. The ScanEvent handler, NoteType events or the post from
        // onScanFinish decide when it changes.
        mCleanBtn.setEnabled(false);
    }

    /**
     * Calling start while an animator exists does nothing. The animator runs 0 to 100 over 1000 ms
     * and repeats without end. Only its animated fraction (0 to 1) is passed on as scan progress.
     * Stopping clears the listeners, cancels the animator and drops it so a later start builds a
     * new one. The bar is then set to full (1.0).
     */
    public final void toggleScanAnimation(boolean start) {
        if (start) {
            if (scanAnimator != null) {
                return;
            }
            scanAnimator = ValueAnimator.ofFloat(0.0F, 100.0F);
            scanAnimator.setDuration(1000L);
            scanAnimator.setRepeatMode(ValueAnimator.RESTART);
            scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    CommonTopLayout topLayout = ResidueDetailActivity.this.mTopLayout;
                    if (topLayout != null) {
                        topLayout.setScanProgress(animation.getAnimatedFraction());
                    }
                }
            });
            // Checking scanDone only at a repeat lets the bar finish its current sweep before the
            // stop sets it to full.
            scanAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                    // 扫描完成后在本轮动画结束时停止
                    if (scanDone) {
                        toggleScanAnimation(false);
                    }
                }
            });
            scanAnimator.start();
        } else {
            if (scanAnimator != null) {
                scanAnimator.removeAllUpdateListeners();
                scanAnimator.removeAllListeners();
                scanAnimator.cancel();
                scanAnimator = null;
            }
            if (mTopLayout != null) {
                mTopLayout.setScanProgress(1.0F);
            }
        }
    }

    @Override
    public void expandGroup(int groupPosition) {
        mListView.expandGroup(groupPosition);
    }

    /**
     * Ends any touch in progress on the list with a synthetic cancel event, prunes empty items and
     * records every selected node per group for the presenter's delete task. Then it frees system
     * cache, stops the selected running apps and starts the delete task.
     */
    @Override
    public void startClean() {
        mListView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0));
        StringBuilder builder = new StringBuilder();
        List cacheItems = ResidueCleaner.cacheGroup.items;
        int itemCount = cacheItems.size();
        outer:
        for (int i = 0; i < itemCount; i++) {
            CleanItem node = (CleanItem) cacheItems.get(i);
            if (node instanceof CacheAppInfo) {
                CacheAppInfo groupNode = (CacheAppInfo) node;
                if (!groupNode.isChecked()) {
                    Iterator<CleanChildItem> iterator = groupNode.children.iterator();
                    CleanChildItem child;
                    do {
                        if (!iterator.hasNext()) {
                            continue outer;
                        }
                        child = iterator.next();
                    } while (child.getCheckedCount() == child.getCount());
                    builder.append(groupNode.name);
                    builder.append("#");
                }
            }
        }
        builder.length();
        presenter.view.refreshList();
        // The cache, ad and temp groups are always pruned. The other four groups are pruned only
        // when the first-install clean is off, which matches the groups the ScanEvent handler
        // fills.
        presenter.removeEmptyItems(ResidueCleaner.cacheGroup);
        presenter.removeEmptyItems(presenter.adGroup);
        presenter.removeEmptyItems(presenter.tempGroup);
        if (!AppCleanHelper.Holder.INSTANCE.shouldCleanOnFirstInstall()) {
            presenter.removeEmptyItems(presenter.apkGroup);
            presenter.removeEmptyItems(presenter.bigFileGroup);
            presenter.removeEmptyItems(presenter.residueGroup);
            presenter.removeEmptyItems(presenter.memoryGroup);
        }
        // The idle and finished flags and the four cleaned-record lists are reset, so this clean's
        // record starts empty.
        presenter.idle = false;
        presenter.finished = false;
        presenter.cleanedFiles.clear();
        presenter.cleanedFolders.clear();
        presenter.cleanedApks.clear();
        presenter.cleanedApps.clear();
        // toNodeList flattens each group into its nodes, and these are appended to the per-group
        // lists that the delete task reads.
        presenter.cacheSubItems.addAll(ResidueCleaner.toNodeList(ResidueCleaner.cacheGroup));
        presenter.tempSubItems.addAll(ResidueCleaner.toNodeList(presenter.tempGroup));
        presenter.adSubItems.addAll(ResidueCleaner.toNodeList(presenter.adGroup));
        if (!AppCleanHelper.Holder.INSTANCE.shouldCleanOnFirstInstall()) {
            presenter.apkSubItems.addAll(ResidueCleaner.toNodeList(presenter.apkGroup));
            presenter.residueSubItems.addAll(ResidueCleaner.toNodeList(presenter.residueGroup));
            presenter.bigFileSubItems.addAll(ResidueCleaner.toNodeList(presenter.bigFileGroup));
            presenter.memorySubItems.addAll(ResidueCleaner.toNodeList(presenter.memoryGroup));
        }
        List cacheList = ResidueCleaner.cacheGroup.items;
        // Only the first cache entry is checked. The system route runs only if its first child is
        // of SYS origin and the parent entry is checked.
        if (!cacheList.isEmpty()) {
            CleanItem firstNode = (CleanItem) cacheList.get(0);
            if (firstNode.hasChildren()) {
                CleanParentItem parentNode = (CacheAppInfo) firstNode;
                ArrayList<CleanChildItem> children = parentNode.children;
                // 系统缓存无法逐个删除，需让系统释放存储空间
                if (!children.isEmpty() && children.get(0).origin.equals(ItemOrigin.SYS) && parentNode.isChecked()) {
                    // The SYS children are dropped from the entry, since the system frees this
                    // space itself rather than the delete task.
                    parentNode.children.clear();
                    // Other apps' external caches go with the system's cache clean.
                    new Thread(new ExternalCacheCleaner(getApplicationContext())).start();
                    CleanSession scanEngine = presenter.sizeHelper.cleanState;
                    // lastFreeTime records when this system free was requested.
                    scanEngine.lastFreeTime = System.currentTimeMillis();
                    Context applicationContext = scanEngine.context.getApplicationContext();
                    // On API 23 and above, FreeStorageTask runs on its own thread. Below that,
                    // PackageManager.freeStorageAndNotify is called by reflection with a request
                    // of the data partition's total size minus one byte. For example, 1,000,000
                    // blocks of 4096 bytes gives 4,095,999,999. The int block count is multiplied
                    // by a long block size, so the product is computed as a long.
                    if (Build.VERSION.SDK_INT >= 23) {
                        new Thread(new FreeStorageTask(applicationContext)).start();
                    } else {
                        try {
                            PackageManager packageManager = applicationContext.getPackageManager();
                            Class[] parameterTypes = {long.class, IPackageDataObserver.class};
                            Method method = packageManager.getClass().getMethod("freeStorageAndNotify", parameterTypes);
                            String path = Environment.getDataDirectory().getPath();
                            StatFs fs = new StatFs(path);
                            long blockSize = fs.getBlockSize();
                            method.invoke(packageManager, fs.getBlockCount() * blockSize - 1L, new NoOpCallback());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // memorySubItems was just filled from the memory group. It stays empty on the
        // first-install clean, so no apps are stopped then.
        List memoryList = presenter.memorySubItems;
        ArrayList<RunningAppModel> killList = new ArrayList<>();
        if (memoryList != null && !memoryList.isEmpty()) {
            for (int i = 0; i < memoryList.size(); i++) {
                // Only running-app entries are killed. Null and other node types are passed
                // over.
                CleanParentItem node = (CleanParentItem) memoryList.get(i);
                if (node != null && node instanceof MemoryCleanItem) {
                    killList.add(((MemoryCleanItem) node).memoryInfo);
                    // The package name also goes into cleanedApps, so the clean's record lists
                    // each app that was handed to BoostManager.
                    presenter.cleanedApps.add(((MemoryCleanItem) node).memoryInfo.packageName);
                }
            }
        }
        if (!killList.isEmpty()) {
            // BoostManager's shared instance is created here on first use with the application
            // context.
            if (BoostManager.instance == null) {
                BoostManager.instance = new BoostManager(getApplicationContext());
            }
            BoostManager.instance.createStrategy().start(killList);
        }
        // The delete task is an inner task of the presenter and is started on
        // BackgroundTask.EXECUTOR with no arguments.
        presenter.new DeleteTask().executeOnExecutor(BackgroundTask.EXECUTOR, new Void[0]);
    }

    /**
     * Leaving during a scan reports the wait so far, flagged true. For example, a scan started
     * 12,000 ms earlier reports reportScanWait(true, 12000).
     */
    @Override
    public void finish() {
        if (presenter != null && presenter.manager.scanStage.equals(ScanState.SCAN_ING)) {
            presenter.reportScanWait(true, System.currentTimeMillis() - presenter.scanStartTime);
        }
        super.finish();
    }

    @Override
    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Closing an ad ends this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAdClose(AdCloseEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAdShow(AdShowEvent event) {
    }

    /**
     * fromNotification comes from the base activity. When it is set, opening is logged as a
     * notification-bar entry with entrance "3".
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (fromNotification) {
            UmengEvent statsEvent = new UmengEvent("c000_notification_bar");
            statsEvent.entrance = "3";
            statsEvent.send(MyApplication.context);
        }
    }

    /**
     * Stops the endless scan animator and removes this activity from the event bus, pairing with
     * the registration in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        toggleScanAnimation(false);
        MyApplication.eventBus.unregister(this);
    }

    /**
     * Both this handler and onScanProgress subscribe to ScanEvent, so each event runs both on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScanEvent event) {
        Logger.info(tag, new Object[]{event.toString(), event.isDone()});
        boolean allDone;
        // On the first-install clean, only the ad and sdcard scans must be done. Otherwise every
        // ScanEvent value must be done.
        if (AppCleanHelper.Holder.INSTANCE.shouldCleanOnFirstInstall()) {
            allDone = ScanEvent.AdScanDoneEvent.isDone() && ScanEvent.SDCardScanDoneEvent.isDone();
        } else {
            allDone = true;
            for (ScanEvent progressEvent : ScanEvent.values()) {
                allDone = allDone && progressEvent.isDone();
            }
        }
        // Handled once per scan: later scan events of a finished scan change nothing.
        if (allDone && presenter.scanning) {
            UmengEvent finishEvent = new UmengEvent("a000_scan_finish");
            finishEvent.tab = String.valueOf(actionType.category);
            finishEvent.entrance = actionType.source;
            finishEvent.send(MyApplication.context);
            // A scanStartTime of 0 means no start was stamped, as on the stored-result paths, so
            // no wait is reported.
            if (presenter.scanStartTime != 0L) {
                presenter.reportScanWait(false, System.currentTimeMillis() - presenter.scanStartTime);
            }
            presenter.scanning = false;
            presenter.pendingGroups.clear();
            // Each session result list is cloned so the group holds its own list object rather
            // than the session's own list.
            ResidueCleaner.cacheGroup.items = (List) presenter.sizeHelper.cleanState.cacheResults.clone();
            presenter.adGroup.items = (List) presenter.sizeHelper.cleanState.adResults.clone();
            presenter.tempGroup.items = (List) presenter.sizeHelper.cleanState.sdcardResults.clone();
            if (!AppCleanHelper.Holder.INSTANCE.shouldCleanOnFirstInstall()) {
                presenter.apkGroup.items = (List) presenter.sizeHelper.cleanState.apkResults.clone();
                presenter.residueGroup.items = (List) presenter.sizeHelper.cleanState.residualResults.clone();
                presenter.bigFileGroup.items = (List) presenter.sizeHelper.cleanState.bigFileResults.clone();
                presenter.memoryGroup.items = (List) presenter.sizeHelper.cleanState.memoryItems.clone();
            }
            // Every group is marked expanded and active before removeEmptyGroups, which returns
            // true when no group is left.
            for (CleanGroup group : presenter.groups) {
                group.expanded = true;
                group.active = true;
            }
            boolean allEmpty = presenter.removeEmptyGroups();
            Logger.debug(tag, new Object[]{"isAllEmpty", allEmpty, hashCode(), adapter.getGroupCount()});
            adapter.notifyDataSetChanged();
            if (!allEmpty) {
                Logger.debug("zxc", new Object[]{"updateDefaultCheckedState"});
                // The chained assignment marks both the ad and temp groups ALL_SELECTED before the
                // temp group recomputes its state.
                SelectionState selectState = presenter.adGroup.selectState = SelectionState.ALL_SELECTED;
                presenter.tempGroup.selectState = selectState;
                // Gallery thumbnails stay unchecked until confirmed, so the temp group may be partly
                // selected.
                presenter.tempGroup.refreshSelectState(false);
                if (!AppCleanHelper.Holder.INSTANCE.shouldCleanOnFirstInstall()) {
                    presenter.residueGroup.setAllSelected(true);
                    presenter.apkGroup.refreshSelectState(false);
                    presenter.bigFileGroup.refreshSelectState(false);
                    // The memory group takes the selection kept by the memory scan, or
                    // NONE_SELECTED when there is none.
                    presenter.memoryGroup.selectState = memorySelection();
                    // With autoCheckCache set, everything is selected and a ScanConfig(true) event
                    // tells other subscribers. On the first-install clean, everything is always
                    // selected.
                    if (ResidueCleaner.autoCheckCache) {
                        presenter.selectAll(true);
                        ScanConfig selectAllEvent = new ScanConfig(true);
                        MyApplication.eventBus.post(selectAllEvent);
                    }
                } else {
                    presenter.selectAll(true);
                }
                Iterator<CleanGroup> iterator = presenter.groups.iterator();
                while (iterator.hasNext()) {
                    iterator.next().expanded = true;
                }
                // Group positions here match list positions because the adapter uses
                // presenter.groups directly. Groups whose type ordinal is 0, 2, 5, 6 or 8 are
                // expanded in the list.
                for (int i = 0; i < presenter.groups.size(); i++) {
                    int ordinal = presenter.groups.get(i).type.ordinal();
                    if (ordinal == 0 || ordinal == 2 || ordinal == 8 || ordinal == 5 || ordinal == 6) {
                        presenter.view.expandGroup(i);
                    }
                }
                // The loop stops at the first group that is not NONE_SELECTED. For example, with
                // states [NONE_SELECTED, PARTIAL] it stops at index 1 with false, and the button
                // is enabled.
                boolean noneSelected = true;
                for (int i = 0; i < presenter.groups.size(); i++) {
                    noneSelected = presenter.groups.get(i).selectState.equals(SelectionState.NONE_SELECTED);
                    if (!noneSelected) {
                        break;
                    }
                }
                mCleanBtn.setEnabled(!noneSelected);
                adapter.notifyDataSetChanged();
                // The guide is posted 500 ms later, after the list has been redrawn.
                UiHandler.postDelayed(new GuideRunnable(this), 500L);
                return;
            }
            // When no group has results, the result page opens with the last size text under
            // "result_text". That text is null if no MemorySizeStat event has arrived yet.
            Bundle bundle = new Bundle();
            bundle.putString("result_text", this.resultText);
            UmengEvent cleanEvent = new UmengEvent("c000_function_clean");
            cleanEvent.tab = String.valueOf(this.actionType.category);
            cleanEvent.entrance = this.actionType.source;
            cleanEvent.send(MyApplication.context);
            this.actionType.openResultPage(this, bundle);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This menu item opens the list of ignored residue entries.
        if (2131296312 == item.getItemId()) {
            IgnoreResidueListActivity.launch(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Adds up every MemorySizeStat total, then formats the sum with 1024-based units.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MemorySizeStat event) {
        long total = 0L;
        for (MemorySizeStat item : MemorySizeStat.values()) {
            // APP_CACHE entries are skipped here and counted once through the cache stat.
            if (item == MemorySizeStat.CacheSize) {
                continue;
            }
            total += item.getTotalSize();
        }
        Log.d(tag, "updateSize: " + MemorySizeStat.CacheSize.getTotalSize());
        // For example, 1,572,864 bytes gives "1.5MB", 1536 bytes gives "1KB" (truncated by the int
        // cast) and 500 bytes gives "500B". String.format uses the default locale, so the decimal
        // mark may be a comma.
        long size = MemorySizeStat.CacheSize.getTotalSize() + total;
        String sizeText = "" + (int) size;
        String unit;
        if (size >= 1073741824L) {
            sizeText = String.format("%.2f", (float) size / 1073741824L);
            unit = "GB";
        } else if (size >= 1048576L) {
            sizeText = String.format("%.1f", (float) size / 1048576L);
            unit = "MB";
        } else if (size >= 1024L) {
            sizeText = "" + (int) ((float) size / 1024L);
            unit = "KB";
        } else {
            unit = "B";
        }
        resultText = sizeText + unit;
        mTopLayout.setTitle(resultText);
        // The raw byte count is stored in a static field on HomeActivity, so the home card value
        // follows the latest total.
        HomeActivity.residueCardValue = size;
    }

    /**
     * The groups are refreshed on every scan event, so the list grows while the scan runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanProgress(ScanEvent event) {
        presenter.refreshGroups();
        // The adapter is refreshed and scanDone set only once every scan has finished.
        if (ScanEvent.allScansDone()) {
            adapter.notifyDataSetChanged();
            // Setting scanDone lets the top animator stop at its next repeat.
            scanDone = true;
        }
    }

    /**
     * The clean button is enabled for NOT_NOTE and disabled for any other value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NoteType event) {
        mCleanBtn.setEnabled(event == NoteType.NOT_NOTE);
    }

    /** Selection state of the running apps found by the memory scan. */
    public SelectionState memorySelection() {
        MemoryScanState state = presenter.sizeHelper.cleanState.memoryState;
        return state != null ? state.selection : SelectionState.NONE_SELECTED;
    }

    /**
     * The null check keeps progress updates from failing when the top layout is not bound.
     */
    @Override
    public void setProgress(float progress) {
        if (mTopLayout != null) {
            mTopLayout.setScanProgress(progress);
        }
    }

    @Override
    public void onScanStart() {
        toggleScanAnimation(true);
    }

    @Override
    public void onScanResume() {
        adapter.notifyDataSetChanged();
    }

    /** Shows the results of a scan that finished before this screen opened. */
    @Override
    public void onScanFinish() {
        // Mirrors the group setup of the ScanEvent handler but does not set a default selection.
        presenter.scanning = false;
        for (CleanGroup group : presenter.groups) {
            group.expanded = true;
            group.active = true;
        }
        presenter.removeEmptyGroups();
        adapter.notifyDataSetChanged();
        // scanDone stops the animator when its current sweep ends.
        scanDone = true;
        // Posted after initView, which leaves the button disabled, so the selection decides it.
        UiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adapter != null && mCleanBtn != null) {
                    adapter.onInfoClick();
                }
            }
        }, 0L);
    }

    @Override
    public void onDeleteStart() {
    }

    @Override
    public void onDeleteEnd() {
    }

    /**
     * The position is not used; the whole list is redrawn.
     */
    @Override
    public void onItemRemoved(int position) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCleanFinished() {
    }

    /**
     * Any data change redraws the whole list through the adapter.
     */
    @Override
    public void onDataChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return 2131492911;
    }

    @Override
    public int getMenuResId() {
        return 2131558402;
    }
}
