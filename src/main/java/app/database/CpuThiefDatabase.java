package app.database;

/**
 * The cpu_thief table's access, through the app database.
 */
public class CpuThiefDatabase {
    public final AppDatabase2 database;

    public CpuThiefDatabase(AppDatabase2 database) {
        this.database = database;
    }
}
