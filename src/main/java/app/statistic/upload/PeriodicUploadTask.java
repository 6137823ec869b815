/*
 * Sends every stored non-immediate entry, highest priority first, in batches of batchSize, and
 * deletes a batch's rows only after uploadEvents reports success.
 */
package app.statistic.upload;

import com.fs.statistic.database.StatisticDatabase;

import app.evsavan.util.EvsaVanUtil;
import app.statistic.StatisticManager;
import app.statistic.db.StatisticDaoImpl;
import app.statistic.db.StatisticEntry;

import java.util.List;

public class PeriodicUploadTask implements Runnable {

    public int batchSize;

    public PeriodicUploadTask(int batchSize) {
        this.batchSize = batchSize;
    }

    @Override
    public void run() {
        EvsaVanUtil.logDebug("定时上传");
        StatisticDatabase database = StatisticManager.getInstance().database;
        List<StatisticEntry> entries = ((StatisticDaoImpl) database.statisticDao()).findByImmediate(false);
        for (StatisticEntry entry : entries) {
            EvsaVanUtil.logStatistics(entry.data);
        }
        if (entries.size() > 0) {
            // Example: 7 entries with batchSize 3 give ceil(7/3) = 3 batches, covering indexes
            // 0-2, 3-5 and 6.
            int batchCount = (int) Math.ceil(entries.size() * 1.0 / batchSize);
            for (int i = 0; i < batchCount; i++) {
                List<StatisticEntry> list = entries.subList(i * batchSize, Math.min(batchSize * (i + 1), entries.size()));
                // A failed batch stays in the table for a later run, and the batches after it are
                // still tried.
                if (StatisticManager.getInstance().uploadEvents(list)) {
                    ((StatisticDaoImpl) database.statisticDao()).delete(list.toArray(new StatisticEntry[list.size()]));
                }
            }
        }
    }

}
