/*
 * Lazily created, process-wide holder for uninstall-residue state. The constructor subscribes two
 * listeners to the application event bus, each given this manager. prefetch copies a stored
 * CacheInfo for a package into ValueStore.
 */
package app.clean;

import android.content.Context;

import com.at.windfury.cleaner.MyApplication;

import app.clean.model.CacheInfo;
import app.runtime.ValueStore;
import f.app.cleaner.core.feature.clean.store.CacheInfoStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Residue of removed apps. ready is set while an uninstall started in the app manager runs (the
 * residue then waits in pendingPaths until the residue scan is done); the found residue is handed
 * to the residue screen through ValueStore under the package name.
 */
public class CacheManager {
    public static CacheManager instance;
    public final Context context;
    public boolean ready;
    public final List<String> pendingPaths = new ArrayList<>();

    public CacheManager(Context context) {
        // Keeps the application context so the singleton never holds on to an Activity.
        this.context = context.getApplicationContext();
        MyApplication.eventBus.register(new ResidueFoundListener(this));
        MyApplication.eventBus.register(new ResidueDoneListener(this));
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager(context);
        }
        return instance;
    }

    /**
     * Puts nothing when the store has no entry for the package, so any earlier value under that
     * key stays.
     */
    public static void prefetch(CacheManager manager, String packageName) {
        CacheInfo info = CacheInfoStore.getInstance(manager.context).find(packageName);
        if (info != null) {
            ValueStore.put(packageName, info);
        }
    }
}
