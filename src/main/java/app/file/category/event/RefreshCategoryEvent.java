/*
 * Carries no data; posting an instance is the whole request.
 */
package app.file.category.event;

/** Post to have the file category sizes recomputed. */
public class RefreshCategoryEvent {
    public RefreshCategoryEvent() {
    }
}
