/*
 * Flag carried by each CleanFileItem, which starts as NONE.
 */
package app.clean.model;

/** Marks special files in the temp-file group. */
public enum FileFlag {
    NONE,
    GALLERY_THUMBNAILS
}
