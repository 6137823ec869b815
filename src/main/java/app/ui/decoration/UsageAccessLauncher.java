/*
 * A Runnable that opens the usage-access guide screen from the application context. NEW_TASK is
 * set because that context is not an activity. The constructor ignores its argument.
 */
package app.ui.decoration;

import android.content.Intent;

import com.at.windfury.cleaner.MyApplication;
import com.at.windfury.cleaner.module.uninstall.UninstallDetailActivity;
import com.at.windfury.cleaner.permission.UsageAccessGuideActivity;

public class UsageAccessLauncher implements Runnable {
    public UsageAccessLauncher(UninstallDetailActivity activity) {}

    @Override
    public void run() {
        Intent intent = new Intent(MyApplication.instance, UsageAccessGuideActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.instance.startActivity(intent);
    }
}
