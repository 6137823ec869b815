/*
 * Two values that say whether the selection is empty.
 */
package f.d.b.a.o.e.scan;

/** Posted after a selection change: NONE when nothing is selected, NOT_NOTE otherwise. */
public enum NoteType {
    NONE,
    NOT_NOTE
}
