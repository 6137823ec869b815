/*
 * Shows the CPU temperature screen. It loads a thermal snapshot and styles the header by whether
 * the snapshot is abnormal. The list of running apps comes from one of three places: the
 * snapshot's process list when abnormal, a scan stored by an earlier visit, or a fresh
 * BoostLauncher scan delivered to onResult. The clean button boosts the listed apps, estimates the
 * temperature drop and stores the cooled value. It then opens the result page and finishes.
 * Between onCreate and onDestroy the activity is on the event bus, so an ad-close event also
 * finishes it.
 */
package com.at.windfury.cleaner.module.cpu;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.at.windfury.cleaner.MyApplication;
import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.module.base.BaseDetailActivity;
import com.at.windfury.cleaner.module.base.view.CommonTopLayout;
import com.at.windfury.cleaner.module.cpu.adapter.CPUDetailAdapter;

import app.boost.BoostLauncher;
import app.boost.BoostManager;
import app.cpu.thief.CpuTempManager;
import app.thermal.ProcessUsage;
import app.thermal.Temperature;
import app.thermal.TemperatureUnit;
import app.thermal.ThermalSnapshot;
import app.thermal.ThermalState;
import app.thermal.extra.EmptyHolder;
import app.runtime.LauncherModel;
import app.runtime.ValueStore;
import app.process.model.RunningAppModel;
import app.home.decor.HeaderDecoration;
import analytics.umeng.UmengEvent;
import lib.toolbar.util.ToolbarHelper;

