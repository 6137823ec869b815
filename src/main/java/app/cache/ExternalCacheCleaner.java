/*
 * Deletes every entry named cache, in any letter case, that sits one level inside each app folder
 * under the shared external app-data directory. It finds that directory as the grandparent of this
 * app's external cache directory. If that lookup throws, it builds the path from the external
 * storage root instead. It stops early when external storage is not mounted or the directory
 * cannot be listed.
 */
package app.cache;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import util.StringUtils;
import app.utils.file.FileNameUtils;

/**
 * External cache cleaner
 */
public final class ExternalCacheCleaner implements Runnable {

  public final Context context;

  public ExternalCacheCleaner(Context context) {
    this.context = context;
  }

  @Override public void run() {
    //强制清理其他应用的外部缓存，原理是找到当前应用他兄弟目录下的所有应用，然后挨个找名称为cache的文件夹
    Context appContext = context;
    if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
      return;
    }
    CacheDirFilter cacheDirFilter = new CacheDirFilter();
    File cacheDir = appContext.getExternalCacheDir();
    File parent;
    try {
      // The external cache dir has the form Android/data/<package>/cache, so going up twice
      // reaches the folder that holds every app's folder. If getExternalCacheDir returns null, or
      // either parent is null, this throws and the catch below takes over.
      parent = cacheDir.getParentFile().getParentFile();
    } catch (Exception e) {
      e.printStackTrace();
      parent = new File(StringUtils.appendTwo(new StringBuilder()
          .append(Environment.getExternalStorageDirectory().getPath())
          .append(File.separator)
          .append("Android"), File.separator, "data"));
    }
    File[] fs = parent.listFiles();
    if (fs == null) {
      return;
    }
    for (File f : fs) {
      // listFiles returns null for plain files and for unreadable folders, and those are skipped.
      File[] subFiles = f.listFiles(cacheDirFilter);
      if (subFiles == null) {
        continue;
      }
      for (File sub : subFiles) {
        FileNameUtils.deleteByPath(sub.getPath());
      }
    }
  }
}
