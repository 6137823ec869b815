/*
 * Wrap-content dialog fragment that returns 0 as its layout id and does no view setup, so it adds
 * nothing beyond the base dialog's behaviour.
 */
package com.at.windfury.cleaner.dialog.common;

import android.view.View;
import android.view.WindowManager;

import app.ui.dialog.BaseDialogFragment;

public class ResidueDialog extends BaseDialogFragment {
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void initViews(View v) {

    }
}
