/*
 * Device-info record that adds its own public fields to the shared DeviceInfo ones and serializes
 * the whole object with Gson into a StatisticEntry of priority 65536, the highest of the three
 * record kinds.
 */
package app.device.info;

import android.content.Context;

import app.statistic.db.StatisticEntry;

import com.google.gson.Gson;

public class DetailInfo extends DeviceInfo {

    public String la;
    public String md;
    public int mp;
    public int uo;
    public String os;
    public String rm;
    public String at;

    public DetailInfo(Context context, Builder builder) {
        super(context);
    }

    public static class Builder {
        public DetailInfo create(Context context) {
            return new DetailInfo(context, this);
        }
    }

    @Override
    public StatisticEntry buildEntry() {
        StatisticEntry entry = new StatisticEntry();
        // Gson writes the public fields of this class and of DeviceInfo, and leaves null fields
        // out by default.
        entry.data = new Gson().toJson(this);
        entry.priority = 64 * 1024;
        return entry;
    }
}
