/*
 * Holds one label string, set at construction and writable afterwards.
 */
package app.model.flag;

public class LabelHolder {
    public String label;

    public LabelHolder(String label) {
        this.label = label;
    }
}
