/*
 * Carries no state; the constructor accepts a boolean and has an empty body.
 */
package app.model.flag;

public class ToggleArgs {
    public ToggleArgs(boolean flag) {
    }
}
