package app.cache;

import android.content.pm.PackageInfo;

import com.at.windfury.cleaner.MyApplication;

import app.clean.model.AppInfo;
import app.task.BackgroundTask;
import app.utils.PackageUtils;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import java.util.List;
import java.util.Map;

/**
 * 加载包名到本地
 */
public class LoadPackagesTask extends BackgroundTask<Void, Void, SimpleArrayMap<String, AppInfo>> {

  public final PackageCacheManager manager;

  public LoadPackagesTask(PackageCacheManager manager) {
    this.manager = manager;
  }

  @Override
  public SimpleArrayMap<String, AppInfo> doInBackground(Void... params) {
    // Launcher packages are refreshed before the installed list is read.
    manager.refreshSystemPackages();
    SimpleArrayMap<String, AppInfo> packages = new ArrayMap<>();
    List<PackageInfo> list = PackageUtils.getInstalledPackages(manager.context);
    // A null or empty list gives an empty map, which still replaces the whole cache below.
    if (list != null && list.size() >= 1) {
      for (PackageInfo info : list) {
        AppInfo appInfo = manager.buildPackageEntry(info);
        if (appInfo != null) {
          packages.put(appInfo.packageName, appInfo);
        }
      }
    }
    return packages;
  }

  @Override
  public void onPostExecute(SimpleArrayMap<String, AppInfo> packages) {
    // The cache is swapped wholesale, then the shared instance subscribes to package events, then
    // labels load and the first scan starts.
    manager.packages.clear();
    manager.packages.putAll((Map<String, AppInfo>) packages);
    MyApplication.eventBus.register(PackageCacheManager.instance);
    new UpdateSizesTask(manager).executeOnExecutor(executor);
  }
}
