/*
 * Detects whether an su binary exists by probing directories on disk. check first tries each path
 * from RootUtils.getPaths(), then, if none held su, a fixed list of common directories. Every
 * directory with a hit is added to RootUtils.outputLines, and the outcome is stored in
 * rootAvailable. notifyChanged posts a SimpleMarker on the application event bus, and refresh does
 * nothing.
 */
package app.settings;

import android.content.Context;

import com.at.windfury.cleaner.MyApplication;

import app.model.flag.SimpleMarker;
import app.shell.RootShell;
import app.shell.RootUtils;

import util.StringUtils;
import util.log.Logger;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeoutException;

public class RootChecker extends StateChecker {

    /**
     * Volatile, so a value written by check on one thread is seen by readers on other threads.
     */
    public volatile boolean rootGranted = false;
    public volatile boolean rootAvailable = false;

    public RootShell manager;
    public Context context;

    public RootChecker(Context context){

        Executors.newSingleThreadExecutor();
        this.context = context;
        this.manager = new RootShell(context.getApplicationContext());

    }

    @Override
    public void refresh() {
    }

    @Override
    public void notifyChanged() {

        SimpleMarker m = new SimpleMarker();
        MyApplication.eventBus.post(m);
    }

    @Override
    public void check() {

        // The shared list is cleared so that each run reports only its own hits.
        RootUtils.outputLines.clear();

        boolean returnValue = false;
        
            // first, look for su in each known path
            try {
                // Each entry is joined with "/su", so entries are expected without a trailing
                // slash. An exception here stops the scan but keeps any hits already found, and is
                // only logged.
                for (String path : RootUtils.getPaths()) {
                    if (new File(path + "/su").exists()) {

                        RootUtils.log("su was found here: " + path);
                        RootUtils.outputLines.add(path);
                        returnValue = true;
                    } else {
                        RootUtils.log("su was NOT found here: " + path);

                    }
                }
            } catch (TimeoutException e) {
               Logger.error("RootUtils", "findBinary su error", e);
            } catch (Exception e) {
               Logger.error("RootUtils",
                        StringUtils.concatStrings("su",
                                " was not found, more information MAY be available with Debugging on."), e);
            }

        // secondly, try a more enhanced search
        if (!returnValue) {

            RootUtils.log( "Trying second method");
            RootUtils.log( "Checking for su");

            // Runs only if the first pass found nothing. These entries end in a slash, so
            // concatenation gives for example "/system/xbin/su". Every place is checked, not only
            // up to the first hit.
            String[] places = { "/sbin/", "/system/bin/", "/system/xbin/",
                    "/data/local/xbin/", "/data/local/bin/",
                    "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/" };
            for (String where : places) {
                if (new File(StringUtils.concatStrings(where, "su")).exists()) {
                    RootUtils.log( "su was found here: " + where);
                    RootUtils.outputLines.add(where);
                    returnValue = true;
                } else {
                    RootUtils.log("su was NOT found here: " + where);
                }
            }
        }
        // Written once, after both passes, so readers never see a partial result.
        rootAvailable = returnValue;
        Logger.info("RootManager", new Object[] {String.format("onStartLoader: mIsRootAvailable %1s, mIsGrantedRoot %2s", rootAvailable, rootGranted)});
    }
}
