/*
 * Ignore-list entry built either empty or from a cache-path record, passing type 2 to IgnoreBean.
 * getTitle and toString read the copied fields.
 */
package app.clean.ignore;

import app.clean.model.TextRecord;

/**
 * An ignored cache path of one app (type 2): key1 is the package name, key2 the path.
 */
public class IgnoreCachePathBean extends IgnoreBean {
    public String title;
    public String subTitle;
    public String key1;
    public String key2;

    public IgnoreCachePathBean() {
        super(2);
    }

    /**
     * Copies the title, package name and path; subTitle stays null.
     */
    public IgnoreCachePathBean(TextRecord record) {
        super(2);
        this.title = record.title;
        this.key1 = record.packageName;
        this.key2 = record.path;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "SubtitleCleanItem{" + title + ", " + key1 + ", " + key2 + '}';
    }
}
