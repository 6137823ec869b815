/*
 * Empty class with no fields; ProcessStarter posts one on the application event bus.
 */
package app.model.flag;

public class EventMarker {
}
