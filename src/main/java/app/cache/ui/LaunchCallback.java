/*
 * A dialog listener whose info action passes the stored activity and the running app's package
 * name to AppUtils.openAppDetails.
 */
package app.cache.ui;

import app.manager.AppUtils;
import app.process.model.RunningAppModel;
import com.at.windfury.cleaner.activity.base.BaseActivity;
import com.at.windfury.cleaner.dialog.common.AlertDialogFragment;

public class LaunchCallback extends AlertDialogFragment.AlertDialogListener {
    /**
     * Only packageName is read from it.
     */
    public final RunningAppModel launchInfo;
    public final BaseActivity activity;

    public LaunchCallback(CleanListAdapter cleanListAdapter, BaseActivity activity, RunningAppModel launchInfo) {
        this.activity = activity;
        this.launchInfo = launchInfo;
    }

    @Override
    public void onInfoClick() {
        AppUtils.openAppDetails(this.activity, this.launchInfo.packageName);
    }
}
