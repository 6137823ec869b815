/*
 * Records the clock time at which the start object was built.
 */
package f.d.b.a.o.e.scan;

/** Posted when the junk scan starts. */
public class ScanStartEvent {
    public final long time = System.currentTimeMillis();
}
