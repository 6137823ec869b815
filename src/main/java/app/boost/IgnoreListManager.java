/*
 * Keeps the user's boost ignore list in memory and lists the cached apps on it. isIgnored loads
 * the set from ignore_list_table through check on first use. getSortedApps walks the cached apps,
 * skips whitelisted and recently accessed ones, keeps the ignored ones and sorts them by their
 * place in the set. check logs elapsed times relative to UserPreferences around the database read.
 */
package app.boost;

import android.content.Context;
import android.database.Cursor;
import android.os.SystemClock;
import android.text.TextUtils;

import cleaner.core.UserPreferences;
import app.cache.PackageCacheManager;
import app.clean.model.AppInfo;
import app.database.BoostDataProvider;
import app.database.BaseDataProvider;
import app.settings.AppWhitelist;
import app.settings.StateChecker;

import util.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;

public class IgnoreListManager extends StateChecker
{
    /**
     * Null until the first check, which always replaces it with a new set in the table's
     * newest-first order.
     */
    public LinkedHashSet<String> ignoredNames = null;
    public BoostDataProvider database;
    
    /**
     * The context is not kept.
     */
    public IgnoreListManager(BoostDataProvider database, Context context)
    {
        this.database = database;
    }

    public boolean isIgnored(String pkgName)
    {
        if (ignoredNames == null)
        {
            // Loads lazily on the first lookup, so that call pays for the query.
            check();
        }
        return ignoredNames.contains(pkgName);
    }
    
    @Override
    public void check()
    {
        Logger.debug("cost_log_database", "IgnoreListManager start = "
                + (System.currentTimeMillis() - UserPreferences.InstanceHolder.INSTANCE.getElapsedTime()));
        BaseDataProvider helper = database;

        final LinkedHashSet<String> result = new LinkedHashSet<String>();
        String[] columns = { "_id", "package_name" };
        Cursor cursor = null;
        try
        {
            long startTime = System.currentTimeMillis() - UserPreferences.InstanceHolder.INSTANCE.getElapsedTime();
            Logger.debug("cost_log_database", "getIgnoreList start1 = " + startTime);
            
            cursor = helper.query(
                    "ignore_list_table", columns, null, null, "_id DESC");

            long queryTime = System.currentTimeMillis() - UserPreferences.InstanceHolder.INSTANCE.getElapsedTime();
            Logger.debug("cost_log_database", "getIgnoreList start2 = " + queryTime);

            if (cursor != null && cursor.moveToFirst())
            {
                do
                {
                    // Column 1 is package_name, by the order of columns above.
                    String packageName = cursor.getString(1);
                    if (!TextUtils.isEmpty(packageName))
                    {
                        result.add(packageName);
                    }
                } while (cursor.moveToNext());
            }
            
            long moveTime = System.currentTimeMillis() - UserPreferences.InstanceHolder.INSTANCE.getElapsedTime();
            Logger.debug("cost_log_database", "getIgnoreList start3 = " + moveTime);
            
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        // Replaces the whole set, as BoostManager does. After a failed query it holds only the rows
        // read before the error, possibly none.
        ignoredNames = result;
    }

    public ArrayList<AppInfo> getSortedApps()
    {
        ArrayList<AppInfo> majorList = new ArrayList<AppInfo>();
        PackageCacheManager cacheManager = PackageCacheManager.instance;
        for (AppInfo app : cacheManager.getCacheItems())
        {
            String packageName = app.packageName;
            // 跳过白名单中的和最近访问过的应用
            if (AppWhitelist.isWhitelisted(packageName)
                    || AppWhitelist.isRecentlyAccessed(packageName, SystemClock.elapsedRealtime()))
            {
                continue;
            }
            
            if (isIgnored(packageName))
            {
                majorList.add(app);
            }
        }
        
        // 按在忽略名单中的位置倒序排列
        Collections.sort(majorList, new Comparator<AppInfo>()
        {
            // Copied into a list once per sort so indexOf can give each name's position.
            public final ArrayList<String> ignoredOrder = new ArrayList<String>(ignoredNames);

            @Override
            public int compare(AppInfo lhs, AppInfo rhs)
            {
                String a = lhs.packageName;
                String b = rhs.packageName;
                int i = ignoredOrder.indexOf(a);
                int j = ignoredOrder.indexOf(b);
                // The larger index sorts first, and the set is newest-first by _id, so the oldest
                // entry ends up first; e.g. names at positions 0 and 2 give 1, so position 2
                // precedes position 0.
                if (i < j)
                    return 1;
                if (i == j)
                    return 0;
                return -1;
            }
        });
       
        return majorList;
    }

    @Override
    public void refresh()
    {
    }

    @Override
    public void notifyChanged()
    {
    }
}
