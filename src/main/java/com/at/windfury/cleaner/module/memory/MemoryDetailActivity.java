/*
 * Memory-boost screen: a BoostLauncher started in afterCreate reports running apps through
 * onResult, which keeps them in candidateApps and stores copies in ValueStore. refreshList filters
 * the candidates against the ignore list into boostableApps, shown as the second section after a
 * one-snapshot thermal section, and keeps selectedApps, which it shares with the adapter, in step.
 * updateTotal turns the selection into the header's size title, its count text and the clean
 * view's enabled state; it runs after each refresh and on each selection change. onResume renews
 * the thermal snapshot and applies the ignore list again, so changes made in the ignore list
 * screen take effect on return.
 */
package com.at.windfury.cleaner.module.memory;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.at.windfury.cleaner.MyApplication;
import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.module.base.BaseDetailActivity;
import com.at.windfury.cleaner.module.base.view.CommonTopLayout;
import com.at.windfury.cleaner.module.home.HomeActivity;
import com.at.windfury.cleaner.module.memory.adapter.MemoryDetailAdapter;

import app.runtime.LauncherModel;
import app.runtime.ValueStore;
import app.boost.BoostLauncher;
import app.cpu.thief.CpuTempManager;
import app.thermal.ThermalSnapshot;
import app.process.model.RunningAppModel;
import app.home.decor.SectionHeaderDecoration;
import app.home.section.SectionedList;
import app.evsavan.util.EvsaVanUtil;
import app.lib.common.util.DensityUtils;
import lib.toolbar.util.ToolbarHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

public class MemoryDetailActivity extends BaseDetailActivity implements BoostLauncher.BoostCallback, MemoryDetailAdapter.SelectionListener {

    public MemoryDetailAdapter adapter;
    /**
     * Set on the first non-zero total so the count-up animation runs only once per activity
     * instance.
     */
    public boolean animationStarted;

    public List<ThermalSnapshot> thermalSnapshots = new ArrayList<>();
    /**
     * Every app from the last onResult, before the ignore filter.
     */
    public List<RunningAppModel> candidateApps = new ArrayList<>();
    public List<RunningAppModel> boostableApps = new ArrayList<>();
    /**
     * Given to the adapter, which reports changes through onSelectionChanged; refreshList also
     * edits it in place.
     */
    public List<RunningAppModel> selectedApps = new ArrayList<>();

