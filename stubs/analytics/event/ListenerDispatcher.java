// Stand-in for the analytics SDK's listener list: keeps the registered targets and hands each to
// notifyListener when notified (while enabled).
package analytics.event;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ListenerDispatcher {

    public boolean enabled;
    public final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();

    public ListenerDispatcher(boolean enabled) {
        this.enabled = enabled;
    }

    public void register(Object target) {
        if (!listeners.contains(target)) {
            listeners.add(target);
        }
    }

    public void unregister(Object target) {
        listeners.remove(target);
    }

    public void notifyListeners(Object... args) {
        if (!enabled) {
            return;
        }
        for (Object target : listeners) {
            notifyListener(target, args);
        }
    }

    public abstract void notifyListener(Object target, Object[] methodArgs);
}
