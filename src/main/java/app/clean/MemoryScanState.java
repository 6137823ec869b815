/*
 * Holds the results of the latest memory scan in one lazily created shared instance: all items,
 * the selected ones, their byte totals, the selection state and the scanning flags. MemoryScanTask
 * resets and fills these fields, and sorts the items with the comparator here.
 */
package app.clean;

import android.content.Context;

import app.clean.model.MemoryCleanItem;
import app.runtime.LauncherModel;
import app.settings.NotificationChecker;
import cleaner.core.widget.SelectionState;

import com.at.windfury.cleaner.MyApplication;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class MemoryScanState {
    public Context context = null;
    public ArrayList<MemoryCleanItem> items = null;
    public SelectionState selection = null;
    public long totalSize = 0;
    public long selectedSize = 0;
    public List<MemoryCleanItem> selectedItems = null;
    /**
     * Volatile, so a write from one thread is seen by reads on another.
     */
    public volatile boolean scanning = false;
    public boolean scanFinished;

    public static MemoryScanState getInstance() {
        if (instance == null) {
            instance = new MemoryScanState();
        }
        return instance;
    }

    public boolean isScanMemoryJunk() {
        // Boolean.valueOf yields true only for the text true in any letter case; a missing or
        // other value gives false.
        return Boolean.valueOf(settings.settings.settings.get("scan_memory_junk"));
    }

    public MemoryScanState() {
        this.context = MyApplication.instance;
        this.items = new ArrayList<MemoryCleanItem>();
        this.selectedItems = new ArrayList<MemoryCleanItem>();
        this.selection = SelectionState.NONE_SELECTED;
        this.settings = LauncherModel.getInstance().settings;
    }

    public NotificationChecker settings;
    public static MemoryScanState instance;

    // Ignored apps go last; the rest are ordered by memory, largest first.
    public Comparator<MemoryCleanItem> comparator = new Comparator<MemoryCleanItem>() {
        @Override
        public int compare(MemoryCleanItem left, MemoryCleanItem right) {
            // Example: non-ignored apps using 300 and 500 sort as 500 then 300. Long.compare
            // avoids the overflow that subtraction could hit.
            if (left.memoryInfo.ignored && !right.memoryInfo.ignored)
                return 1;
            if (!left.memoryInfo.ignored && right.memoryInfo.ignored)
                return -1;
            return Long.compare(right.memoryInfo.memory, left.memoryInfo.memory);
        }
    };

    /**
     * Empty; MemoryScanTask casts its callback to SessionScanCallback.
     */
    public interface ScanCallback {
    }
}
