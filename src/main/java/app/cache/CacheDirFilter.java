/*
 * Accepts any file or directory named cache in any letter case, such as Cache.
 */
package app.cache;

import java.io.File;
import java.io.FileFilter;

/**
 * Cache dir filter
 */
public final class CacheDirFilter implements FileFilter {
  @Override public boolean accept(File pathname) {
    String name = pathname.getName().toLowerCase();
    return name.equals("cache");
  }
}
