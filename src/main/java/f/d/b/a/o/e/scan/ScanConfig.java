/*
 * Carries the new selection state of the app-cache group.
 */
package f.d.b.a.o.e.scan;

/** Posted when the whole app-cache group is selected (or deselected). */
public class ScanConfig {
    public final boolean selected;

    public ScanConfig(boolean selected) {
        this.selected = selected;
    }
}
