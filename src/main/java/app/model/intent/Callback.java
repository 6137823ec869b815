/*
 * Generic interface with a type parameter T and no methods to implement.
 */
package app.model.intent;

public interface Callback<T> {
}
