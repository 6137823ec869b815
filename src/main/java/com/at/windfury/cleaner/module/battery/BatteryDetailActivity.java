/*
 * Battery-saving screen: it shows the process list ProcessManager already holds, asks for a new
 * scan on each resume, and replaces the list whenever an ItemListHolder event arrives on the bus.
 * When the Lottie scan animation ends it either opens the result page, if the scan finished with
 * no apps, or hides the animation and runs a one-second progress animation. Selection changes
 * reported through onSelectionChanged recompute the saved-time title, and the clean button hands
 * the checked apps to BoostManager and opens the result page. runningApps and cleanableApps are
 * shared with the adapter, so they are only changed in place.
 */
package com.at.windfury.cleaner.module.battery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.at.windfury.cleaner.MyApplication;
import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.module.base.BaseDetailActivity;
import com.at.windfury.cleaner.module.base.view.BlankLayout;
import com.at.windfury.cleaner.module.base.view.CommonTopLayout;
import com.at.windfury.cleaner.module.battery.adapter.BatteryDetailAdapter;
import com.at.windfury.cleaner.module.memory.IgnoreProcessListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import lib.ad.sdk.core.event.AdCloseEvent;
import lib.ad.sdk.core.event.AdShowEvent;
import analytics.umeng.UmengEvent;
import app.process.model.RunningAppModel;
import app.runtime.LauncherModel;
import app.runtime.ValueStore;
import app.model.flag.ItemListHolder;
import app.battery3.BatteryTimeEstimator;
import app.boost.BoostManager;
import power.ignore.ProcessManager;
import power.bean.PowerSavingBean;
import app.ui.battery.BatteryAnimatorEndListener;
import app.ui.battery.BatteryAnimatorUpdateListener;
import app.home.decor.HeaderDecoration;
import app.lib.common.util.DensityUtils;

