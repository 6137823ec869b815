/*
 * Carries no state; the constructor accepts a string and has an empty body.
 */
package app.model.flag;

public class TextArgs {
    public TextArgs(String text) {
    }
}
