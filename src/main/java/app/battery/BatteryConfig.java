/*
 * Holds a shared mode and factor; getEstimate scales factor by 1 + 0.02 × mode, turning mode 0
 * into 3.
 */
package app.battery;

public class BatteryConfig {
    public static volatile BatteryConfig instance;

    public volatile int mode;

    public volatile double factor = 3145728.0D;

    public synchronized double getEstimate() {
        if (mode == 0) mode = 3;
        return (1.0D + 0.02D * mode) * factor;
    }
}
