/*
 * Residue parent item that can span several paths and packages, and reports folder and file counts
 * for its detail dialog.
 */
package app.clean.model;

import com.at.windfury.cleaner.function.clean.file.FileType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Residue left on storage by an app that is no longer installed.
 */
public class CacheInfo extends CleanParentItem implements ItemCounter {
    public String pathId;
    public String packageName;
    public HashSet<String> packageNames = new HashSet<>();
    public String appName;
    public String label;
    public String title;
    public String filePath;
    public ArrayList<String> pathList = new ArrayList<>();
    /** Media types found inside; selecting such residue asks first. */
    public Set<FileType> fileTypes = new HashSet<>();
    public long fileSize;
    public int dirCount;
    public int fileCount;

    public CacheInfo() {
        super(CleanCategory.RESIDUE);
    }

    @Override
    public String getKey() {
        // Falls back to path when no package name is known.
        return packageName != null ? packageName : path;
    }

    @Override
    public String getName() {
        return title != null ? title : label;
    }

    /**
     * Returns a copy of pathList. When pathList is empty it returns the single inherited path, so
     * path /sdcard/x gives [/sdcard/x]. Callers cannot change pathList through the result.
     */
    @Override
    public List<String> getPaths() {
        if (pathList.isEmpty()) {
            return super.getPaths();
        }
        return new ArrayList<>(pathList);
    }

    @Override
    public int getDirCount() {
        return dirCount;
    }

    @Override
    public int getFileCount() {
        return fileCount;
    }
}
