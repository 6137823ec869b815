/*
 * Lifecycle contract for queued jobs: query running state, start, stop or cancel.
 */
package app.job.core;

/**
 * A job of the scan queue.
 */
public interface Task {
    boolean isRunning();

    void start();

    void stop();

    void cancel();
}
