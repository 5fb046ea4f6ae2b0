/*
 * Wraps a task for SerialExecutor; the finally block starts the next queued task even when this
 * one throws, so a failing task does not stop the queue.
 */
package com.meizu.comm.debug;

public class SerialTask implements Runnable {

    public final AsyncExecutor.SerialExecutor owner;
    public final Runnable task;

    public SerialTask(final AsyncExecutor.SerialExecutor owner, final Runnable task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } finally {
            owner.scheduleNext();
        }
    }
}
