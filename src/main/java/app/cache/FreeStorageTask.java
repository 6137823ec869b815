/*
 * Asks PackageManager, through reflection, to free storage by requesting the data partition's full
 * capacity, and passes it an observer. Any failure in lookup, invocation or permission is
 * swallowed, so run always returns normally and never waits for the observer.
 */
package app.cache;

import android.content.Context;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;

import java.lang.reflect.Method;

/**
 * Asks the system to free app caches by requesting nearly the whole data partition. From API 23
 * only system apps hold the permission, so the request is refused and nothing is freed.
 */
public class FreeStorageTask implements Runnable {
    public final Context context;

    public FreeStorageTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            PackageManager packageManager = context.getPackageManager();
            // Looked up at run time because freeStorageAndNotify is a hidden PackageManager
            // method; getMethod throws NoSuchMethodException where it is absent.
            Method method = packageManager.getClass().getMethod("freeStorageAndNotify", long.class, IPackageDataObserver.class);
            StatFs fs = new StatFs(Environment.getDataDirectory().getPath());
            // Requests the total bytes minus one: 1,000,000 blocks of 4,096 bytes request
            // 4,095,999,999.
            method.invoke(packageManager, fs.getBlockCountLong() * fs.getBlockSizeLong() - 1L, new NoOpCallback());
        } catch (Throwable e) {
            // no permission, or no such method
        }
    }
}
