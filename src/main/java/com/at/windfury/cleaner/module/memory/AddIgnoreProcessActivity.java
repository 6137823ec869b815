/*
 * Screen showing an AppAdapter list for the process type passed in through launch, with a header
 * decoration that has no description text.
 */
package com.at.windfury.cleaner.module.memory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.module.base.BaseDetailActivity;
import com.at.windfury.cleaner.module.memory.adapter.AppAdapter;

import app.home.decor.HeaderDecoration;
import lib.toolbar.util.ToolbarHelper;

public class AddIgnoreProcessActivity extends BaseDetailActivity {

    public AppAdapter adapter;
    public int processType;

    @BindView(R.id.rv_list)
    public RecyclerView mRecyclerView;

    public static void launch(Activity activity, int type) {
        final Intent intent = new Intent(activity, AddIgnoreProcessActivity.class);
        // afterCreate reads it back under the same key; IgnoreProcessListActivity passes 1 or 3.
        intent.putExtra("INTENT_TYPE", type);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ignore_process;
    }

    @Override
    public void afterCreate(Bundle savedInstanceState) {
        ToolbarHelper.setup(this, 0, mToolbar);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // Falls back to 1 when the extra is missing.
        processType = getIntent().getIntExtra("INTENT_TYPE", 1);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The third argument is null here, where IgnoreProcessListActivity passes a description
        // string.
        mRecyclerView.addItemDecoration(new HeaderDecoration(1, getResources().getColor(R.color.default_bg), null));

        adapter = new AppAdapter(processType);
        mRecyclerView.setAdapter(adapter);
        // With no item animator, adapter changes appear without animation.
        mRecyclerView.setItemAnimator(null);
    }
}
