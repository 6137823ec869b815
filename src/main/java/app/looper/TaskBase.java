package app.looper;

/**
 * Abstract base of the executor's task types
 * @see AsyncExecutor
 */
public abstract class TaskBase {
}
