/*
 * Shows four permission rows in a PermissionGuideLayout and sends one analytics event tagged with
 * the source the opener put in the intent. The close button only finishes the screen. Rows are
 * re-read on every resume, so a permission granted in system settings shows as soon as the user
 * returns.
 */
package com.at.windfury.cleaner.permission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.at.windfury.cleaner.MyApplication;
import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.activity.base.BaseActivity;

import analytics.umeng.UmengEvent;
import app.core.base.common.permission.PermissionGuide;

/**
 * Lists the permissions the cleaner works better with, each with its state and a way to grant it.
 */
public class PermissionGuideActivity extends BaseActivity {

    public static final String EXTRA_SOURCE = "extra_source";

    public PermissionGuideLayout guideLayout;

    /**
     * source may be null. getStringExtra then returns null, and the event is sent with a null
     * entrance.
     */
    public static Intent newIntent(Context context, String source) {
        Intent intent = new Intent(context, PermissionGuideActivity.class);
        intent.putExtra(EXTRA_SOURCE, source);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_permission_guide;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        guideLayout = findViewById(R.id.permission_layout);
        // The keys passed here decide both which rows appear and their order.
        guideLayout.setPermissions(new PermissionGuide(this),
                PermissionGuide.TOAST, PermissionGuide.AUTO_BOOT,
                PermissionGuide.BACKGROUND_PROTECT, PermissionGuide.LOCK_SCREEN);
        // Sent from initView, not onResume, so coming back from a settings screen does not send
        // the event again.
        UmengEvent event = new UmengEvent("f000_permission_guide");
        event.entrance = getIntent().getStringExtra(EXTRA_SOURCE);
        event.send(MyApplication.instance);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user may come back from a settings screen with a permission granted.
        guideLayout.refresh();
    }
}
