/*
 * Runs startup setup under a class-level lock. It sets up the device id, loads install versions
 * and loads them once more if they are not marked loaded, then runs the upgraded-install check.
 */
package app.evsavan.util;

import android.content.Context;

import app.base.device.DeviceIdUtils;

public class AppInitializer {

    public static synchronized void init(Context context) {
        // 设备ID
        DeviceIdUtils.initDeviceId(context);
        EvsaVanUtil.loadInstallVersions(context);
        if (!EvsaVanUtil.getSVersionsLoaded()){
            EvsaVanUtil.loadInstallVersions(context);
        }
        int version = EvsaVanUtil.getLast_run_version();
        EvsaVanUtil.isUpgradedInstall(context);
    }
}
