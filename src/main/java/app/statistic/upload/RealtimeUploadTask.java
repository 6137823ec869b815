/*
 * Stores one entry and pushes pending rows to the server on the statistics executor. A user-data
 * gate, read from StatisticAgent, decides order and content. Until it reports success,
 * priority-4096 entries are stored but kept out of uploads, and a successful batch holding a
 * priority-65536 entry sets the flag in the at_statistic preferences. Each upload sends immediate
 * rows, plus non-immediate rows older than the last upload time, in batches of 50. Rows are
 * deleted only for batches that succeed.
 */
package app.statistic.upload;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.fs.statistic.database.StatisticDatabase;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.evsavan.util.EvsaVanUtil;
import app.statistic.StatisticAgent;
import app.statistic.StatisticManager;
import app.statistic.db.StatisticDaoImpl;
import app.statistic.db.StatisticEntry;

import java.util.ArrayList;
import java.util.List;

public class RealtimeUploadTask implements Runnable {

    public StatisticEntry entry;

    public RealtimeUploadTask(StatisticEntry entry ) {
        this.entry = entry;
    }

    @Override
    public void run() {
        EvsaVanUtil.logDebug("实时上传");
        // The create time is stamped when the task runs, not when the record was built. The
        // entry_create_time filter compares against this value.
        entry.createTime = System.currentTimeMillis();
        StatisticDatabase database = StatisticManager.getInstance().database;
        // A priority-4096 entry that arrives before the gate opens is inserted after the upload,
        // so it waits in the table. Every other entry is inserted first and can go out in the same
        // run.
        if (entry.priority == 0x1000 &&
                !StatisticAgent.getInstance().isUploadUserDataSuccess(StatisticAgent.getInstance().appContext)) {
            uploadEntries(StatisticAgent.getInstance().appContext, database);
            ((StatisticDaoImpl) database.statisticDao()).insert(entry);
        } else {
            ((StatisticDaoImpl) database.statisticDao()).insert(entry);
            uploadEntries(StatisticAgent.getInstance().appContext, database);
        }
    }

    public final void uploadEntries(Context context, StatisticDatabase database) {

        boolean isUploadSuccess = StatisticAgent.getInstance().isUploadUserDataSuccess(context);

        // Immediate rows already come sorted by priority, highest first.
        List<StatisticEntry> entries = ((StatisticDaoImpl) database.statisticDao()).findByImmediate(true);

        // entries of priority 0x1000 wait until the user data has been uploaded
        if (!isUploadSuccess) {
            ArrayList<StatisticEntry> list = new ArrayList<StatisticEntry>();
            for (StatisticEntry e : entries) {
                if (e.priority != 0x1000) {
                    list.add(e);
                }
            }
            entries = list;
        }

        // Non-immediate rows join the upload only if they were created before the agent's last
        // upload time. The query mirrors findByImmediate, with that extra bound.
        long offset = StatisticAgent.getInstance().getLastUploadTime(context);
        StatisticDaoImpl dao = (StatisticDaoImpl) database.statisticDao();
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM statistic_entry WHERE entry_immediate= ? AND entry_create_time < ? ORDER BY entry_priority DESC",
                2);
        // Binding 0 selects rows with immediate false; NULL rows are never picked.
        statement.bindLong(1, 0);
        statement.bindLong(2, offset);
        RoomDatabase roomDatabase = dao.database;
        roomDatabase.assertNotSuspendingTransaction();
        Cursor cursor = roomDatabase.query(statement);
        List<StatisticEntry> immediateEntries;
        try {
            int indexOfEntryId = cursor.getColumnIndexOrThrow("entry_id");
            int indexOfData = cursor.getColumnIndexOrThrow("entry_data");
            int indexOfPriority = cursor.getColumnIndexOrThrow("entry_priority");
            int indexOfImmediate = cursor.getColumnIndexOrThrow("entry_immediate");
            int indexOfCreateTime = cursor.getColumnIndexOrThrow("entry_create_time");
            immediateEntries = new ArrayList<StatisticEntry>(cursor.getCount());
            while (cursor.moveToNext()) {
                StatisticEntry item = new StatisticEntry();
                item.entryId = cursor.getLong(indexOfEntryId);
                item.data = cursor.getString(indexOfData);
                item.priority = cursor.getInt(indexOfPriority);
                Integer immediate;
                if (cursor.isNull(indexOfImmediate)) {
                    immediate = null;
                } else {
                    immediate = cursor.getInt(indexOfImmediate);
                }
                item.immediate = immediate == null ? null : Boolean.valueOf(immediate.intValue() != 0);
                item.createTime = cursor.getLong(indexOfCreateTime);
                immediateEntries.add(item);
            }
        } finally {
            cursor.close();
            statement.release();
        }
        // Non-immediate rows are appended after the immediate ones, so each group keeps its own
        // priority order but the combined list is not re-sorted.
        entries.addAll(immediateEntries);
        for (StatisticEntry entry : entries) {
            EvsaVanUtil.logStatistics(entry.data);
        }

        // Example: 120 entries give ceil(120/50) = 3 batches of 50, 50 and 20.
        int BUFFER_SIZE = 50;
        if (entries.size() > 0) {
            int batchCount = (int) Math.ceil(entries.size() * 1.0 / BUFFER_SIZE);
            for (int i = 0; i < batchCount; i++) {
                List<StatisticEntry> list = entries.subList(i * BUFFER_SIZE, Math.min(BUFFER_SIZE * (i + 1), entries.size()));
                if (StatisticManager.getInstance().uploadEvents(list)) {
                    ((StatisticDaoImpl) database.statisticDao()).delete(list.toArray(new StatisticEntry[list.size()]));

                    // After a successful batch, the first priority-65536 entry in it opens the
                    // gate (65536 is the priority DetailInfo gives its records), and the break
                    // stops after one write.
                    if (!StatisticAgent.getInstance().isUploadUserDataSuccess(context)) {
                        for (StatisticEntry e : list) {
                            if (e.priority == 64 * 1024) {
                                SharedPreferences.Editor editor = context.getApplicationContext()
                                        .getSharedPreferences("at_statistic", Context.MODE_PRIVATE).edit();
                                editor.putBoolean("at_statistic_upload_user_data_success", true);
                                editor.apply();
                                break;
                            }
                        }
                    }
                }
            }
        }
    }
}
