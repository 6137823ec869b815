/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package app.model.flag;

public class ResultMarker {
}
