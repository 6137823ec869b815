/*
 * Holds one title string, set at construction and writable afterwards.
 */
package app.model.flag;

public class TitleHolder {
    public String title;

    public TitleHolder(String title) {
        this.title = title;
    }
}
