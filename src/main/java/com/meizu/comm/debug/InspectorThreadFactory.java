/*
 * Creates pool threads named InspectorTask #1, #2 and so on; the atomic counter keeps the numbers
 * distinct across concurrent calls.
 */
package com.meizu.comm.debug;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <p>线程池工厂类</p>
 */
public final class InspectorThreadFactory implements ThreadFactory {
    public final AtomicInteger threadCounter = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "InspectorTask #" + threadCounter.getAndIncrement());
    }
}
