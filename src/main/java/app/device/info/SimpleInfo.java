/*
 * Device-info record serialized with Gson into a StatisticEntry of priority 0x1000 (4096).
 * RealtimeUploadTask holds back entries of that priority until the user-data upload is recorded as
 * successful.
 */
package app.device.info;

import android.content.Context;

import app.statistic.db.StatisticEntry;

import com.google.gson.Gson;

public class SimpleInfo extends DeviceInfo {

    public String aa;
    public String af;
    public String ga;
    public String re;

    public SimpleInfo(Context context, Builder builder) {
        super(context);
    }

    @Override
    public StatisticEntry buildEntry() {
        StatisticEntry entry = new StatisticEntry();
        entry.data = new Gson().toJson(this);
        entry.priority = 0x1000;
        return entry;
    }


    public static class Builder {
        public SimpleInfo create(Context context) {
            return new SimpleInfo(context, this);
        }
    }
}
