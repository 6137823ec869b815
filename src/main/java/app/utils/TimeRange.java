/*
 * Mutable pair of long start and end values, both starting at 1.
 */
package app.utils;

public class TimeRange {

    public long start = 1;
    public long end = 1;
}
