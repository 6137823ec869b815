/*
 * Holds one content string, set at construction and writable afterwards.
 */
package app.model.flag;

public class NameHolder {
    public String content;

    public NameHolder(String content) {
        this.content = content;
    }
}
