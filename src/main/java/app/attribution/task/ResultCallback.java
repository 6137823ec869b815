/*
 * Receives the result of a channel lookup as a string.
 */
package app.attribution.task;

public interface ResultCallback {

    void onResult(String result);
}
