/*
 * Child row of origin SYS whose path, and therefore its label, is the package name rather than a
 * file path.
 */
package app.clean.model;

/**
 * The internal cache of one app, which only the system can free (PackageManager freeStorage).
 */
public class SysCacheItem extends CleanChildItem {
    public String packageName;

    public SysCacheItem(String packageName, String label, long size) {
        super();
        this.origin = ItemOrigin.SYS;
        this.packageName = packageName;
        this.name = label;
        this.path = packageName;
        this.size = size;
    }
}
