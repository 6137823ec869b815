/*
 * Holds one boolean active value, fixed when the object is constructed.
 */
package app.model.flag;

public class ActiveFlag {
    public final boolean active;

    public ActiveFlag(boolean active) {
        this.active = active;
    }
}
