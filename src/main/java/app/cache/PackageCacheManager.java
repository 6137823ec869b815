/*
 * Keeps the in-memory table of installed packages, keyed by package name, and runs cache-size
 * scans over it. The constructor publishes the object in a static field and starts
 * LoadPackagesTask. That task fills the map, subscribes this object to the event bus, and runs
 * UpdateSizesTask, which sets ready and calls startScan. Until ready is true, getPackageNames and
 * getCacheSizeText ask the package manager directly instead of reading the map. The bus handlers
 * add, rebuild, update or drop single entries. Each then refreshes the launcher package list and
 * posts a follow-up event.
 */
package app.cache;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.at.windfury.cleaner.MyApplication;

import app.cache.event.CacheInfoHolder;
import app.cache.event.CacheReport;
import app.cache.event.CacheSummary;
import app.cache.event.EmptyEvent;
import app.cache.event.PackageNameHolder;
import app.clean.CleanEventDispatcher;
import app.clean.model.AppInfo;
import f.d.b.a.o.e.scan.ScanEvent;
import f.d.b.a.o.e.scan.StorageCategory;
import app.model.flag.LabelHolder;
import app.model.flag.Marker;
import app.model.flag.NameHolder;
import app.model.flag.TextHolder;
import app.model.flag.TitleHolder;
import app.task.BackgroundTask;
import app.utils.PackageUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 系统缓存管理类
 */
public class PackageCacheManager {

  /**
   * 所有应用包对象
   */
  public Map<String, AppInfo> packages = new ConcurrentHashMap<>();

  /**
   * 当前管理器是否已经加载完各缓存数据
   */
  public volatile boolean ready;

  /**
   * 程序扫描是否已完成
   */
  public volatile boolean scanDone;

  /**
   * 上次扫描的时间
   */
  public long scanTime = 0;

  /**
   * The application context is kept here rather than the caller's context, so the manager does not
   * hold on to an activity.
   */
  public Context context;
  /**
   * Points to the most recently constructed manager; every new construction overwrites it.
   */
  public static PackageCacheManager instance;
  /**
   * The launcher package list, replaced as a whole by refreshSystemPackages.
   */
  public List<String> systemPackages = new ArrayList<>();

  public PackageCacheManager(Context context) {
    this.context = context.getApplicationContext();
    // instance is set before the load starts, so other code can reach the manager while packages
    // is still empty.
    instance = this;
    new LoadPackagesTask(this).executeOnExecutor(BackgroundTask.executor);
  }

  /**
   * 返回所有应用包对象的列表
   */
  public ArrayList<AppInfo> getCacheItems() {
    // Returns a copy, so later changes to the map do not show up in the returned list.
    ArrayList<AppInfo> ret = new ArrayList<>();
    ret.addAll(packages.values());
    return ret;
  }

  public List<String> getPackageNames() {
    List<String> ret;
    // Before loading finishes, the map may be empty or partial, so the names come straight from
    // the package manager instead.
    if (!ready) {
      List<PackageInfo> list = PackageUtils.getInstalledPackages(context);
      ret = new ArrayList<>();
      for (PackageInfo info : list) {
        ret.add(info.packageName);
      }
    } else {
      ret = new ArrayList<>();
      ret.addAll(packages.keySet());
    }
    return ret;
  }

  public synchronized long getScanTime() {
    return scanTime;
  }

  /**
   * 获取用户应用的数量
   */
  public int getUserAppCount() {
    // Returns the total count minus the count of system entries, or -1 before loading finishes.
    // Example: 120 entries of which 80 are system gives 40.
    if (ready) {
      int sysc = -1;
      int tot;
      tot = packages.size();
      if (ready) {
        int sys = 0;
        for (AppInfo info : packages.values()) {
          if (info.isSystem) {
            sys++;
          }
        }
        sysc = sys;
      }

      return tot - sysc;
    } else {
      return -1;
    }
  }

  /**
   * 提供可扫描的缓存数据，扣除系统应用和本应用
   *
   * @return 可扫描的缓存数据
   */
  public ArrayList<AppInfo> getCleanableItems() {
    // Skips null values, system apps and this app's own package. Example: 5 user apps including
    // this one plus 10 system apps gives 4 items.
    ArrayList<AppInfo> ret = new ArrayList<>();
    for (AppInfo appInfo : packages.values()) {
      if (appInfo == null) {
        continue;
      }
      if (!appInfo.isSystem) {
        MyApplication.getMainPackageName();
        if (!"com.at.windfury.cleaner".equals(appInfo.packageName)) {
          ret.add(appInfo);
        }
      }
    }

    return ret;
  }

  public synchronized boolean isScanDone() {
    return scanDone;
  }

  /**
   * 开始扫描缓存数据，完成后需要将scanDone标记为true
   */
  public void startScan() {
    // scanDone is cleared first, so isScanDone reports false while sizes load; onAllLoaded sets it
    // back to true.
    scanDone = false;
    CacheSizeLoader.SizeListener listener = new CacheSizeLoader.SizeListener() {
      // Reports progress under the system-cache category for each package as its size arrives,
      // except this app's own package.
      @Override public void onSizeLoaded(AppInfo packageInfo) {
        MyApplication.getMainPackageName();
        if (packageInfo.packageName.equals("com.at.windfury.cleaner")) {
          return;
        }
        CleanEventDispatcher.getInstance()
            .postProgress(StorageCategory.SysCache, packageInfo.packageName);
      }

      @Override public void onAllLoaded() {
        for (AppInfo appInfo : packages.values()) {
          MyApplication.getMainPackageName();
          if (appInfo.packageName.equals("com.at.windfury.cleaner")) {
            continue;
          }
          final long size = appInfo.size;
          // 大小比较的结果未被使用
          if (size < (1024 * 1024)) {
          } else if (size == (1024 * 1024)) {
          } else {
          }
        }
        // The scan-done mark and the flags are set before Marker is posted, so anyone reacting to
        // Marker reads scanDone as true and gets the new scanTime.
        CleanEventDispatcher.getInstance().markScanDone(ScanEvent.SysCacheScanDoneEvent);
        scanDone = true;
        scanTime = System.currentTimeMillis();
        MyApplication.eventBus.post(new Marker());
      }
    };

    CacheSizeLoader loader = new CacheSizeLoader(listener);
    Collection<AppInfo> collection = packages.values();
    for (AppInfo info : collection) {
      // Each package is queued together with the map's current size as the expected total.
      loader.loadPackageSize(info, collection.size());
    }
  }

