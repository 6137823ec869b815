/*
 * Carries only the removed package's name, in a final field.
 */
package app.cache.event;

/** Posted when a package was removed from the package cache. */
public class PackageNameHolder {
    public final String packageName;

    public PackageNameHolder(String packageName) {
        this.packageName = packageName;
    }
}
