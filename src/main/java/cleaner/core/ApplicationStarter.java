/*
 * Wraps a call to MyApplication.startForceService with the stored application so that it can be
 * run later or posted as a task.
 */
package cleaner.core;

import com.at.windfury.cleaner.MyApplication;

public class ApplicationStarter implements Runnable {
    public final MyApplication application;

    public ApplicationStarter(MyApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        MyApplication.startForceService(application);
    }
}