public class BatteryDetailActivity extends BaseDetailActivity
        implements BatteryDetailAdapter.SelectionListener {

    @BindView(R.id.top_layout)
    public CommonTopLayout mTopLayout;
    @BindView(R.id.group_state)
    public BlankLayout mGroupState;
    @BindView(R.id.group_result)
    public Group mGroupResult;

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    @BindView(R.id.lottie_view)
    public LottieAnimationView mLottieAnimationView;

    @BindView(R.id.clean_button)
    public View mCleanView;

    @BindView(R.id.anim_layout)
    public View mAnimLayout;

    public BatteryDetailAdapter adapter;
    /**
     * Every app of the latest non-empty result, in its order.
     */
    public List<PowerSavingBean> runningApps = new ArrayList<>();
    /**
     * Apps of the latest result that are not on the battery ignore list; the previous contents
     * tell updateResults which apps are new.
     */
    public List<PowerSavingBean> notIgnoredApps = new ArrayList<>();
    /**
     * Apps offered for cleaning, with their isChecked flags; an entry leaves only when its package
     * is on the ignore list, and new not-ignored apps are appended.
     */
    public List<PowerSavingBean> cleanableApps = new ArrayList<>();

    /**
     * Set by the first ItemListHolder event; until then the shown list is ProcessManager's cached
     * one.
     */
    public boolean scanFinished;
    /**
     * Created when the scan animation ends and released in onDestroy, since its listeners were
     * given this activity.
     */
    public ValueAnimator progressAnimator;

    public AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);

            // If the animation ends before any result event, scanFinished is still false and the
            // progress animation runs even over an empty list.
            if (scanFinished && runningApps.isEmpty()) {
                // 没有可以清理的app
                actionType.openResultPage(BatteryDetailActivity.this, null);
                finish();
            } else {
                mAnimLayout.setVisibility(View.GONE);
                // Run the progress animation over the scan result
                progressAnimator = ValueAnimator.ofFloat(0.0F, 100.0F);
                progressAnimator.setDuration(1000L);
                progressAnimator.addUpdateListener(new BatteryAnimatorUpdateListener(BatteryDetailActivity.this));
                progressAnimator.addListener(new BatteryAnimatorEndListener(BatteryDetailActivity.this));
                progressAnimator.start();
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {
            // The scan event is logged when the animation starts, with entrance and tab taken from
            // actionType.
            UmengEvent scanEvent = new UmengEvent("f000_function_scan");
            scanEvent.entrance = actionType.source;
            scanEvent.tab = String.valueOf(actionType.category);
            scanEvent.send(MyApplication.instance);
        }
    };

    @Override
    public void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        MyApplication.eventBus.register(this);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTopLayout.setTopBg(R.drawable.main_blue_bg);
        mTopLayout.setScan(R.drawable.line_blue);
        mLottieAnimationView.addAnimatorListener(animatorListener);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new BatteryDetailAdapter(runningApps, cleanableApps, this);
        mRecyclerView.setAdapter(adapter);

        HeaderDecoration headerDecoration = new HeaderDecoration(
                1,
                getResources().getColor(R.color.gray_bcbcbc),
                getString(R.string.process_list_title));
        headerDecoration.lastOffset = DensityUtils.dpToPx(150);
        mRecyclerView.addItemDecoration(headerDecoration);

        // The cached list is shown at once; updateResults handles a null or empty list by showing
        // the empty state.
        List<PowerSavingBean> items = ProcessManager.getInstance().appList;
        updateResults(items);

        mGroupState.setIconAndText(R.drawable.bg_blank_battery, R.string.battery_nothing_hint);
    }

    @OnClick(R.id.clean_button)
    public void clean() {
        ArrayList<RunningAppModel> models = new ArrayList<>();
        // The checked apps are passed on, through ValueStore under this key, and stopped.
        for (PowerSavingBean saving : cleanableApps) {
            if (saving.isChecked) {
                models.add(new RunningAppModel(saving));
            }
        }
        // The list is stored under the key even when empty; logMode and the boost strategy run
        // only when at least one app is checked.
        ValueStore.put("key_to_boost_running_apps", models);
        if (!models.isEmpty()) {
            BoostManager.instance.logMode();
            BoostManager.instance.createStrategy().start(models);
        }

        // The title as shown, the saved-time text, goes to the result page as result_text.
        Bundle bundle = new Bundle();
        bundle.putCharSequence("result_text",
                mTopLayout.getTitle().toString());

        UmengEvent cleanEvent = new UmengEvent("c000_function_clean");
        cleanEvent.tab = String.valueOf(actionType.category);
        cleanEvent.entrance = actionType.source;
        cleanEvent.send(MyApplication.instance);

        actionType.openResultPage(this, bundle);
        super.finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAdClose(AdCloseEvent event) {
        super.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAdShow(AdShowEvent event) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only launches flagged from_notification log the notification-bar event, with a fixed
        // entrance value.
        if (fromNotification) {
            UmengEvent umengEvent = new UmengEvent("c000_notification_bar");
            umengEvent.entrance = "7";
            umengEvent.send(MyApplication.instance);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Listeners are removed so a still-running progress animation stops calling into this
        // destroyed activity, and unregistering below stops further bus events.
        if (progressAnimator != null) {
            progressAnimator.removeAllListeners();
            progressAnimator.removeAllUpdateListeners();
            progressAnimator = null;
        }

        MyApplication.eventBus.unregister(this);
    }

    /**
     * Each result event replaces the shown list; an empty one switches to the empty state but
     * leaves the lists as they were.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ItemListHolder listHolder) {
        scanFinished = true;
        updateResults(listHolder.items);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item opens the ignore-list screen; home and other items fall through to the
        // base handling.
        if (R.id.action_settings == id) {
            IgnoreProcessListActivity.launch(this, 2);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new scan is requested on every resume, so returning from the ignore-list screen starts
        // another scan.
        ProcessManager.getInstance().scan();
    }

    /**
     * Title shows the battery time the checked apps would save. With checked percents 5 and 10 and
     * 120 remaining minutes, saved is 15 × 120 / 100 = 18.
     */
    private void refreshTitle() {
        ProcessManager manager = ProcessManager.getInstance();
        int minutes;
        if (cleanableApps != null && cleanableApps.size() != 0) {
            // Share of the remaining battery time freed by the checked apps
            float percent = 0.0F;
            int checkedCount = 0;
            for (PowerSavingBean bean : cleanableApps) {
                if (bean.isChecked) {
                    percent = (float) (percent + bean.percent);
                    checkedCount++;
                }
            }
            if (BatteryTimeEstimator.instance == null) {
                BatteryTimeEstimator.instance = new BatteryTimeEstimator(MyApplication.instance);
            }
            // Remaining time is divided by 60000 as milliseconds into whole minutes before
            // scaling, and the cast truncates, so 0.9 minutes becomes 0; savedMinutes is written
            // here and may be corrected just below.
            int saved = manager.savedMinutes =
                    (int) (percent * (BatteryTimeEstimator.instance.getRemainingTime() / 60000L) / 100.0F);
            // No checked app gives 0, while any checked app that rounds to 0 still shows 1 minute.
            if (checkedCount == 0) {
                manager.savedMinutes = 0;
            } else if (saved == 0) {
                manager.savedMinutes = 1;
            }
            minutes = manager.savedMinutes;
        } else {
            // With no cleanable apps savedMinutes keeps its old value; only the shown text drops
            // to 0.
            minutes = 0;
        }

        String hoursText = "";
        // 135 minutes gives hour 2 and 15 left, so both texts are joined; 120 gives the hour text
        // alone since minutes become 0.
        if (minutes >= 60) { //超过一小时
            int hour = minutes / 60;
            hoursText = String.format(getString(R.string.work_hour), Integer.toString(hour));
            minutes -= hour * 60;
        }

        if (minutes > 0) {
            hoursText += String.format(getString(R.string.work_minute), Integer.toString(minutes));
        }
        // 0 minutes would leave the text empty, so the minute text shows 0.
        if (TextUtils.isEmpty(hoursText)) {
            hoursText = String.format(getString(R.string.work_minute), Integer.toString(minutes));
        }
        mTopLayout.setTitle(hoursText);
        // Clean stays enabled while any cleanable app exists, even if none is checked.
        mCleanView.setEnabled(!this.cleanableApps.isEmpty());
    }

    /**
     * Called back by the adapter, which was given this listener; the title is recomputed from the
     * current isChecked flags.
     */
    @Override
    public void onSelectionChanged() {
        refreshTitle();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_battery;
    }

    @Override
    public int getMenuResId() {
        return R.menu.menu_mem_boost;
    }

    /**
     * Example: previous not-ignored A and B, new result A, B and C with B now ignored:
     * notIgnoredApps becomes A and C, B leaves cleanableApps, and only C, absent before, is
     * appended, so cleanableApps ends as A and C with A's check state kept.
     */
    private void updateResults(List<PowerSavingBean> items) {
        if (items == null || items.isEmpty()) {
            mTopLayout.setTitle(getString(R.string.power_shield_detect_no_need));
            mTopLayout.setContent(getString(R.string.power_diagnose_result));

            mGroupState.setVisibility(View.VISIBLE);
            mGroupResult.setVisibility(View.GONE);
        } else {
            mTopLayout.setContent(getString(R.string.power_saving_result));

            mGroupState.setVisibility(View.GONE);
            mGroupResult.setVisibility(View.VISIBLE);

            runningApps.clear();
            runningApps.addAll(items);

            // Snapshot taken before the clear, because it is what marks apps as already seen.
            List<PowerSavingBean> oldNotIgnoredApps = new ArrayList<>(notIgnoredApps);
            notIgnoredApps.clear();

            // notIgnoredApps collects the apps that batteryIgnoreList does not report as ignored.
            for (PowerSavingBean bean : runningApps) {
                if (!LauncherModel.getInstance().batteryIgnoreList.isIgnored(bean.packageName)) {
                    notIgnoredApps.add(bean);
                }
            }

            List<PowerSavingBean> toClean = new ArrayList<>(notIgnoredApps);
            ListIterator<PowerSavingBean> it = cleanableApps.listIterator();
            while (it.hasNext()) {
                PowerSavingBean bean = it.next();
                if (LauncherModel.getInstance().batteryIgnoreList.isIgnored(bean.packageName)) {
                    it.remove();
                }
            }
            // removeAll matches by PowerSavingBean.equals, so whether a fresh bean for a known
            // package counts as seen depends on that method.
            toClean.removeAll(oldNotIgnoredApps);
            if (!toClean.isEmpty()) {
                cleanableApps.addAll(toClean);
            }

            adapter.notifyDataSetChanged();
            refreshTitle();
        }
    }
}
