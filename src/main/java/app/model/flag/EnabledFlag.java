/*
 * Holds one boolean enabled value, set at construction and writable afterwards.
 */
package app.model.flag;

public class EnabledFlag {
    public boolean enabled;

    public EnabledFlag(boolean enabled) {
        this.enabled = enabled;
    }
}
