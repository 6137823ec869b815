/*
 * Base for detail screens with a toolbar: after creation it makes the bound toolbar the action bar
 * and then calls initView, inflates the menu a subclass names through getMenuResId, and treats the
 * back key and the toolbar home button alike, logging one interrupt event and finishing.
 */
package com.at.windfury.cleaner.module.base;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.at.windfury.cleaner.R;

import lib.toolbar.util.ToolbarHelper;

import tracking.stats.core.Stats;

public abstract class BaseDetailActivity extends BaseFunctionActivity {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @Override
    public void afterCreate(Bundle savedInstanceState) {
        ToolbarHelper.setup(this, 0, mToolbar);
        setSupportActionBar(mToolbar);
        initView(savedInstanceState);
    }


    @Override
    public void onBackPressed() {
        Stats.Tracker.logEvent("func_interrupt_common");
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        int resId = getMenuResId();
        // Zero, the default here, means no menu of this class's own; any positive id is inflated
        // and shown.
        if (resId > 0) {
            getMenuInflater().inflate(resId, menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            Stats.Tracker.logEvent("func_interrupt_common");
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public int getMenuResId() {
        return 0;
    }
}
