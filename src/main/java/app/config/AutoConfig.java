/*
 * Loading this class calls DeviceIdUtils.init with MyApplication.instance, then sets the shared
 * static mode string to "auto".
 */
package app.config;

import com.at.windfury.cleaner.MyApplication;

import app.base.device.DeviceIdUtils;

public class AutoConfig {
    public static String mode;

    static {

        DeviceIdUtils.init(MyApplication.instance);
        mode = "auto";
    }
}