import lib.ad.sdk.core.event.AdCloseEvent;
import lib.ad.sdk.core.event.AdShowEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CPUDetailActivity extends BaseDetailActivity implements
    BoostLauncher.BoostCallback {

  /**
   * ValueStore slot that passes a scan between visits: onResult puts a copy here, and both
   * afterCreate and clean take it.
   */
  public static final String KEY_RUNNING_APPS = "key_running_apps_for_cup";

  @BindView(R.id.common_top)
  public CommonTopLayout mTopLayout;
  @BindView(R.id.recycler_view)
  public RecyclerView mRecyclerView;
  @BindView(R.id.clean)
  public View mCleanView;

  public CPUDetailAdapter adapter;

  /**
   * The same list object is handed to the adapter, so it is changed in place and then the adapter
   * is notified.
   */
  public List<RunningAppModel> runningApps = new ArrayList<>();

  @Override
  public int getLayoutId() {
    return R.layout.activity_cpu_detail;
  }

  @OnClick(R.id.clean)
  public void clean() {
    final Bundle bundle = new Bundle();
    final List<RunningAppModel> apps = runningApps;
    // The stored scan is taken, so the next visit scans again.
    ValueStore.take(CPUDetailActivity.KEY_RUNNING_APPS);
    // Cooling runs only when none is in progress and the shown list is non-empty; otherwise the
    // result page opens without result text.
    if (!CpuTempManager.instance.isCooling()
        && apps != null
        && !apps.isEmpty()) {
      BoostManager.instance.saveBoostTime();
      BoostManager.instance.logMode();
      BoostManager.instance.createStrategy().start(apps);
      CpuTempManager.instance.load();
      // Adds up the memory of the listed apps; the total is divided by 1024 before it is graded.
      long releaseMemory = 0;
      for (RunningAppModel app: apps) {
        releaseMemory += app.memory;
      }
      releaseMemory = releaseMemory / 1024;
      // Estimated temperature drop, graded by the memory released
      float descend;
      // Example: a total of 250,000 becomes 244 after the division, which falls in the 200–300
      // band, so descend is 2.
      if (releaseMemory <= 200) {
        descend = 1;
      } else if (200 < releaseMemory && releaseMemory <= 300) {
        descend = 2;
      } else {
        descend = 3;
      }
      // The current reading is truncated before the drop is subtracted: 45.7 becomes 45, and with
      // descend 2 afterTemp is 43.
      int afterTemp = (int) CpuTempManager.instance.getSnapshot().temperature
          .value;
      afterTemp = (int) (afterTemp - descend);
      CpuTempManager cpuTempManager = CpuTempManager.instance;
      float cooledTemp = afterTemp;
      TemperatureUnit unit = TemperatureUnit.Celsius;
      // The stored value is always in Celsius
      if (unit != TemperatureUnit.Celsius) {
        if (unit == TemperatureUnit.Fahrenheit) {
          cooledTemp = (cooledTemp - 32.0f) / 1.8f;
        } else {
          if (unit != TemperatureUnit.Kelvin) {
            throw new IllegalStateException("new unit?");
          }
          cooledTemp -= 273.15f;
        }
        unit = TemperatureUnit.Celsius;
      }
      cpuTempManager.preferences.putInt("key_cpu_temp_after_cooling", (int) cooledTemp);
      // Drops the manager's cached snapshot and problem and empties the stored problem text.
      cpuTempManager.cachedSnapshot = null;
      cpuTempManager.cachedProblem = null;
      cpuTempManager.preferences.putString("key_cpu_problem", "");
      MyApplication.eventBus.post(new EmptyHolder());
      LauncherModel.getInstance().appSettingsStore.putLong("key_cpu_systime_cooling",
          System.currentTimeMillis());
      // For example, with descend 2 the result page gets "2" followed by the Celsius label.
      bundle.putString("result_text", ((int) descend) + TemperatureUnit.Celsius.label);
    }
    UmengEvent event = new UmengEvent("c000_function_clean");
    event.tab = String.valueOf(actionType.category);
    event.entrance = actionType.source;
    event.send(MyApplication.context);
    // When cooling was skipped, the bundle is empty and the result page gets no result text.
    actionType.openResultPage(this, bundle);
    finish();
  }

  @Override
  public void finish() {
    super.finish();
  }

  @Override
  public void afterCreate(Bundle savedInstanceState) {
    ToolbarHelper.setup(this, 0, mToolbar);
    setSupportActionBar(mToolbar);
    CpuTempManager.instance.load();
    ThermalSnapshot snapshot = CpuTempManager.instance.getSnapshot();
    mTopLayout.setTopBg(snapshot.isAbnormal()
        ? R.drawable.cpu_abnormal_bg
        : R.drawable.cpu_normal_bg);
    mTopLayout.setScan(snapshot.isAbnormal()
        ? R.drawable.cpu_scan_abnormal
        : R.drawable.cpu_scan_normal);
    mTopLayout.setTitle(
        snapshot.temperature.convertTo(TemperatureUnit.Celsius).format()
    );
    // Ordinals 0 to 3 select the low, normal, warm and hot hints; any other ordinal leaves the
    // content unset.
    int state = ThermalState.fromTemperature(snapshot.temperature).ordinal();
    switch (state) {
      case 0:
        mTopLayout.setContent(
            getString(R.string.cpu_temperature_low_hint));
        break;
      case 1:
        mTopLayout.setContent(
            getString(R.string.cpu_temperature_normal_hint));
        break;
      case 2:
        mTopLayout.setContent(
            getString(R.string.cpu_temperature_warm_hint));
        break;
      case 3:
        mTopLayout.setContent(
            getString(R.string.cpu_temperature_hot_hint));
        break;
    }
    if (!snapshot.isAbnormal()) {
      // take removes the stored scan, so it is used at most once.
      List<RunningAppModel> runningApps = (List<RunningAppModel>)
          ValueStore.take(KEY_RUNNING_APPS);
      if (runningApps == null || runningApps.isEmpty()) {
        BoostLauncher launcher = new BoostLauncher(this);
        launcher.callback = this;
        launcher.start();
        // Loading stays up until onResult calls dismissLoading.
        showLoading(false);
      } else {
        this.runningApps.addAll(runningApps);
      }
    } else {
      // An abnormal snapshot lists its own processes, and each row model gets only a name and
      // package.
      for (ProcessUsage usage: snapshot.processes) {
        RunningAppModel model = new RunningAppModel();
        model.appName = usage.label;
        model.packageName = usage.packageName;
        runningApps.add(model);
      }
    }

    mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    // The header counts the rows present now, which is 0 while a scan is pending; onResult
    // replaces this header.
    String headerText = String.format(getString(R.string.cpu_top_process),
        runningApps.size());
    mRecyclerView.addItemDecoration(
        new HeaderDecoration(1,
                getResources().getColor(R.color.divider), 
                headerText));
    adapter = new CPUDetailAdapter(runningApps);
    mRecyclerView.setAdapter(adapter);

    // The clean button appears only when there is at least one row.
    if (!runningApps.isEmpty()) {
      mCleanView.setVisibility(View.VISIBLE);
    }

    // Counts the title up from 0 to the snapshot's value over one second, while the scan progress
    // runs from 0 to 1.
    ValueAnimator animator = ValueAnimator.ofFloat(0f, snapshot.temperature.value);
    animator.setDuration(1000);
    animator.addUpdateListener(
        new ValueAnimator.AnimatorUpdateListener() {
          @Override
          public void onAnimationUpdate(ValueAnimator animation) {
            Temperature temperature = new Temperature(
                (float) animation.getAnimatedValue(), TemperatureUnit.Celsius);
            mTopLayout.setTitle(temperature.convertTo(TemperatureUnit.Celsius).format());
            mTopLayout.setScanProgress(animation.getAnimatedFraction());
          }
        });
    animator.start();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registration is paired with the unregister call in onDestroy.
    MyApplication.eventBus.register(this);
    if (fromNotification) {
      UmengEvent event = new UmengEvent("c000_notification_bar");
      event.entrance = "8";
      event.send(MyApplication.context);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    MyApplication.eventBus.unregister(this);
  }

  @Override
  public void onResult(List<RunningAppModel> appModels,
          List<RunningAppModel> updatedApps) {
    dismissLoading();
    if (updatedApps != null && !updatedApps.isEmpty()) {
      // A copy is stored so a later visit can reuse this scan without rescanning, until clean
      // takes it.
      ValueStore.put(
          KEY_RUNNING_APPS, new ArrayList<RunningAppModel>(updatedApps)
      );
      runningApps.clear();
      runningApps.addAll(updatedApps);
      adapter.notifyDataSetChanged();

      mCleanView.setVisibility(View.VISIBLE);
      // Decoration 0 is the header added in afterCreate; it is removed so the count is not drawn
      // twice.
      mRecyclerView.removeItemDecoration(
          mRecyclerView.getItemDecorationAt(0));
      String headerText = String.format(getString(R.string.cpu_top_process),
          runningApps.size());
      mRecyclerView.addItemDecoration(
          new HeaderDecoration(1,
                  getResources().getColor(R.color.divider), 
                  headerText));
      mCleanView.setEnabled(!runningApps.isEmpty());
    } else {
      // An empty or missing scan skips the list and goes straight to the result page with no
      // bundle.
      actionType.openResultPage(this, null);
      finish();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void handleAdClose(AdCloseEvent event) {
    finish();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void handleAdShow(AdShowEvent event) {
  }
}
