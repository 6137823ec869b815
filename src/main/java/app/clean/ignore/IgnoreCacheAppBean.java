/*
 * Ignore-list entry with type code 1 for an app's cache, identified by title and package name.
 * These fields are set directly after the no-argument constructor or copied from a CacheAppInfo.
 */
package app.clean.ignore;

import app.clean.model.CacheAppInfo;

public class IgnoreCacheAppBean extends IgnoreBean {

    public String title;
    public String packageName;

    public IgnoreCacheAppBean() {
        super(1);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "CleanIgnoreCacheAppBean{" +
                "mTitle='" + title + '\'' +
                ", mPackageName='" + packageName + '\'' +
                '}';
    }
    public IgnoreCacheAppBean(CacheAppInfo info) {
        super(1);
        this.title = info.title;
        this.packageName = info.packageName;
    }
}