  /**
   * 刷新系统包名
   */
  public final synchronized void refreshSystemPackages() {
    // Because the method is synchronized, concurrent refreshes cannot interleave their clear and
    // refill; each refresh then posts EmptyEvent.
    systemPackages.clear();
    systemPackages.addAll(PackageUtils.getLauncherPackages(context));
    MyApplication.eventBus.post(new EmptyEvent());
  }

  /**
   * Runs on a background thread. It builds an entry for the named package, stores it under the
   * event's name, fills in its label, loads its size on its own with a total of 1, and posts
   * CacheInfoHolder with the result. If there is no package info, buildPackageEntry returns null
   * and nothing changes.
   */
  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onEventBackgroundThread(TitleHolder event) {
    final String packageName = event.title;
    PackageInfo packageInfo = PackageUtils.getPackageInfo(context, packageName);
    AppInfo appInfo = buildPackageEntry(packageInfo);
    if (appInfo == null) {
      return;
    }
    packages.put(packageName, appInfo);
    appInfo.label = PackageUtils.getAppLabel(context, appInfo.packageName);
    CacheSizeLoader.SizeListener listener = new CacheSizeLoader.SizeListener() {
      @Override public void onSizeLoaded(AppInfo packageInfo) {
        MyApplication.eventBus.post(new CacheInfoHolder(packageInfo));
      }

      @Override public void onAllLoaded() {

      }
    };

    CacheSizeLoader loader = new CacheSizeLoader(listener);
    loader.loadPackageSize(appInfo, 1);
    refreshSystemPackages();
  }

  /**
   * Runs on the main thread. It only updates the enabled flag of an entry that already exists,
   * then refreshes and posts CacheReport; names not in the map are ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(LabelHolder event) {
    final String packageName = event.label;
    AppInfo pkg = packages.get(packageName);
    if (pkg == null) {
      return;
    }
    PackageInfo packageInfo = PackageUtils.getPackageInfo(context, packageName);
    pkg.enabled = packageInfo.applicationInfo.enabled;
    refreshSystemPackages();
    MyApplication.eventBus.post(new CacheReport(pkg));
  }

  /**
   * Before ready, returns the label from the package manager. After ready, returns the stored
   * label, or an empty string for an unknown name.
   */
  public String getCacheSizeText(String packageName) {
    if (!ready) {
      return PackageUtils.getAppLabel(context, packageName);
    } else {
      AppInfo packageInfo = packages.get(packageName);
      return packageInfo != null ? packageInfo.label : "";
    }
  }

  /**
   * Copies the package fields into a new AppInfo with a trimmed name. It returns null for a null
   * info or a null name, and every caller skips that result. The label is not set here;
   * UpdateSizesTask and the bus handlers set it later.
   */
  public final AppInfo buildPackageEntry(PackageInfo info) {
    if (info == null || info.packageName == null) {
      return null;
    }
    AppInfo appInfo = new AppInfo();
    appInfo.packageName = info.packageName.trim();
    boolean isSystem = PackageUtils.isSystemApp(info.applicationInfo);
    appInfo.enabled = info.applicationInfo.enabled;
    appInfo.versionName = info.versionName;
    appInfo.versionCode = info.versionCode;
    appInfo.firstInstallTime = info.firstInstallTime;
    appInfo.lastUpdateTime = info.lastUpdateTime;
    appInfo.isSystem = isSystem;
    return appInfo;
  }

  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onEventBackgroundThread(NameHolder event) {
    String packageName = event.content;
    // The old entry is removed first, so a failed lookup below leaves no stale entry. Otherwise
    // this does the same as the handler above but posts CacheSummary.
    packages.remove(packageName);
    PackageInfo packageInfo = PackageUtils.getPackageInfo(context, packageName);
    AppInfo appInfo = buildPackageEntry(packageInfo);
    if (appInfo == null) {
      return;
    }
    packages.put(packageName, appInfo);
    appInfo.label = PackageUtils.getAppLabel(context, appInfo.packageName);
    CacheSizeLoader.SizeListener listener = new CacheSizeLoader.SizeListener() {
      @Override public void onSizeLoaded(AppInfo packageInfo) {
        MyApplication.eventBus.post(new CacheSummary(packageInfo));
      }

      @Override public void onAllLoaded() {
      }
    };

    CacheSizeLoader loader = new CacheSizeLoader(listener);
    loader.loadPackageSize(appInfo, 1);
    refreshSystemPackages();
  }

  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onEventBackgroundThread(TextHolder event) {
    // An empty map means loading has not finished. The event is then dropped completely, with no
    // refresh and no follow-up event.
    if (packages.isEmpty()) {
      return;
    }
    String packageName = event.text;
    packages.remove(packageName);
    refreshSystemPackages();
    MyApplication.eventBus.post(new PackageNameHolder(packageName));
  }
}
