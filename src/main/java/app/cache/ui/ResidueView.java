/*
 * Screen callbacks; ResidueCleaner calls refreshList, setProgress and onDataChanged, while the
 * other methods name scan, delete and clean phase events for the implementing screen.
 */
package app.cache.ui;

public interface ResidueView {
    void refreshList();

    void onDeleteStart();

    void onDeleteEnd();

    void onItemRemoved(int position);

    void onCleanFinished();

    void onDataChanged();

    void setProgress(float progress);

    void expandGroup(int groupPosition);

    void startClean();

    void onScanStart();

    void onScanResume();

    void onScanFinish();
}
