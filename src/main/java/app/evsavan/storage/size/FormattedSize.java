/*
 * A mutable holder for a size already converted to one unit, kept so it can be printed.
 */
package app.evsavan.storage.size;

/**
 * A size scaled to its unit: value 1.5f, text "1.50", unit GB. toString gives text + unit,
 * e.g. "1.50GB".
 */
public class FormattedSize {

    public float value;
    public String text;
    public SizeUnit unit;

    public FormattedSize(float value, String text, SizeUnit unit) {
        this.value = value;
        this.text = text;
        this.unit = unit;
    }

    @Override
    public String toString() {
        // A null text prints as an empty string, so toString gives only the suffix, e.g. "GB";
        // unit must be set.
        return (text == null ? "" : text) + unit.text;
    }
}
