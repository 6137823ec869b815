/*
 * RetentionTracker.CallbackDispatcher casts its targets to Task and calls execute on them.
 */
package tracking;

public interface Task {
    void execute();
}
