package app.database;

/**
 * Access to the cpu_thief table (package_name, cpu_usage, cpu_record_count) of boost.db.
 */
public class CpuThiefDatabase {

    public final AppDatabase2 database;

    public CpuThiefDatabase(AppDatabase2 database) {
        this.database = database;
    }
}
