/*
 * One stored statistics row; its fields map to the statistic_entry columns.
 */
package app.statistic.db;

public class StatisticEntry {

    public long entryId;

    public String data;


    public int priority;

    public Boolean immediate;


    public long createTime;
}
