/*
 * A Runnable that shows a storage fraction on the home screen's percentage label. It converts the
 * fraction to a whole percent by truncation, so 0.456 becomes 45, and formats it through a string
 * resource. Because it touches a view, it must run on the UI thread.
 */
package app.home.storage;

import com.at.windfury.cleaner.module.home.HomeActivity;

public class StorageUpdater implements Runnable {
    public final HomeActivity activity;
    public final float percent;

    public StorageUpdater(HomeActivity homeActivity, float percent) {
        this.activity = homeActivity;
        this.percent = percent;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.mStoragePercentTv.setText(this.activity.getString(2131755203, (int) (this.percent * 100.0f)));
    }
}
