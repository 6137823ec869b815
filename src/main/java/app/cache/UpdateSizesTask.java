/*
 * Sets each entry's label from the package manager, then marks the manager ready, posts
 * StateMarker and starts the size scan. The labels must be filled before ready becomes true,
 * because getCacheSizeText returns stored labels once ready is set.
 */
package app.cache;

import com.at.windfury.cleaner.MyApplication;

import app.clean.model.AppInfo;
import app.model.flag.StateMarker;
import app.task.BackgroundTask;
import app.utils.PackageUtils;

/**
 * 更新应用名称并开始扫描
 */
public class UpdateSizesTask extends BackgroundTask<Void, Void, Void> {

  public final PackageCacheManager manager;

  public UpdateSizesTask(PackageCacheManager manager) {
    this.manager = manager;
  }

  @Override
  public Void doInBackground(Void... params) {
    for (AppInfo appInfo : manager.packages.values()) {
      appInfo.label = PackageUtils.getAppLabel(manager.context, appInfo.packageName);
    }
    manager.ready = true;
    MyApplication.eventBus.post(new StateMarker());
    manager.startScan();
    return null;
  }

}
