/*
 * Service connection that passes the binder from onServiceConnected to a single caller of
 * takeBinder through a one-slot blocking queue.
 */
package app.ads;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

public final class AdServiceConnection implements ServiceConnection {
    public boolean connected = false;
    /**
     * Capacity one: a second onServiceConnected before the binder is taken blocks in put.
     */
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    public AdServiceConnection(ServiceBase base) {
    }

    /**
     * Single use: a second call throws IllegalStateException, while the first blocks until a
     * binder arrives.
     */
    public IBinder takeBinder() throws InterruptedException {
        if (this.connected) {
            throw new IllegalStateException();
        }
        this.connected = true;
        return this.binderQueue.take();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            this.binderQueue.put(service);
            return;
        } catch (InterruptedException e) {
            return;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
