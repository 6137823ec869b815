/*
 * Empty type; callers cast to StatisticDaoImpl to reach its queries.
 */
package app.statistic.db;

public interface StatisticDao {
}
