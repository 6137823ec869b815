/*
 * Lists ignored entries of one kind, chosen by the INTENT_TYPE extra: type 0 shows
 * ignoreListManager's sorted apps and type 2 the battery ignore list's sorted beans. Data is
 * reloaded in every onResume, so entries added on the AddIgnoreProcessActivity screen opened by
 * the add menu item appear on return. The blank layout is shown whenever the adapter is empty,
 * both after a reload and after each removal reported through onItemRemoved.
 */
package com.at.windfury.cleaner.module.memory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.module.base.BaseDetailActivity;
import com.at.windfury.cleaner.module.base.view.BlankLayout;
import com.at.windfury.cleaner.module.memory.adapter.AppAdapter;

import app.runtime.LauncherModel;
import app.home.decor.HeaderDecoration;
import lib.toolbar.util.ToolbarHelper;

public class IgnoreProcessListActivity extends BaseDetailActivity implements AppAdapter.RemoveListener {

    public AppAdapter adapter;
    public int processType;

    @BindView(R.id.rv_list)
    public RecyclerView mRecyclerView;
    @BindView(R.id.ll_blank)
    public BlankLayout mBlankLayout;

    public static void launch(Activity activity, int type) {
        final Intent intent = new Intent(activity, IgnoreProcessListActivity.class);
        intent.putExtra("INTENT_TYPE", type);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ignore_list;
    }

    @Override
    public int getMenuResId() {
        return R.menu.menu_add;
    }

    @Override
    public void afterCreate(Bundle savedInstanceState) {
        ToolbarHelper.setup(this, 0, mToolbar);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        mBlankLayout.setIconAndText(R.drawable.blank_empty, R.string.activity_empty_tip);

        // Defaults to 0 when no extra is given.
        processType = getIntent().getIntExtra("INTENT_TYPE", 0);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerView.addItemDecoration(new HeaderDecoration(1, getResources().getColor(R.color.default_bg), getString(R.string.common_ignore_description)));

        adapter = new AppAdapter(processType);
        // Lets the adapter report removals so the blank state can follow them.
        adapter.listener = this;
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(null);
    }

    @Override
    public void onItemRemoved() {
        // Reads the count after the adapter has dropped the item; an empty list shows the blank
        // layout.
        mBlankLayout.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any other type keeps the list the adapter already holds.
        if (adapter.type == 0) {
            adapter.apps = LauncherModel.getInstance().ignoreListManager.getSortedApps();
        } else if (adapter.type == 2) {
            adapter.apps = LauncherModel.getInstance().batteryIgnoreList.getSortedPowerBeans();
        }
        // A full refresh, since the whole list object may have been replaced.
        adapter.notifyDataSetChanged();
        mBlankLayout.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (R.id.menu_add == item.getItemId()) {
            if (processType == 0) {
                // Type 0 opens the add screen with type 1 and type 2 with type 3; for other types
                // nothing opens, but the item is still reported as handled.
                AddIgnoreProcessActivity.launch(this, 1);
            } else if (processType == 2) {
                AddIgnoreProcessActivity.launch(this, 3);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
