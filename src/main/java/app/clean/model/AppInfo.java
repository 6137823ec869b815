/*
 * Plain data record for one package. Its identity is the package name alone, so equals and
 * hashCode ignore every size and flag.
 */
package app.clean.model;

/**
 * An installed package with its sizes (bytes), as the package cache keeps it.
 */
public class AppInfo implements SizeProvider {
    public String packageName;
    /** App label. */
    public String label;
    public boolean isSystem;
    /** Same as isSystem. */
    public boolean isSysApp;
    public boolean enabled = true;
    public boolean hidden;
    public String versionName;
    public int versionCode;
    public long firstInstallTime;
    public long lastUpdateTime;
    public long lastAccessTime;
    public long launchCount;
    /** Path of the installed APK. */
    public String path;
    public long codeSize;
    public long dataSize;
    public long cacheSize;
    /** Whole size of the app (code, data and cache), set when its sizes load. */
    public long size;

    /**
     * Computed on each call from the three parts, independently of size. Code 10, data 20 and
     * cache 5 give 35 even while size is still 0.
     */
    public long totalSize() {
        return codeSize + dataSize + cacheSize;
    }

    @Override
    public long getSize() {
        return size;
    }

    /**
     * Two records with the same package name are equal whatever their sizes, so a set keeps only
     * one per package. A null name equals only another null name.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AppInfo)) {
            return false;
        }
        String other = ((AppInfo) o).packageName;
        return packageName != null ? packageName.equals(other) : other == null;
    }

    @Override
    public int hashCode() {
        return packageName != null ? packageName.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "AppInfo{" + packageName + ", " + label + ", size=" + size + '}';
    }
}
