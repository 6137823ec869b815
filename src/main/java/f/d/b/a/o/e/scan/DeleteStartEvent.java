/*
 * An event object with no data, used only as a signal.
 */
package f.d.b.a.o.e.scan;

/** Posted after a row was removed from the clean ignore list. */
public class DeleteStartEvent {
    public DeleteStartEvent() {
    }
}
