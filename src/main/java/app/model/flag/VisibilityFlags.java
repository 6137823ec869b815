/*
 * Two mutable booleans; the one-argument constructor sets primary and leaves secondary false,
 * while the two-argument constructor sets both.
 */
package app.model.flag;

public class VisibilityFlags {
    public boolean primary;
    public boolean secondary;

    public VisibilityFlags(boolean primaryFlag) {
        primary = primaryFlag;
        secondary = false;
    }

    public VisibilityFlags(boolean primaryFlag, boolean secondaryFlag) {
        secondary = secondaryFlag;
        primary = primaryFlag;
    }
}
