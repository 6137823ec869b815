/*
 * Does nothing unless enabled is set and the application instance exists. Otherwise each call
 * queues one append to a named file under getFilesDir on a single worker thread, so writes keep
 * call order and never block the caller.
 */
package app.log;

import com.at.windfury.cleaner.MyApplication;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Appends debug lines to a file in the app's files folder, on its own thread.
 */
public class AsyncLogger {

    public static boolean enabled = false;
    public static final ExecutorService writer = Executors.newSingleThreadExecutor();

    public static void log(final String msg, final String fileName) {
        if (!enabled || MyApplication.instance == null) {
            return;
        }
        // The file path is resolved on the calling thread; msg is written exactly as given, with
        // no newline added.
        final File file = new File(MyApplication.instance.getFilesDir(), fileName);
        writer.execute(new Runnable() {
            @Override
            public void run() {
                try (FileWriter out = new FileWriter(file, true)) {
                    out.write(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
