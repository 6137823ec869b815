/*
 * Wraps session.scanner.start() so it can be posted to a handler or executor; the scan itself then
 * runs on JunkScanner's own thread.
 */
package app.task.queue;

/**
 * Runnable that starts the session's scanner on whichever thread executes it.
 */
public class ScanStartRunnable implements Runnable {
    public final CleanSession session;

    public ScanStartRunnable(CleanSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        // Starting the scanner is the only thing this runnable does; the session's flags are
        // changed elsewhere.
        session.scanner.start();//扫描开始
    }
}