    @BindView(R.id.rv_list)
    public RecyclerView mRecyclerView;
    @BindView(R.id.top_layout)
    public CommonTopLayout mTopLayout;
    @BindView(R.id.clean_layout)
    public View mCleanView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_memory_detail;
    }

    @Override
    public int getMenuResId() {
        return R.menu.menu_ignore;
    }

    @Override
    public void afterCreate(Bundle savedInstanceState) {
        ToolbarHelper.setup(this, 0, mToolbar);
        setSupportActionBar(mToolbar);
        final List<String> headers = Arrays.asList(MyApplication.instance.getResources().getString(R.string.activity_memory_running), MyApplication.instance.getResources().getString(R.string.activity_memory_ignore));
        // thermalSnapshots and boostableApps are only cleared and refilled, never reassigned, so the
        // list objects handed over here stay the ones in use.
        final List<List<?>> lists = Arrays.asList(thermalSnapshots, boostableApps);
        final SectionedList sectionedList = new SectionedList(headers, lists);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new MemoryDetailAdapter(this, sectionedList, selectedApps, this);
        mRecyclerView.setAdapter(adapter);
        SectionHeaderDecoration headerDecoration = new SectionHeaderDecoration(sectionedList, 32);
        headerDecoration.lastOffset = DensityUtils.dpToPx(150f);
        mRecyclerView.addItemDecoration(headerDecoration);
        BoostLauncher launcher = new BoostLauncher(this);
        launcher.callback = this;
        launcher.start();
        showLoading(false);
        mTopLayout.setTopBg(R.drawable.bg_detail_orange);
        mTopLayout.setScan(R.drawable.icon_ram_scan);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (R.id.menu_ignore == item.getItemId()) {
            IgnoreProcessListActivity.launch(this, 0);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        CpuTempManager.instance.refresh();
        ThermalSnapshot snapshot = CpuTempManager.instance.getSnapshot();
        thermalSnapshots.clear();
        // The thermal section now holds only this fresh snapshot.
        thermalSnapshots.add(snapshot);
        adapter.notifyDataSetChanged();
        // This also runs before the first onResult, while candidateApps is still empty, so the app
        // section stays empty until then.
        refreshList();
    }

    public final void updateTotal() {
        long total = 0;
        for (RunningAppModel model : selectedApps) {
            total += model.memory;
        }

        // Count the total up once, the first time there is something to clean
        if (!animationStarted && total > 0) {
            animationStarted = true;
            // Counts from 0 to the total over one second and moves the scan progress from 0 to 1
            // at the same time.
            ValueAnimator animator = ValueAnimator.ofInt(0, (int) total);
            animator.setDuration(1000);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    mTopLayout.setTitle(EvsaVanUtil.formatSize((long) value).toString());
                    mTopLayout.setScanProgress(animation.getAnimatedFraction());
                }
            });
            animator.start();
        } else {
            // Once the animation has run, later totals show at once.
            mTopLayout.setTitle(EvsaVanUtil.formatSize(total).toString());
        }

        mTopLayout.setContent(String.format(getString(R.string.common_running_content), selectedApps.size()));
        // With nothing selected, the clean view cannot be pressed.
        mCleanView.setEnabled(!selectedApps.isEmpty());
    }

    public final void refreshList() {
        // Copy of the last filtered list, used to tell which apps are newly boostable.
        List<RunningAppModel> previous = new ArrayList<>(boostableApps);
        List<RunningAppModel> newApps;
        boostableApps.clear();
        for (RunningAppModel model : candidateApps) {
            // Keeps the candidates whose package is not ignored.
            if (!LauncherModel.getInstance().ignoreListManager.isIgnored(model.packageName)) {
                boostableApps.add(model);
            }
        }
        newApps = new ArrayList<>(boostableApps);
        final ListIterator<RunningAppModel> iterator = selectedApps.listIterator();
        while (iterator.hasNext()) {
            RunningAppModel model = iterator.next();
            if (LauncherModel.getInstance().ignoreListManager.isIgnored(model.packageName)) {
                iterator.remove();
            }
        }
        // Only apps newly boostable since the last refresh (matched by equals) become selected, so
        // earlier choices survive: with {A, B} before and {A, B, C} now, only C is added and a
        // deselected B stays deselected. On the first result every boostable app is new, so all of
        // them are selected.
        newApps.removeAll(previous);
        if (!newApps.isEmpty()) {
            selectedApps.addAll(newApps);
        }
        adapter.notifyDataSetChanged();
        updateTotal();
    }

    @Override
    public void onResult(List<RunningAppModel> apps, List<RunningAppModel> cpuEligible) {
        dismissLoading();
        mTopLayout.setScanProgress(1f);
        // With no running apps, the screen goes straight to the result page and closes.
        if (apps == null || apps.isEmpty()) {
            actionType.openResultPage(this, null);
            finish();
            return;
        }
        long total = 0;
        for (RunningAppModel model : apps) {
            total += model.memory;
        }
        // Summed over all reported apps, not just those left after the ignore filter.
        HomeActivity.memoryCardValue = total;
        if (cpuEligible != null && !cpuEligible.isEmpty()) {
            // New ArrayList copies, so later edits to the incoming lists do not change what is
            // stored.
            ValueStore.put("key_running_apps_for_cup", new ArrayList<>(cpuEligible));
        }
        ValueStore.put("key_to_boost_running_apps", new ArrayList<>(apps));
        candidateApps.clear();
        candidateApps.addAll(apps);
        if (!candidateApps.isEmpty()) {
            mCleanView.setVisibility(View.VISIBLE);
        } else {
            mCleanView.setVisibility(View.GONE);
        }
        refreshList();
    }

    @Override
    public void onSelectionChanged() {
        updateTotal();
    }
}
