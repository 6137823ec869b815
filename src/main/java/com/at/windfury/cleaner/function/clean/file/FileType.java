/*
 * Seven file kinds, each with a lowercase label. A constant added anywhere but the end would shift
 * the ordinals of the constants after it.
 */
package com.at.windfury.cleaner.function.clean.file;

/**
 * Kind of a file by its extension. The code switches on ordinals, so the order is fixed.
 */
public enum FileType {
    VIDEO("video"),
    MUSIC("music"),
    DOCUMENT("document"),
    APK("apk"),
    IMAGE("image"),
    COMPRESSION("compression"),
    OTHER("other");

    public final String label;

    FileType(String label) {
        this.label = label;
    }
}
