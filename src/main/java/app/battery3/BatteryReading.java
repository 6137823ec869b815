/*
 * Holds one battery sample as four public longs (timestamp, current, present charge and full
 * charge) and renders them as labelled lines of text.
 */
package app.battery3;

public class BatteryReading {
    public long mTimeStamp;
    public long mCurrentNow;
    public long mChargeNow;
    public long mChargeFull;

    @Override
    public String toString() {
        return new StringBuffer()
                .append("mTimeStamp: ").append(mTimeStamp).append("\n")
                .append("mIsCharging: ").append(false).append("\n")
                .append("mCurrentNow: ").append(mCurrentNow).append("\n")
                .append("mChargeNow: ").append(mChargeNow).append("\n")
                .append("mChargeFull: ").append(mChargeFull).append("\n\n")
                .toString();
    }
}
