/*
 * Holds one text string, set at construction and writable afterwards.
 */
package app.model.flag;

public class TextHolder {
    public String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
