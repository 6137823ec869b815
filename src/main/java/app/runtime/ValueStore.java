/*
 * Process-wide map backed by ConcurrentHashMap; put stores or replaces a value, take removes and
 * returns it, and a null key or value throws NullPointerException.
 */
package app.runtime;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ValueStore {

    public static final ValueStore INSTANCE = new ValueStore();
    public final Map<String, Object> values = new ConcurrentHashMap<>();

    public static void put(String key, Object value) {
        INSTANCE.values.put(key, value);
    }

    public static Object take(String key) {
        return INSTANCE.values.remove(key);
    }
}
