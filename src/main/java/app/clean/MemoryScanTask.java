/*
 * Runs one memory scan against the shared MemoryScanState. onPreExecute clears the lists and sizes
 * and raises scanning. doInBackground gets the running apps and fills in their memory.
 * onPostExecute turns each app into a MemoryCleanItem, selects those not ignored, sets the
 * selection state and sorts. It then sets scanFinished and asks CleanEventDispatcher to check
 * overall completion. With a callback, it hands the items and sizes to the session before clearing
 * scanning.
 */
package app.clean;

import android.content.Context;

import app.clean.model.MemoryCleanItem;
import app.task.queue.CleanSession.SessionScanCallback;
import f.d.b.a.o.e.scan.FileSizeStat;
import f.d.b.a.o.e.scan.MemorySizeStat;
import app.process.model.RunningAppModel;
import app.settings.ProcessMemoryManager;
import cleaner.core.widget.SelectionState;
import app.task.BackgroundTask;

import util.log.Logger;
import util.StringUtils;

import java.util.Collections;
import java.util.List;

public class MemoryScanTask extends BackgroundTask {
    public final MemoryScanState model;
    public final ProcessMemoryManager scanner;
    public final MemoryScanState.ScanCallback callback;

    public MemoryScanTask(MemoryScanState model, ProcessMemoryManager scanner, MemoryScanState.ScanCallback callback) {
        this.model = model;
        this.scanner = scanner;
        this.callback = callback;
    }

    @Override
    public void onPreExecute() {
        // Needed because onPostExecute only appends and adds; without this reset, a second scan
        // would double the lists and totals.
        this.model.items.clear();
        this.model.selectedItems.clear();
        this.model.totalSize = 0;
        this.model.selectedSize = 0;
        this.model.scanning = true;
    }

    @SuppressWarnings("all")
    @Override
    public Object doInBackground(Object[] params) {
        // The first parameter is the Context.
        Context context = (Context) params[0];
        List<RunningAppModel> allRunningAppModels = scanner.getRunningApps();
        ProcessMemoryManager.fillMemoryInfo(context, allRunningAppModels);
        return allRunningAppModels;
    }

    // Builds the list items, sizes and selection state from the scanned apps.
    @Override
    public void onPostExecute(Object param) {
        List<RunningAppModel> _allRunningAppModels = (List<RunningAppModel>) param;
        // A null result leaves the state empty from onPreExecute, but the scan is still marked
        // finished.
        if (_allRunningAppModels != null) {
            int selectedCount = 0;
            for (int i = 0; i < _allRunningAppModels.size(); i++) {
                RunningAppModel runningAppModel = _allRunningAppModels.get(i);
                MemoryCleanItem item = new MemoryCleanItem(runningAppModel);
                if (!runningAppModel.ignored) {
                    item.setSelected(true);
                    item.expandable = true;
                    selectedCount++;
                    // The long literal keeps the product in long: a memory of 2048 adds 2097152.
                    this.model.selectedSize += runningAppModel.memory * 1024L;
                    this.model.selectedItems.add(item);
                } else {
                    item.expandable = false;
                }
                this.model.items.add(item);
                this.model.totalSize += runningAppModel.memory * 1024L;
            }
            // Three apps with one ignored give MULT_SELECTED; an empty list gives NONE_SELECTED
            // because the count is 0.
            if (selectedCount == 0) {
                this.model.selection = SelectionState.NONE_SELECTED;
            } else if (selectedCount == _allRunningAppModels.size()) {
                this.model.selection = SelectionState.ALL_SELECTED;
            } else {
                this.model.selection = SelectionState.MULT_SELECTED;
            }
            if (!this.model.items.isEmpty()) {
                Collections.sort(this.model.items, this.model.comparator);
            }
        }
        this.model.scanFinished = true;
        CleanEventDispatcher.getInstance().checkScanDone();
        // The callback must be a SessionScanCallback, or the cast throws ClassCastException. The
        // sizes are read from the session's memoryState, not from model.
        if(null != callback){
            ((SessionScanCallback) callback).cleanSession.memoryItems =
                    ((SessionScanCallback) callback).cleanSession.memoryState.items;
            // Logs both sizes. It then adds the full total to the file stat, and the selected size
            // to the memory stat (or 0 when nothing is selected).
            Logger.logArgs(
                    "CleanManager_Scan",
                    new Object[]{StringUtils.newBuilder("运行内存:")
                            .append(((SessionScanCallback) callback).cleanSession.memoryState.totalSize)
                            .append(" -  选中内存: ")
                            .append(((SessionScanCallback) callback).cleanSession.memoryState.selectedSize)
                            .toString()}
            );
            (((SessionScanCallback) callback).cleanSession).eventDispatcher.addFileSize(
                    FileSizeStat.MemoryFileSize,
                    ((SessionScanCallback) callback).cleanSession.memoryState.totalSize
            );
            (((SessionScanCallback) callback).cleanSession).eventDispatcher.addMemorySize(
                    MemorySizeStat.MemoryFileSize,
                    ((SessionScanCallback) callback).cleanSession.memoryState.selection != SelectionState.NONE_SELECTED ?
                            ((SessionScanCallback) callback).cleanSession.memoryState.selectedSize : 0L
            );
        }
        // Cleared last, so scanning stays true until the sizes have been passed on.
        model.scanning = false;
    }
}
