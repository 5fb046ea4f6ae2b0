/*
 * Provides a shared thread pool and a serial executor built on it. execute() on the singleton
 * routes every task through the serial executor, so submitted tasks run one at a time, in
 * submission order, on pool threads.
 */
package com.meizu.comm.debug;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * <p>异步执行器</p>
 */
public class AsyncExecutor {
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 8 processors this gives min(7, 4) = 4 core threads; with 2 processors it gives max(2,
     * 1) = 2.
     */
    public static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    public static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
    public static final ThreadFactory THREAD_FACTORY = new InspectorThreadFactory();
    public static final BlockingQueue<Runnable> POOL_QUEUE = new LinkedBlockingQueue<Runnable>(128);
    /**
     * 线程池执行器
     */
    public static final Executor THREAD_POOL_EXECUTOR;

    static {
        final ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(
                CORE_POOL_SIZE, MAX_POOL_SIZE, 30, TimeUnit.SECONDS, POOL_QUEUE, THREAD_FACTORY);
        // Idle core threads also end after the 30 s keep-alive, so the pool can shrink to zero
        // threads.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        THREAD_POOL_EXECUTOR = threadPoolExecutor;
    }

    /**
     * 串行执行器
     */
    public static final Executor SERIAL_EXECUTOR = new SerialExecutor();


    static class SerialExecutor implements Executor {

        public final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
        public Runnable active;

        @Override
        public synchronized void execute(final Runnable r) {
            tasks.offer(new SerialTask(this, r));
            // active is null only when no wrapped task is queued in or running on the pool.
            // SerialTask calls scheduleNext() when its task ends, which starts the next one.
            if (active == null) {
                scheduleNext();
            }
        }

        public synchronized void scheduleNext() {
            if ((active = tasks.poll()) != null) {
                THREAD_POOL_EXECUTOR.execute(active);
            }
        }
    }

    public AsyncExecutor() {
    }

    public static final AsyncExecutor INSTANCE = new AsyncExecutor();

    public static AsyncExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        SERIAL_EXECUTOR.execute(runnable);
    }
}
