/*
 * Base for screens whose layout contains a view with id toolbar. ButterKnife fills mToolbar when
 * the subclass binds, and binding fails if that view is missing.
 */
package com.at.windfury.cleaner.activity.base;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.at.windfury.cleaner.R;

/**
 * A screen whose layout has a toolbar.
 */
public abstract class ToolbarBaseActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
}
