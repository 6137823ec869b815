/*
 * Runs the manager's startScan off the calling thread, which reloads every size and sets a new
 * scanTime.
 */
package app.cache;

import app.task.BackgroundTask;

/**
 * 触发重扫描任务
 */
public class RescanTask extends BackgroundTask<Void, Void, Void> {

  public final PackageCacheManager manager;

  public RescanTask(PackageCacheManager manager) {
    this.manager = manager;
  }

  @Override
  public Void doInBackground(Void... params) {
    manager.startScan();
    return null;
  }

}
