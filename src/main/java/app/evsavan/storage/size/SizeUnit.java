/*
 * Byte units in ascending order from B to TB, each carrying its printed suffix.
 */
package app.evsavan.storage.size;

public enum SizeUnit {
    B("B"),
    KB("KB"),
    MB("MB"),
    GB("GB"),
    TB("TB");

    public final String text;

    SizeUnit(String text) {
        this.text = text;
    }
}
