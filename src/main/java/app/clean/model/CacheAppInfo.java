/*
 * Parent item of the app-cache category, keyed by package name rather than by category and path.
 */
package app.clean.model;

/**
 * An app whose cache was found: one child per cache path (TextRecord) or, for the system cache,
 * one SysCacheItem per app.
 */
public class CacheAppInfo extends CleanParentItem {
    public String packageName;
    public String title;

    public CacheAppInfo() {
        super(CleanCategory.APP_CACHE);
    }

    /**
     * Also fills name and path, so inherited code that reads those fields sees the title and the
     * package name.
     */
    public CacheAppInfo(String packageName, String title) {
        this();
        this.packageName = packageName;
        this.title = title;
        this.name = title;
        this.path = packageName;
    }

    /**
     * Children take their key from the parent, so they share this package-name key.
     */
    @Override
    public String getKey() {
        return packageName;
    }

    @Override
    public String getName() {
        return title;
    }

    /** The package name; the list loads the app icon from it. */
    @Override
    public String getPath() {
        return packageName;
    }
}
