package app.looper;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.MessageQueue;

import app.evsavan.util.EvsaVanUtil;
import util.log.Logger;

import java.lang.reflect.Field;

/**
 * Holds a single background handler thread and a handler bound to the main thread.
 * Pending callbacks can be cancelled on both handlers.
 */
public class AsyncExecutor {
	public Handler workerHandler;
	public Handler mainHandler;
	public MessageQueue queue;
	public HandlerThread thread;
	public int poolSize = 1;
	public class Guard extends TaskBase {
	}
	public Guard guard;

	public AsyncExecutor() {
		// pool size, kept between 1 and 6
		poolSize = 2;
		if (poolSize < 1) {
			poolSize = 1;
		}
		if (poolSize > 6) {
			poolSize = 6;
		}
		guard = new Guard();
		thread = new HandlerThread("commerce-single-async-thread");
		thread.start();
		workerHandler = new Handler(thread.getLooper());
		// handler bound to the main thread
		mainHandler = new Handler(Looper.getMainLooper());
		if (Looper.getMainLooper() == Looper.myLooper()) {
			queue = Looper.myQueue();
		} else {
			Object mainQueue = null;
			try {
				Looper mainLooper = Looper.getMainLooper();
				Field field = EvsaVanUtil.findField(mainLooper.getClass(), "mQueue");
				field.setAccessible(true);
				mainQueue = field.get(mainLooper);
			} catch (Throwable e) {
				Logger.log("dev", null, new Object[] {"error->", e});
			}
			if (mainQueue instanceof MessageQueue) {
				queue = (MessageQueue) mainQueue;
			} else {
				mainHandler.post(new Runnable() {

					@Override
					public void run() {
						queue = Looper.myQueue();
					}
				});
			}
		}
	}
	/**
	 * Default instance
	 */
	public static AsyncExecutor instance;
	/**
	 * Get the default instance of the Async Executor
	 * @return the singleton instance
	 */
	public static AsyncExecutor getInstance() {
		if (instance == null) {
			instance = new AsyncExecutor();
		}
		return instance;
	}

	/**
	 * Removes the runnable from both the worker and the main handler.
	 */
	public void cancel(Runnable runnable) {
		if (guard == null) {
			throw null;
		}
		workerHandler.removeCallbacks(runnable);
		mainHandler.removeCallbacks(runnable);
	}
}
