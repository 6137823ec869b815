/*
 * Carries no state; the constructor accepts a boolean and has an empty body.
 */
package app.model.flag;

public class VisibleArgs {
    public VisibleArgs(boolean visible) {
    }
}
