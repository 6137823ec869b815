/*
 * Ignore-list entry for an ad scan result with type code 4. It holds a title and path, either set
 * directly or copied from a ScanItem.
 */
package app.clean.ignore;

import app.clean.model.ScanItem;

public class IgnoreAdBean extends IgnoreBean {
    public String title;
    public String path;

    public IgnoreAdBean() {
        super(4);
    }

    public IgnoreAdBean(ScanItem item) {
        super(4);
        this.title = item.title;
        this.path = item.path;
    }
    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "CleanIgnoreAdBean{" +
                "mTitle='" + title + '\'' +
                ", mPath='" + path + '\'' +
                '}';
    }
}
