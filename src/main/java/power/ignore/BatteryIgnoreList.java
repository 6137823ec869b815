/*
 * Reads the battery ignore list from the database once, in the constructor, into an ordered set of
 * package names, and then filters cached apps against that set. getSortedPowerBeans keeps only
 * cached apps that are in the set and are neither whitelisted nor protected, and orders them by
 * their position in the set. The set is not reloaded after construction.
 */
package power.ignore;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import app.cache.PackageCacheManager;
import app.database.BoostDataProvider;
import app.clean.model.AppInfo;
import app.settings.AppWhitelist;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;

public class BatteryIgnoreList {

    public LinkedHashSet<String> ignoredPackages = null;
    public BoostDataProvider database = null;

    public BatteryIgnoreList(BoostDataProvider db, Context context) {
        this.database = db;
        if (db == null) {
            throw new NullPointerException();
        }
        LinkedHashSet<String> packages = new LinkedHashSet<>();
        String[] columns = {"_id", "package_name"};
        Cursor cursor = null;
        try {
            // Rows come highest _id first, and the set keeps that order while dropping empty names
            // and duplicates, so set position 0 holds the highest _id.
            cursor = db.query("battery_ignore_supply_list_table", columns, null, null, "_id DESC");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String packageName = cursor.getString(1);
                    if (!TextUtils.isEmpty(packageName)) {
                        packages.add(packageName);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // A failed query is only logged, and the set keeps whatever rows were read before the
            // failure, possibly none.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        ignoredPackages = packages;
    }


    public boolean isIgnored(String packageName) {
        return ignoredPackages.contains(packageName);
    }

    public ArrayList<AppInfo> getSortedPowerBeans() {
        final ArrayList<AppInfo> beans = new ArrayList<>();

        for (final AppInfo bean : PackageCacheManager.instance.getCacheItems()) {
            final String packageName = bean.packageName;

            if (AppWhitelist.isWhitelisted(packageName)) {
                continue;
            }

            if (AppWhitelist.isProtected(packageName, bean.isSysApp)) {
                continue;
            }

            // Only apps present in the ignore set get past this check.
            if (!isIgnored(packageName)) {
                continue;
            }

            beans.add(bean);
        }

        // Packages stored later in the ignore list come first
        Collections.sort(beans, new Comparator() {
            public final ArrayList<String> order = new ArrayList<>(ignoredPackages);

            @Override
            public int compare(final Object o1, final Object o2) {
                String pn1 = ((AppInfo) o1).packageName;
                String pn2 = ((AppInfo) o2).packageName;
                // For example, with order [a, b], a has index 0 and b has index 1, so compare(a,
                // b) returns 1 and b sorts before a, which gives ascending _id.
                int r1 = order.indexOf(pn1);
                int r2 = order.indexOf(pn2);
                return (r1 < r2) ? 1 : ((r1 == r2) ? 0 : -1);
            }
        });

        return beans;
    }

}
