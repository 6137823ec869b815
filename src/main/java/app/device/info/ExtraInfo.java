/*
 * Device-info record that adds its own public fields to the shared DeviceInfo ones and serializes
 * itself with Gson into a StatisticEntry of priority 1. In priority-ordered reads it sorts after
 * SimpleInfo (4096) and DetailInfo (65536) records.
 */
package app.device.info;

import android.content.Context;

import app.statistic.db.StatisticEntry;

import com.google.gson.Gson;

public class ExtraInfo extends DeviceInfo {

    public String ac;
    public String sr;
    public String at;
    public String oj;
    public String ob;
    public String tb;
    public String et;
    public String op;
    public String mk;

    public ExtraInfo(Context context, Builder builder) {
        super(context);
    }

    public static class Builder {
        public ExtraInfo create(Context context) {
            return new ExtraInfo(context, this);
        }
    }

    @Override
    public StatisticEntry buildEntry() {
        StatisticEntry entry = new StatisticEntry();
        entry.data = new Gson().toJson(this);
        entry.priority = 1;
        return entry;
    }
}
