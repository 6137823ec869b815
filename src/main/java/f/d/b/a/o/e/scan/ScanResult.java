/*
 * Records the clock time at which the result object was built.
 */
package f.d.b.a.o.e.scan;

/** Posted when the junk scan has finished every category. */
public class ScanResult {
    public final long time = System.currentTimeMillis();
}
