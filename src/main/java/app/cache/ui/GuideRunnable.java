/*
 * Acts for a ResidueDetailActivity: it logs the AppCleanHelper first-install clean flag, and when
 * the activity's action source is the guide source it clicks the clean button (unless the activity
 * is finishing), then stores false under the first-install clean preference key and logs the flag
 * again.
 */
package app.cache.ui;

import com.at.windfury.cleaner.module.residue.ResidueDetailActivity;

import app.utils.AppCleanHelper;
import app.prefs.PrefsEditor;

import com.at.windfury.cleaner.MyApplication;

import util.log.Logger;

import util.StringUtils;

public class GuideRunnable implements Runnable {
    public final ResidueDetailActivity activity;

    public GuideRunnable(ResidueDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Logger.log(activity.tag, new Object[]{"run: ", AppCleanHelper.Holder.INSTANCE.shouldCleanOnFirstInstall()});
        if ("func_guide".equals(activity.actionType.source)) {
            if (!activity.isFinishing()) {
                activity.mCleanBtn.performClick();
            }
            AppCleanHelper helper = AppCleanHelper.Holder.INSTANCE;
            // Written whether or not the click happened, so the preference is cleared even when
            // the activity was already finishing.
            StringUtils.putBooleanPref(PrefsEditor.getDefault(MyApplication.instance).preferences, "key_first_install_open_clean", false);
            Logger.logFlag(activity.tag, "saveFirstCleanResidue", AppCleanHelper.Holder.INSTANCE.shouldCleanOnFirstInstall());
        }
    }
}
