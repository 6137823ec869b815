/*
 * Holds one final boolean; loading the class constructs a true and a false instance whose
 * references are not stored.
 */
package app.model.flag;

public class BoolConstants {

    public final boolean flag;

    static {
        new BoolConstants(true);
        new BoolConstants(false);
    }

    public BoolConstants(boolean flag) {
        this.flag = flag;
    }
}
