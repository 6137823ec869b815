/*
 * Field-less class exposing one shared EMPTY instance, created when the class loads.
 */
package app.model.flag;

public class EmptyHolder {
    public static final EmptyHolder EMPTY = new EmptyHolder();
}
