/*
 * Holds two candidate sysfs battery uevent paths that differ only in the case of the directory
 * name.
 */
package app.battery3;

/**
 * 电池 uevent 文件的候选路径
 */
public class BatteryPaths {
    public static String[] UEVENT_PATHS = new String[]{
            "/sys/class/power_supply/Battery/uevent",
            "/sys/class/power_supply/battery/uevent"};
}
