/*
 * Shows a full-screen, dimmed, centered dialog with details for one app taken from its DialogArgs:
 * icon, label, version, install date and total size. The caller must set args before display;
 * without args or an item, initViews leaves the views as inflated. clickUninstall starts the
 * system uninstall for the same package and dismisses the dialog.
 */
package com.at.windfury.cleaner.module.uninstall;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import com.at.windfury.cleaner.R;

import com.at.windfury.cleaner.MyApplication;

import app.ui.dialog.BaseDialogFragment;
import app.clean.CacheManager;
import app.manager.AppUtils;
import app.clean.model.AppInfo;
import app.usage.AppUsage;
import app.utils.AppIconLoader;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UninstallDialogFragment extends BaseDialogFragment {

    @BindView(R.id.icon) public ImageView mIcon;
    @BindView(2131296754) public TextView mTitleText;
    @BindView(2131296771) public TextView mVersionText;
    @BindView(2131296760) public TextView mSizeText;
    @BindView(2131296746) public TextView mDateText;
    public DialogArgs args;

    @Override
    public int getLayoutId() {
        return 2131492946;
    }

    @Override
    public void initViews(View root) {
        if (args == null || args.item == null) {
            return;
        }

        final AppInfo item = args.item.appInfo;
        mIcon.setImageDrawable(AppIconLoader.loadAppIcon(item.packageName));
        mTitleText.setText(args.item.appInfo.label);
        mVersionText.setText(String.format(getString(2131755049), item.versionName));
        // The install date is always formatted as yyyy-MM-dd with US digits, whatever the device
        // locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        mDateText.setText(String.format(getString(2131755047),
                dateFormat.format(new Date(item.firstInstallTime))));
        // Size is the sum of data, cache and code sizes, shown as a bare number scaled in steps of
        // 1024. Up to 1024 it is left whole; otherwise it is divided once and kept whole below
        // 1024. Past that it is divided twice with up to two decimals, or three times with one.
        // For example, 5,000,000 gives 4882 after one step and 4.77 after the second.
        long totalSize = item.dataSize + item.cacheSize + item.codeSize;
        String size = String.valueOf(totalSize);
        if (totalSize > 1024) {
            long sizeKb = totalSize / 1024;
            if (sizeKb < 1024) {
                size = sizeKb + "";
            } else {
                float sizeMb = sizeKb / 1024.0f;
                if (sizeMb < 1024) {
                    size = new DecimalFormat("####.##").format(sizeMb);
                } else {
                    size = new DecimalFormat("####.#").format(sizeMb / 1024.0f);
                }
            }
        }
        mSizeText.setText(String.format(getString(2131755048), size));
        setCancelable(true);
    }

    /**
     * The dialog's action: the system uninstall of the app, as the row's uninstall button does.
     */
    void clickUninstall() {
        if (args != null && args.item != null) {
            // The ready flag is set before the uninstall, and the dialog is dismissed even when
            // args is missing.
            CacheManager.getInstance(MyApplication.instance).ready = true;
            AppUtils.uninstallApp(getActivity(), args.item.appInfo.packageName);
        }
        dismiss();
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public float getDimAmount() {
        return 0.8f;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getAnimationStyle() {
        return 2131820747;
    }

    public static class DialogArgs {
        public AppUsage item;
    }
}
