/*
 * Base task carrying running, started, paused and finished flags. isRunning reports only the
 * running flag, which subclasses must set themselves.
 */
package app.task.queue;

import app.job.core.Task;

/**
 * 抽象的任务
 */
public abstract class AbstractTask implements Task {
    public boolean running = false;
    public boolean started = false;
    public boolean paused = false;
    public boolean finished = false;

    @Override
    public boolean isRunning() {
        return running;
    }
}
