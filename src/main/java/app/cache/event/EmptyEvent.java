/*
 * Carries no data; subscribers learn that the refresh happened from its type alone.
 */
package app.cache.event;

/** Posted when the list of launcher (system) packages was refreshed. */
public class EmptyEvent {
    public EmptyEvent() {
    }
}
