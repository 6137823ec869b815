/*
 * Mutable float x and y offsets, plus a static instance field that is null until assigned.
 */
package app.model.flag;

public class OffsetHolder {
    public float offsetX;
    public float offsetY;
    public static OffsetHolder instance;
}
