/*
 * Holds executors shared by the whole app; the constructor is private, so the class cannot be
 * instantiated.
 */
package lib.concurrent.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared executors. {@link #background} runs work one task at a time off the main thread
 * (GlobalReceiver's alarms).
 */
public final class TaskExecutors {

    /**
     * The single thread runs tasks in submission order, so two alarms never run at the same time.
     */
    public static final ExecutorService background = Executors.newSingleThreadExecutor();

    private TaskExecutors() {
    }
}
