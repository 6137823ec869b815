/*
 * Marker event with no payload; PhoneStateMonitor receives it on the main thread.
 */
package f.d.b.a.o.j.events;

public class MainThreadEvent {

}
