/*
 * Shows an about screen with two text views filled from HTML string resources; tapping either one
 * is handled by the listeners set up in AboutActivity_ViewBinding.
 */
package com.at.windfury.cleaner.module.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.module.base.BaseDetailActivity;

import lib.toolbar.util.ToolbarHelper;

public class AboutActivity extends BaseDetailActivity {

    @BindView(R.id.tv_user)
    public TextView mUserTv;

    @BindView(R.id.tv_privacy)
    public TextView mPrivacyTv;

    /**
     * Starts this screen from the given activity without extras, so the screen needs no input.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AboutActivity.class));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ToolbarHelper.setup(this, 0, mToolbar);
        // The bound toolbar becomes the action bar, and its title text is turned off so only the
        // layout's own content shows.
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // Html.fromHtml turns markup in the string resources into styled text, so tags in them
        // render instead of showing as raw text.
        mUserTv.setText(Html.fromHtml(getString(R.string.about_text_user)));
        mPrivacyTv.setText(Html.fromHtml(getString(R.string.about_text_privacy)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }
}
