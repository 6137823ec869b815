/*
 * Checks how AppInitializer records install and last-run version codes in the install_version_sp
 * preferences and how EvsaVanUtil decides an upgraded install. The last-run key is suffixed with
 * DeviceIdUtils.getUniqueId. Each simulated launch changes the installed versionCode through the
 * shadow package manager and clears EvsaVanUtil's loaded flag, so the next check reads the
 * versions again.
 */
package app.evsavan.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.base.device.DeviceIdUtils;
import app.setup.LaunchJobs;

/** AppInitializer at launch: the first launch records the version, a launch after an upgrade is an upgraded install. */
@RunWith(RobolectricTestRunner.class)
public class InstallVersionsTest {

    @Test
    public void firstLaunchRecordsTheVersion() throws Exception {
        Application app = LaunchJobs.firstLaunch();
        SharedPreferences sp = app.getSharedPreferences("install_version_sp", 0);
        // A first launch at versionCode 1 stores 1 both as install version and as last-run
        // version.
        assertEquals(1, sp.getInt("install_version_key", 0));
        assertEquals(1, sp.getInt("last_run_version_key" + DeviceIdUtils.getUniqueId(app), 0));
        assertTrue(sp.getLong("install_and_upgrade_time_key", 0) > 0);
        // Last run equals the current version, so this is not an upgrade.
        assertFalse(EvsaVanUtil.isUpgradedInstall(app));
    }

    @Test
    public void launchAfterAnUpgradeIsAnUpgradedInstall() throws Exception {
        Application app = LaunchJobs.firstLaunch();
        runVersion(app, 2);
        // Last run 1 and now 2: an upgrade, with 1 exposed as getLast_version while the install
        // version stays 1.
        assertTrue(EvsaVanUtil.isUpgradedInstall(app));
        assertEquals(1, EvsaVanUtil.getLast_version());
        assertEquals(1, app.getSharedPreferences("install_version_sp", 0).getInt("install_version_key", 0));
        // The launch before stored 2 as last run, so the same version no longer counts as an
        // upgrade.
        runVersion(app, 2);
        assertFalse(EvsaVanUtil.isUpgradedInstall(app));
    }

    @Test
    public void onlyALowerLastRunVersionCountsAsUpgrade() throws Exception {
        Application app = LaunchJobs.firstLaunch();
        // 0 means no earlier run and is not an upgrade; equal or higher last-run versions are not
        // either; only 4 below 5 counts.
        assertEquals(false, upgradedFrom(app, 0, 5));
        assertEquals(false, upgradedFrom(app, 5, 5));
        assertEquals(true, upgradedFrom(app, 4, 5));
        assertEquals(false, upgradedFrom(app, 6, 5));
    }

    static boolean upgradedFrom(Application app, int lastRun, int current) throws Exception {
        app.getSharedPreferences("install_version_sp", 0).edit()
                .putInt("last_run_version_key" + DeviceIdUtils.getUniqueId(app), lastRun).commit();
        setVersion(app, current);
        EvsaVanUtil.setSVersionsLoaded(false);
        return EvsaVanUtil.isUpgradedInstall(app);
    }

    /** A new launch of the app installed at this version code. */
    static void runVersion(Application app, int versionCode) throws Exception {
        setVersion(app, versionCode);
        EvsaVanUtil.setSVersionsLoaded(false);
        AppInitializer.init(app);
    }

    static void setVersion(Application app, int versionCode) throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        // Changes the returned PackageInfo and installs it again, so later lookups report the new
        // code.
        info.versionCode = versionCode;
        shadowOf(app.getPackageManager()).installPackage(info);
    }
}
