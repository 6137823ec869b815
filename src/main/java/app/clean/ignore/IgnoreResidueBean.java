/*
 * Ignore-list entry with type code 3 for leftover files. It holds a title, one package name and a
 * set of related package names, copied from a CacheInfo or set afterwards.
 */
package app.clean.ignore;

import app.clean.model.CacheInfo;

import java.util.HashSet;

public class IgnoreResidueBean extends IgnoreBean {
    /**
     * Initialized inline, so the no-argument constructor leaves an empty set rather than null;
     * joinPackageNames then returns "".
     */
    public HashSet<String> pkgNameSet = new HashSet<>();
    public String title;
    public String packageName;

    public IgnoreResidueBean() {
        super(3);
    }

    public IgnoreResidueBean(CacheInfo cacheInfo) {
        super(3);
        this.title = cacheInfo.title;
        this.pkgNameSet.addAll(cacheInfo.packageNames);
        this.packageName = cacheInfo.packageName;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Joins the set with "#" separators, e.g. {"a", "b"} gives "a#b". The order follows HashSet
     * iteration, which is unspecified.
     */
    public String joinPackageNames() {
        StringBuilder pkgs = new StringBuilder();
        // The flag skips the separator before the first name, so the result never starts with "#".
        boolean first = true;
        for (String p : pkgNameSet) {
            if (first) {
                first = false;
            } else {
                pkgs.append("#");
            }
            pkgs.append(p);
        }
        return pkgs.toString();
    }

    @Override
    public String toString() {
        return "CleanIgnoreResidueBean{" +
                "mTitle='" + title + '\'' +
                ", mPackageName='" + packageName + '\'' +
                ", mPkgNameSet=" + pkgNameSet +
                '}';
    }
}
