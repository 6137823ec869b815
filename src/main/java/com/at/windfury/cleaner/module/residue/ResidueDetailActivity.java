package com.at.windfury.cleaner.module.residue;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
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
import com.at.windfury.cleaner.view.floatlistview.FloatingGroupExpandableListView;

import compat.android.pm.PackageDataObserver;
import lib.ads.sdk.api.event.AdCloseEvent;
import lib.ads.sdk.api.event.AdShowEvent;
import lib.cleaner.core.app.async.AsyncJob;
import lib.cleaner.core.app.clean.engine.CleanController;
import lib.cleaner.core.app.clean.engine.MemoryCleanManager;
import lib.cleaner.core.app.clean.engine.event.CleanState;
import lib.cleaner.core.app.clean.engine.event.MemoryScanEvent;
import lib.cleaner.core.app.clean.engine.event.ScanProgressEvent;
import lib.cleaner.core.app.clean.engine.event.SelectAllEvent;
import lib.cleaner.core.app.clean.engine.event.SelectionNoteEvent;
import lib.cleaner.core.app.clean.engine.event.SizeUpdateEvent;
import lib.cleaner.core.app.clean.engine.model.AppProcessNode;
import lib.cleaner.core.app.clean.engine.model.CacheParentNode;
import app.clean.model.CleanGroup;
import lib.cleaner.core.app.clean.engine.model.JunkChild;
import lib.cleaner.core.app.clean.engine.model.JunkGroupNode;
import lib.cleaner.core.app.clean.engine.model.JunkNode;
import lib.cleaner.core.app.clean.engine.model.JunkParentNode;
import lib.cleaner.core.app.clean.engine.model.JunkSource;
import lib.cleaner.core.app.clean.engine.model.JunkType;
import lib.cleaner.core.app.clean.engine.scan.ScanEngine;
import lib.cleaner.core.app.clean.engine.scan.ScanQueue;
import lib.cleaner.core.app.clean.stats.CleanRecorder;
import lib.cleaner.core.app.config.ConfigManager;
import lib.cleaner.core.app.process.KilledAppRecorder;
import lib.cleaner.core.app.process.ProcessKiller;
import lib.cleaner.core.app.scan.task.ScanTask;
import lib.cleaner.core.app.stats.event.StatsEvent;
import lib.cleaner.core.app.storage.FreeStorageObserver;
import lib.cleaner.core.app.storage.FreeStorageTask;
import lib.cleaner.core.app.ui.residue.ResidueDetailPresenter;
import lib.cleaner.core.app.ui.residue.ResidueDetailView;
import lib.cleaner.core.app.ui.residue.ResidueListAdapter;
import lib.cleaner.core.app.ui.residue.ScanDoneRunnable;
import lib.cleaner.core.app.ui.result.ResultLauncher;
import lib.cleaner.core.app.util.UiHandler;
import lib.cleaner.core.app.util.feature.FeatureFlags;
import lib.cleaner.core.app.widget.SelectState;
import lib.cleaner.core.app.widget.adapter.WrappedListAdapter;
import lib.common.utils.base.CommonFlags;
import lib.common.utils.base.DensityUtil;
import lib.common.utils.base.LogUtil;
import lib.statusbar.util.StatusBarHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResidueDetailActivity extends BaseDetailActivity implements ResidueDetailView {
    @BindView(R.id.cleanBtn)
    public TextView mCleanBtn;
    @BindView(R.id.expandale_view)
    public FloatingGroupExpandableListView mListView;

    @BindView(2131296732)
    public CommonTopLayout mTopLayout;

    /**
     * 扫描结果的适配器
     */
    public ResidueListAdapter adapter;
    /**
     * 清理管理类
     */
    public ResidueDetailPresenter presenter;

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

    @Override
    public void initView(Bundle bundle) {
        StatusBarHelper.setTranslucentForView(this, 0, mToolbar);

        setSupportActionBar(mToolbar);

        getSupportActionBar().c(false);

        // This registration is undone in onDestroy().
        MyApplication.eventBus.register(this);

        presenter = new ResidueDetailPresenter(this, this);

        mListView.setGroupIndicator(null);
        mListView.setFloatingGroupEnabled(false);
        int footerHeight = DensityUtil.dp2px(80.0F);
        TextView footerView = new TextView(this);
        footerView.setHeight(footerHeight);
        footerView.setBackgroundColor(getResources().getColor(R.color.window_background));
        mListView.addFooterView(footerView);
        int headerHeight = DensityUtil.dp2px(8.0F);
        TextView headerView = new TextView(this);
        headerView.setHeight(headerHeight);
        headerView.setBackgroundColor(getResources().getColor(R.color.window_background));
        mListView.addHeaderView(headerView);
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The adapter holds the presenter's group list itself, so the presenter has to be created
        // first, and refreshList() only has to notify.
        adapter = new ResidueListAdapter(presenter.groups, this);
        // The header and footer are added before the adapter is set, because older ListView
        // versions reject header views added after setAdapter.
        mListView.setAdapter(new WrappedListAdapter(adapter));

        mTopLayout.setTopBg(R.drawable.top_residue);
        mTopLayout.setScan(R.drawable.scanning_residue);
        mTopLayout.setContent(getResources().getString(R.string.residue_top_content));

        toggleScanAnimation(true);

        // The scan engine is reset and the static memory-scan flag cleared together, so the next
        // memory scan result is waited for again.
        if (MemoryCleanManager.getInstance().needsRescan()) {
            presenter.controller.scanEngine.reset();
            MemoryScanEvent.AppMemoryScanDoneEvent.done = false;
        }
        LogUtil.debug("zxc", new Object[]{"enterCleanMainFragment"});
        // For suspended or finished scan and delete states, the scan queue is restarted, but only
        // while the engine is not already scanning.
        if (presenter.stateHolder.state.equals(CleanState.SCAN_SUSPEND) || presenter.isState(CleanState.SCAN_FINISH)
                || presenter.isState(CleanState.DELETE_SUSPEND) || presenter.isState(CleanState.DELETE_FINISH)) {
            LogUtil.info("zxc", "\u6267\u884c\u7c7b\u578b1\uff1a\u91cd\u65b0\u626b\u63cf\u6587\u4ef6");
            CleanController controller = presenter.controller;
            if (!controller.scanEngine.scanning) {
                ScanQueue queue = controller.scanQueue;
                ScanTask currentTask = queue.currentTask;
                String simpleName = currentTask.getClass().getSimpleName();
                LogUtil.verbose("CleanManager_Scan", "\u8bf7\u6c42" + simpleName + "\u626b\u63cf");
                // An empty queue gets the current task so that get(0) below has an entry. If the
                // head is the current task, it is started when idle, left alone when it is already
                // the running task, and stopped otherwise. A different head task is always
                // stopped.
                if (queue.tasks.isEmpty()) {
                    queue.tasks.add(currentTask);
                }
                // 队首任务与当前任务不同时先停止队首任务
                ScanTask headTask = queue.tasks.get(0);
                if (headTask.equals(currentTask)) {
                    if (!currentTask.isRunning()) {
                        LogUtil.verbose("CleanManager_Scan", "\u52a8\u4f5cA: \u542f\u52a8\u4efb\u52a1: " + simpleName);
                        queue.startNext();
                    } else if (queue.runningTask == currentTask) {
                        LogUtil.verbose("CleanManager_Scan", "\u52a8\u4f5cB: \u4e0d\u5904\u7406: " + simpleName);
                    } else {
                        LogUtil.verbose("CleanManager_Scan",
                                "\u6267\u884c\u52a8\u4f5cC: \u5207\u6362\u4efb\u52a1: " + simpleName);
                        headTask.stop();
                    }
                } else {
                    LogUtil.verbose("CleanManager_Scan",
                            "\u6267\u884c\u52a8\u4f5cC: \u5207\u6362\u4efb\u52a1: " + simpleName);
                    headTask.stop();
                }
            }
            presenter.handler.sendEmptyMessageDelayed(49, 20L);
            // The start time is reset here, and the scan duration reported in finish() and in the
            // scan-progress handler is measured from it.
            presenter.scanStartTime = System.currentTimeMillis();
        } else if (presenter.stateHolder.state.equals(CleanState.SCAN_ING)) {
            LogUtil.info("zxc", "\u6267\u884c\u7c7b\u578b2\uff1a\u7ee7\u7eed\u626b\u63cf");
            presenter.handler.sendEmptyMessageDelayed(49, 20L);
            presenter.refreshGroups();
            presenter.view.onScanResume();
            presenter.scanStartTime = System.currentTimeMillis();
        } else if (presenter.stateHolder.state.equals(CleanState.SCAN_FINISH)) {
            LogUtil.info("zxc", "\u6267\u884c\u7c7b\u578b3\uff1a\u663e\u793a\u626b\u63cf\u7ed3\u679c");
            presenter.loadResults();
            presenter.refreshGroups();
            presenter.view.onScanFinish();
            presenter.reportScan(false, 0L);
        } else if (presenter.stateHolder.state.equals(CleanState.DELETE_SUSPEND)) {
            LogUtil.info("zxc",
                    "\u6267\u884c\u7c7b\u578b4\uff1a\u5220\u9664\u4e2d\u65ad - \u663e\u793a\u9009\u4e2d\u4f46\u672a\u5220\u9664\u7684\u6570\u636e");
            SizeUpdateEvent.endDelete();
            presenter.loadResults();
            presenter.refreshGroups();
            presenter.view.onScanFinish();
            presenter.reportScan(false, 0L);
        } else if (presenter.stateHolder.state.equals(CleanState.DELETE_FINISH)) {
            LogUtil.info("zxc",
                    "\u6267\u884c\u7c7b\u578b5\uff1a\u5220\u9664\u5b8c\u6210 - \u663e\u793a\u672a\u9009\u4e2d\u7684\u6570\u636e");
            SizeUpdateEvent.endDelete();
            presenter.loadResults();
            presenter.refreshGroups();
            presenter.view.onScanFinish();
            presenter.reportScan(false, 0L);
        }

        // The clean button stays disabled until the scan-done or selection events enable it.
        mCleanBtn.setEnabled(false);
    }

    public final void toggleScanAnimation(boolean start) {
        if (start) {
            if (scanAnimator != null) {
                return;
            }
            // The start call does nothing when an animator already exists. Each one-second cycle
            // repeats until stopped, and listeners receive the fraction from 0 to 1, not the 0 to
            // 100 value.
            scanAnimator = ValueAnimator.ofFloat(0.0F, 100.0F);
            scanAnimator.setDuration(1000L);
            scanAnimator.setRepeatMode(ValueAnimator.RESTART);
            scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    CommonTopLayout topLayout = ResidueDetailActivity.this.mTopLayout;
                    // Updates can still arrive after the view binding has been cleared, so a null
                    // layout is skipped.
                    if (topLayout != null) {
                        topLayout.setScanProgress(animation.getAnimatedFraction());
                    }
                }
            });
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
                // Listeners are removed before cancel() so that cancelling fires no callbacks. The
                // field is then nulled so a later start builds a new animator.
                scanAnimator.removeAllUpdateListeners();
                scanAnimator.removeAllListeners();
                scanAnimator.cancel();
                scanAnimator = null;
            }
            if (mTopLayout != null) {
                mTopLayout.setScanProgress(100.0F);
            }
        }
    }

    @Override
    public void expandGroup(int groupPosition) {
        mListView.expandGroup(groupPosition);
    }

    @Override
    public void startClean() {
        // This synthetic ACTION_CANCEL ends any touch or fling in progress on the list before the
        // groups are marked and emptied for deletion.
        mListView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0));
        StringBuilder builder = new StringBuilder();
        List cacheItems = ResidueDetailPresenter.CACHE_GROUP.items;
        int itemCount = cacheItems.size();
        outer:
        for (int i = 0; i < itemCount; i++) {
            JunkNode node = (JunkNode) cacheItems.get(i);
            if (node instanceof JunkGroupNode) {
                JunkGroupNode groupNode = (JunkGroupNode) node;
                if (!groupNode.isChecked()) {
                    Iterator<JunkChild> iterator = groupNode.children.iterator();
                    JunkChild child;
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
        // Groups are marked before getSelectedItems() reads them. In lite mode, only the cache, ad
        // and sdcard groups take part, both here and in the delete lists below.
        presenter.markSelected(ResidueDetailPresenter.CACHE_GROUP);
        presenter.markSelected(presenter.adGroup);
        presenter.markSelected(presenter.sdcardGroup);
        if (!FeatureFlags.instance.isLiteMode()) {
            presenter.markSelected(presenter.apkGroup);
            presenter.markSelected(presenter.bigFileGroup);
            presenter.markSelected(presenter.residualGroup);
            presenter.markSelected(presenter.memoryGroup);
        }
        presenter.idle = false;
        // The cleaned-item lists are cleared before each delete run, so results from an earlier
        // run are not carried into this one.
        SizeUpdateEvent.beginDelete();
        presenter.cleanedFiles.clear();
        presenter.cleanedFolders.clear();
        presenter.cleanedApks.clear();
        presenter.cleanedApps.clear();
        presenter.cacheToDelete.addAll(ResidueDetailPresenter.getSelectedItems(ResidueDetailPresenter.CACHE_GROUP));
        presenter.sdcardToDelete.addAll(ResidueDetailPresenter.getSelectedItems(presenter.sdcardGroup));
        presenter.adToDelete.addAll(ResidueDetailPresenter.getSelectedItems(presenter.adGroup));
        if (!FeatureFlags.instance.isLiteMode()) {
            presenter.apkToDelete.addAll(ResidueDetailPresenter.getSelectedItems(presenter.apkGroup));
            presenter.residualToDelete.addAll(ResidueDetailPresenter.getSelectedItems(presenter.residualGroup));
            presenter.bigFileToDelete.addAll(ResidueDetailPresenter.getSelectedItems(presenter.bigFileGroup));
            presenter.memoryToDelete.addAll(ResidueDetailPresenter.getSelectedItems(presenter.memoryGroup));
        }
        List cacheList = ResidueDetailPresenter.CACHE_GROUP.items;
        if (!cacheList.isEmpty()) {
            JunkNode firstNode = (JunkNode) cacheList.get(0);
            if (firstNode.hasChildren()) {
                JunkParentNode parentNode = (CacheParentNode) firstNode;
                ArrayList<JunkChild> children = parentNode.children;
                // 系统缓存无法逐个删除，需让系统释放存储空间
                if (!children.isEmpty() && children.get(0).source.equals(JunkSource.SYS) && parentNode.isChecked()) {
                    // Checked system-source cache children are removed from the list here, because
                    // they are freed by a system storage request rather than deleted one by one.
                    parentNode.children.clear();
                    ScanEngine scanEngine = presenter.controller.scanEngine;
                    scanEngine.lastFreeTime = System.currentTimeMillis();
                    Context applicationContext = scanEngine.context.getApplicationContext();
                    // From API 23 the storage request runs through FreeStorageTask on a new
                    // thread. Below that, the PackageManager method is looked up by name and
                    // signature through reflection.
                    if (Build.VERSION.SDK_INT >= 23) {
                        new Thread(new FreeStorageTask(applicationContext)).start();
                    } else {
                        try {
                            PackageManager packageManager = applicationContext.getPackageManager();
                            Class[] parameterTypes = {long.class, PackageDataObserver.class};
                            Method method = packageManager.getClass().getMethod("freeStorageAndNotify", parameterTypes);
                            String path = Environment.getDataDirectory().getPath();
                            StatFs fs = new StatFs(path);
                            long blockSize = fs.getBlockSize();
                            // The request is the whole data partition size minus one byte,
                            // computed in long because the int block count is widened by the long
                            // block size. For example, 1,000,000 blocks of 4,096 bytes asks for
                            // 4,095,999,999 bytes. Any exception from the reflective call is only
                            // printed, and the delete continues.
                            method.invoke(packageManager, fs.getBlockCount() * blockSize - 1L, new FreeStorageObserver());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        List memoryList = presenter.memoryToDelete;
        MemoryCleanManager memoryManager = presenter.controller.scanEngine.memoryManager;
        ConfigManager.getInstance();
        KilledAppRecorder.getInstance(memoryManager.context);
        CleanRecorder.update();
        if (memoryList != null && !memoryList.isEmpty()) {
            for (int i = 0; i < memoryList.size(); i++) {
                // Only AppProcessNode entries are recorded and killed, and each package is
                // recorded before its process is killed. Null and other node types are passed
                // over.
                JunkParentNode node = (JunkParentNode) memoryList.get(i);
                if (node != null && node instanceof AppProcessNode) {
                    String packageName = ((AppProcessNode) node).appInfo.packageName;
                    KilledAppRecorder.getInstance(memoryManager.context).record(packageName);
                    ProcessKiller.kill(packageName);
                }
            }
        }
        if ((memoryManager.scannedApps.isEmpty() || memoryList != null && !memoryList.isEmpty())
                && memoryList.size() == memoryManager.scannedApps.size()) {
            for (int i = 0; i < memoryList.size(); i++) {
                JunkParentNode node = (JunkParentNode) memoryList.get(i);
                if (!memoryManager.scannedApps.contains(node)) {
                    break;
                }
            }
        }
        // The delete task starts only after every to-delete list has been filled above.
        presenter.new DeleteTask().executeOn(AsyncJob.EXECUTOR, new Void[0]);
    }

    @Override
    public void finish() {
        // The elapsed time is reported as an aborted scan only when the user leaves while the scan
        // is still running.
        if (presenter != null && presenter.stateHolder.state.equals(CleanState.SCAN_ING)) {
            presenter.reportScan(true, System.currentTimeMillis() - presenter.scanStartTime);
        }
        super.finish();
    }

    @Override
    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAdClose(AdCloseEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAdShow(AdShowEvent event) {
        throw null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (fromNotification) {
            StatsEvent statsEvent = new StatsEvent("c000_notification_bar");
            statsEvent.source = "3";
            statsEvent.send(MyApplication.context);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The animator is stopped here so its listeners no longer reach this activity after
        // destroy.
        toggleScanAnimation(false);
        MyApplication.eventBus.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScanProgressEvent event) {
        LogUtil.info(tag, new Object[]{event.toString(), event.isDone()});
        boolean allDone;
        // In lite mode, only the ad and sdcard progress events must be done. Otherwise every
        // ScanProgressEvent value must be done.
        if (FeatureFlags.instance.isLiteMode()) {
            allDone = ScanProgressEvent.AdProgressDoneEvent.isDone() && ScanProgressEvent.SDCardProgressDoneEvent.isDone();
        } else {
            allDone = true;
            for (ScanProgressEvent progressEvent : ScanProgressEvent.values()) {
                allDone = allDone && progressEvent.isDone();
            }
        }
        if (allDone) {
            ResultLauncher launcher = this.resultLauncher;
            StatsEvent finishEvent = new StatsEvent("a000_scan_finish");
            finishEvent.value = String.valueOf(launcher.functionId);
            finishEvent.source = launcher.source;
            finishEvent.send(MyApplication.context);
            // A zero start time means no start was recorded, so no duration is reported.
            if (presenter.scanStartTime != 0L) {
                presenter.reportScan(false, System.currentTimeMillis() - presenter.scanStartTime);
            }
            presenter.scanning = false;
            presenter.pendingGroups.clear();
            // The groups are given clones of the engine's result lists, not the engine's own list
            // objects.
            ResidueDetailPresenter.CACHE_GROUP.items = (List) presenter.controller.scanEngine.cacheResults.clone();
            presenter.adGroup.items = (List) presenter.controller.scanEngine.adResults.clone();
            presenter.sdcardGroup.items = (List) presenter.controller.scanEngine.sdcardResults.clone();
            if (!FeatureFlags.instance.isLiteMode()) {
                presenter.apkGroup.items = (List) presenter.controller.scanEngine.apkResults.clone();
                presenter.residualGroup.items = (List) presenter.controller.scanEngine.residualResults.clone();
                presenter.bigFileGroup.items = (List) presenter.controller.scanEngine.bigFileResults.clone();
                presenter.memoryGroup.items = (List) presenter.controller.scanEngine.memoryResults.clone();
            }
            boolean allEmpty = presenter.isAllEmpty();
            LogUtil.debug(tag, new Object[]{"isAllEmpty", Boolean.valueOf(allEmpty), Integer.valueOf(hashCode()),
                    Integer.valueOf(adapter.getGroupCount())});
            adapter.notifyDataSetChanged();
            if (!allEmpty) {
                LogUtil.debug("zxc", new Object[]{"updateDefaultCheckedState"});
                // By default, the ad and sdcard groups are fully selected. Outside lite mode,
                // residual files are also fully selected, and the memory group follows the memory
                // manager's own state.
                SelectState selectState = presenter.adGroup.selectState = SelectState.ALL_SELECTED;
                presenter.sdcardGroup.selectState = selectState;
                if (!FeatureFlags.instance.isLiteMode()) {
                    presenter.residualGroup.setAllSelected(true);
                    presenter.memoryGroup.selectState = presenter.controller.scanEngine.memoryManager.selectState;
                    if (CommonFlags.autoCheckMemory) {
                        presenter.applyCheckedState(true);
                        SelectAllEvent selectAllEvent = new SelectAllEvent(true);
                        MyApplication.eventBus.post(selectAllEvent);
                    }
                } else {
                    presenter.applyCheckedState(true);
                }
                Iterator<CleanGroup> iterator = presenter.groups.iterator();
                while (iterator.hasNext()) {
                    iterator.next().expanded = true;
                }
                for (int i = 0; i < presenter.groups.size(); i++) {
                    int ordinal = presenter.groups.get(i).type.ordinal();
                    // Expansion depends on the ordinal of each group's type, so reordering that
                    // enum changes which groups open.
                    if (ordinal == 0 || ordinal == 2 || ordinal == 8 || ordinal == 5 || ordinal == 6) {
                        presenter.view.expandGroup(i);
                    }
                }
                // This stays true only if every group is NONE_SELECTED, and an empty group list
                // also leaves the button disabled.
                boolean noneSelected = true;
                for (int i = 0; i < presenter.groups.size(); i++) {
                    noneSelected = presenter.groups.get(i).selectState.equals(SelectState.NONE_SELECTED);
                    if (!noneSelected) {
                        break;
                    }
                }
                mCleanBtn.setEnabled(!noneSelected);
                adapter.notifyDataSetChanged();
                UiHandler.postDelayed(new ScanDoneRunnable(this), 500L);
                return;
            }
            // When nothing was found, the list is skipped and the result screen opens with the
            // last size text. That text is still null if no size event has arrived.
            Bundle bundle = new Bundle();
            bundle.putString("result_text", this.resultText);
            StatsEvent cleanEvent = new StatsEvent("c000_function_clean");
            cleanEvent.value = String.valueOf(this.resultLauncher.functionId);
            cleanEvent.source = this.resultLauncher.source;
            cleanEvent.send(MyApplication.context);
            this.resultLauncher.launch(this, bundle);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (2131296312 == item.getItemId()) {
            IgnoreResidueListActivity.start((Activity) this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static String tagOf(ResidueDetailActivity activity) {
        return activity.tag;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SizeUpdateEvent event) {
        long total = 0L;
        for (SizeUpdateEvent item : SizeUpdateEvent.ALL) {
            // APP_CACHE entries are skipped here and counted once through getCacheSize().
            if (item.type == JunkType.APP_CACHE) {
                continue;
            }
            total += item.getSize();
        }
        Log.d(tag, "updateSize: " + SizeUpdateEvent.getCacheSize());
        long size = SizeUpdateEvent.getCacheSize() + total;
        String sizeText = "" + (int) size;
        String unit;
        // Sizes use 1024-based units, and the format follows the default locale. 3,221,225,472
        // gives "3.00GB", 1,572,864 gives "1.5MB", and 1,536 gives "1KB" because the KB value is
        // truncated.
        if (size >= 1073741824L) {
            sizeText = String.format("%.2f", Float.valueOf((float) size / 1073741824L));
            unit = "GB";
        } else if (size >= 1048576L) {
            sizeText = String.format("%.1f", Float.valueOf((float) size / 1048576L));
            unit = "MB";
        } else if (size >= 1024L) {
            sizeText = "" + (int) ((float) size / 1024L);
            unit = "KB";
        } else {
            unit = "B";
        }
        String title = resultText = sizeText + unit;
        mTopLayout.setTitle(title);
        // The raw byte total is kept for HomeActivity.
        HomeActivity.lastJunkSize = size;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MemoryScanEvent event) {
        presenter.refreshGroups();
        // The adapter is refreshed and scanDone set only once every memory scan has finished.
        if (MemoryScanEvent.isAllDone()) {
            adapter.notifyDataSetChanged();
            scanDone = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SelectionNoteEvent event) {
        // The button is enabled only for NOT_NOTE. Every other note value disables it.
        mCleanBtn.setEnabled(event == SelectionNoteEvent.NOT_NOTE);
    }

    @Override
    public void onProgress(float progress) {}

    @Override
    public void onScanStart() {}

    @Override
    public void onScanResume() {}

    @Override
    public void onScanFinish() {}

    @Override
    public int getLayoutId() {
        return 2131492911;
    }

    @Override
    public int getMenuId() {
        return 2131558402;
    }
}
