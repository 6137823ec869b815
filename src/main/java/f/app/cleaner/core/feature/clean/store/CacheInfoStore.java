/*
 * Looks up the leftover paths of an uninstalled package through a lazily created singleton. On the
 * first find, it loads the whole path list and the localized name map from ResidueDataProvider.
 * Every later lookup scans that in-memory list and merges all entries of the package into the
 * first one found.
 */
package f.app.cleaner.core.feature.clean.store;

import android.content.Context;

import app.clean.model.CacheInfo;
import app.database.ResidueDataProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The leftover paths an app keeps after it is removed, from the residue database (read once).
 */
public class CacheInfoStore {
    public static CacheInfoStore instance;
    public final Context context;
    public List<CacheInfo> residues;
    public Map<String, String> appNames;

    public CacheInfoStore(Context context) {
        // Keeps the application context, so the process-wide singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized CacheInfoStore getInstance(Context context) {
        if (instance == null) {
            instance = new CacheInfoStore(context);
        }
        return instance;
    }

    /**
     * The package's residue with all its paths and its name in the device language, or null when
     * the residue data knows no path of it.
     */
    public synchronized CacheInfo find(String packageName) {
        // Loading happens once. Because a null result becomes an empty list, the data is not
        // re-read even when it was missing.
        if (residues == null) {
            if (ResidueDataProvider.instance == null) {
                ResidueDataProvider.instance = new ResidueDataProvider(context);
            }
            List<CacheInfo> paths = ResidueDataProvider.instance.loadResiduePaths();
            Map<String, String> names = ResidueDataProvider.instance.loadLangMap();
            residues = paths == null ? new ArrayList<CacheInfo>() : paths;
            // The name map may stay null, in which case found residues keep whatever appName they
            // had.
            appNames = names;
        }
        CacheInfo found = null;
        for (CacheInfo info : residues) {
            if (!packageName.equals(info.packageName)) {
                continue;
            }
            if (found == null) {
                found = info;
                if (appNames != null) {
                    // The key is the package and the device language, for example
                    // "com.example#en". A missing key sets appName to null.
                    found.appName = appNames.get(packageName + "#" + Locale.getDefault().getLanguage());
                }
            } else {
                // Later entries of the same package add their paths to the first entry. That entry
                // is the cached object itself, so its list grows in place.
                found.pathList.addAll(info.pathList);
            }
        }
        return found;
    }
}
