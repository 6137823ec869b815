/*
 * Holds waiting tasks and starts the one at the head through startNext. The head is read but not
 * removed, so repeated calls return the same task until something else takes it off the list. The
 * constructor creates a CleanSession worker and points it back at this queue.
 */
package app.task.queue;

import android.content.Context;

import app.job.core.Task;

import java.util.LinkedList;

public class TaskQueue {
    public Task current;//当前任务

    public LinkedList<Task> pending = new LinkedList<>();//等待的任务
    public CleanSession worker;//执行worker
    public Context context;//上下文


    public static TaskQueue instance;


    public TaskQueue(Context context) {
        this.context = context;
        this.worker = new CleanSession(this.context);
        worker.queue = this;//指定暂存的队列
    }

    /**
     * 获取第一个任务，未在运行则启动
     */
    public final void startNext() {
        // An empty queue clears current.
        boolean empty = pending.isEmpty();
        if (empty) {
            current = null;
            return;
        }

        Task first = pending.get(0);
        current = first;
        // When the head's isRunning reports true it is left alone, so a second call doesn't start
        // it again.
        if (!current.isRunning()) {//不是运行中
            current.start();
        }
    }

}
