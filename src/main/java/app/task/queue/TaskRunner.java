package app.task.queue;

/**
 * Runnable that starts the session's scanner on whichever thread executes it.
 */
public class TaskRunner implements Runnable {
    public final CleanSession session;

    public TaskRunner(CleanSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        // Starting the scanner is the only thing this runnable does; the session's flags are
        // changed elsewhere.
        session.scanner.start();//扫描开始
    }
}
