/*
 * An empty event object; its type alone carries the message.
 */
package app.file.category.event;

/** Posted when the file category sizes were recomputed. */
public class CategoryUpdatedEvent {
    public CategoryUpdatedEvent() {
    }
}
