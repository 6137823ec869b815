/*
 * Parent row wrapping a RunningAppModel. It is keyed and pathed by the package name, labelled by
 * the app name when present, and starts unselected.
 */
package app.clean.model;

import app.process.model.RunningAppModel;
import cleaner.core.widget.SelectionState;

/** A running app of the memory group; its size is the app's memory in bytes. */
public class MemoryCleanItem extends CleanParentItem {
    public final RunningAppModel memoryInfo;
    public boolean expandable;

    public MemoryCleanItem(RunningAppModel memoryInfo) {
        super(CleanCategory.MEMORY);
        this.memoryInfo = memoryInfo;
        this.name = memoryInfo.appName != null ? memoryInfo.appName : memoryInfo.packageName;
        this.path = memoryInfo.packageName;
        // Negative values clamp to 0 before the multiply by 1024, so memory 2048 gives 2,097,152
        // bytes.
        this.size = Math.max(0L, memoryInfo.memory) * 1024L;
        this.selectState = SelectionState.NONE_SELECTED;
    }

    /**
     * Unlike setChecked, this also records the choice on memoryInfo.selected.
     */
    public void setSelected(boolean selected) {
        selectState = selected ? SelectionState.ALL_SELECTED : SelectionState.NONE_SELECTED;
        memoryInfo.selected = selected;
    }

    @Override
    public String getKey() {
        return memoryInfo.packageName;
    }
}
