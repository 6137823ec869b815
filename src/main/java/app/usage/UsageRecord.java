/*
 * Launch statistics of one package; the tracker adds 15000 to totalUseTime per tick. isNew marks
 * records not loaded from the database.
 */
package app.usage;

public class UsageRecord {
    public String packageName;
    public long lastLaunchTime;
    public int launchCount;
    public int totalUseTime;
    public boolean isNew = false;

    public UsageRecord() {
    }

    public UsageRecord(String pkg, int count, long startTime, int totalTime) {
        this.packageName = pkg;
        this.launchCount = count;
        this.lastLaunchTime = startTime;
        this.totalUseTime = totalTime;
    }
}
