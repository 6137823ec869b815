/*
 * Shows the user's ignore list as an expandable list of up to three groups, built from entries
 * that cleanManager's ignore reader loads by type. initView registers the activity on the app
 * event bus and starts ResidueScanTask on BackgroundTask.executor. The task's doInBackground fills
 * the shared groups field and drops empty groups, and onPostExecute hands that same list to the
 * adapter and expands every group. The tip text is shown only while groups is non-empty, and it is
 * re-checked whenever a DeleteStartEvent arrives.
 */
package com.at.windfury.cleaner.module.residue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.at.windfury.cleaner.MyApplication;
import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.module.base.BaseDetailActivity;
import com.at.windfury.cleaner.module.base.view.BlankLayout;
import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;

import app.clean.CleanManager;
import app.clean.ignore.IgnoreItemGroup;
import app.clean.model.CleanCategory;
import f.d.b.a.o.e.scan.DeleteStartEvent;
import app.task.BackgroundTask;
import app.cache.ui.CacheChildAdapter;
import app.ui.expand.ExpandableAdapterWrapper;
import util.log.Logger;
import lib.toolbar.util.ToolbarHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class  IgnoreResidueListActivity extends BaseDetailActivity {

    @BindView(R.id.list_view)
    public FloatingGroupExpandableListView mListView;
    @BindView(R.id.tip_tv)
    public TextView mTipTv;

    public CleanManager cleanManager;
    /**
     * Shared between the scan task, which fills and prunes it, and the UI code that reads it
     * afterwards; its order is the order the groups appear in the list.
     */
    public ArrayList<IgnoreItemGroup> groups = new ArrayList<>();

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, IgnoreResidueListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ignore_residue;
    }

    @Override
    public int getMenuResId() {
        return 0;
    }

    @BindView(R.id.blank_layout)
    public BlankLayout mBlankLayout;

    @Override
    public void initView(Bundle savedInstanceState) {
        ToolbarHelper.setup(this, 0, mToolbar);
        setSupportActionBar(mToolbar);
        // Paired with the unregister in onDestroy, so the activity receives DeleteStartEvent only
        // while it is alive.
        MyApplication.eventBus.register(this);
        cleanManager = CleanManager.getInstance(this);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The list and tip stay unset until this task reaches onPostExecute.
        new ResidueScanTask().executeOnExecutor(BackgroundTask.executor);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIgnoreResidueRemoveEvent(DeleteStartEvent event){
        // Only reads the current size of groups, so the tip hides once groups is empty and shows
        // otherwise.
        mTipTv.setVisibility(groups.isEmpty() ? View.INVISIBLE : View.VISIBLE);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.eventBus.unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public class ResidueScanTask extends BackgroundTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... voids) {

            // 获取app缓存
            List cacheListItems = cleanManager.cleanState.storage.ignoreReader.loadByType(1);
            // The cache group holds the type 1 entries followed by the type 2 entries in one list.
            cacheListItems.addAll(cleanManager.cleanState.storage.ignoreReader.loadByType(2));
            IgnoreItemGroup cacheGroup = new IgnoreItemGroup(cacheListItems, CleanCategory.APP_CACHE);
            // 残留信息
            List residueFileInfos = cleanManager.cleanState.storage.ignoreReader.loadByType(3);
            IgnoreItemGroup residueGroup = new IgnoreItemGroup(residueFileInfos, CleanCategory.RESIDUE);
            // 广告信息
            List adItems = cleanManager.cleanState.storage.ignoreReader.loadByType(4);
            IgnoreItemGroup adItemGroup = new IgnoreItemGroup(adItems, CleanCategory.AD);

            groups.add(cacheGroup);
            groups.add(residueGroup);
            groups.add(adItemGroup);

            // An Iterator is used so that groups can be removed during the loop; calling
            // groups.remove inside a for-each loop would throw ConcurrentModificationException.
            // For example, if only the residue type has entries, groups ends up holding that
            // single group.
            Iterator<IgnoreItemGroup> groupIterator = groups.iterator();
            while (groupIterator.hasNext()){
                IgnoreItemGroup group = groupIterator.next();
                if (group.size() == 0) {
                    groupIterator.remove();
                }
            }
            return null;
        }

        @Override
        public void onCancelled() {
            // On cancel the loading state is cleared, but no adapter is set, so the list stays
            // unpopulated.
            dismissLoading();
        }

        @Override
        public void onPostExecute(Void aVoid) {
            dismissLoading();
            mBlankLayout.setIconAndText(R.drawable.empty_clear, R.string.ignore_files_tip);
            // When pruning has left no groups, the blank layout with the ignore tip is shown in
            // place of the list.
            mListView.setEmptyView(mBlankLayout);
            Logger.debug(tag, "onPostExecute: ", groups.size());

            final CacheChildAdapter adapter = new CacheChildAdapter(groups, IgnoreResidueListActivity.this);
            mListView.setFloatingGroupEnabled(false);
            mListView.setAdapter(new ExpandableAdapterWrapper(adapter));
            mListView.setGroupIndicator(null);
            // Indexes match the pruned groups list, so every remaining group is shown expanded.
            for (int i = 0; i < groups.size(); i++) {
                mListView.expandGroup(i);
            }
            mTipTv.setVisibility(groups.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        }
        
    }
}
