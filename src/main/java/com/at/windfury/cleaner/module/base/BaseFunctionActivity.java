/*
 * Reads the launch intent before creation: the action type, falling back to ResultItem.forType(0)
 * when the extra is absent, and whether the screen was opened from a notification, which defaults
 * to false.
 */
package com.at.windfury.cleaner.module.base;

import android.os.Bundle;

import app.ui.result.ResultItem;

import com.at.windfury.cleaner.activity.base.BaseActivity;

import java.io.Serializable;

public abstract class BaseFunctionActivity extends BaseActivity {

    public ResultItem actionType;
    public boolean fromNotification;

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        Serializable type = getIntent().getSerializableExtra("EXTRA_ACTION_TYPE");
        actionType = type == null ? ResultItem.forType(0) : (ResultItem) type;
        fromNotification = getIntent().getBooleanExtra("from_notification", false);
    }

}
