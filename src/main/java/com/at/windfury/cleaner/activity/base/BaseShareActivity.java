/*
 * Adds event bus registration to the base lifecycle: the activity registers after base onCreate
 * finishes and unregisters after base onDestroy.
 */
package com.at.windfury.cleaner.activity.base;

import android.os.Bundle;

import com.at.windfury.cleaner.MyApplication;

public abstract class BaseShareActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.eventBus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.eventBus.unregister(this);
    }

}
