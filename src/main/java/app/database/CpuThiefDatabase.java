/*
 * Holds the BoostDataProvider that the cpu_thief table is reached through; the class adds no
 * queries of its own.
 */
package app.database;

/**
 * Access to the cpu_thief table (package_name, cpu_usage, cpu_record_count) of boost.db.
 */
public class CpuThiefDatabase {

    public final BoostDataProvider database;

    public CpuThiefDatabase(BoostDataProvider database) {
        this.database = database;
    }
}
