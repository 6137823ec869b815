/*
 * Parent item for one file. Its path, name and size are read from the File once at construction
 * and never refreshed.
 */
package app.clean.model;

import java.io.File;

/** One file (temp, APK or big file) found on storage. */
public class CleanFileItem extends CleanParentItem {
    public FileFlag fileFlag = FileFlag.NONE;
    /** Whether the file was checked before the last toggle. */
    public boolean isChecked;

    public CleanFileItem(CleanCategory category, File file) {
        super(category);
        this.path = file.getAbsolutePath();
        this.name = file.getName();
        // File.length() returns 0 for a missing file, so such an item shows zero bytes.
        this.size = file.length();
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        this.isChecked = checked;
    }
}
