/*
 * Future that a request fills through its success and error listener methods, while callers block
 * in get until a result, an error or cancellation arrives. Every state change and wait happens
 * under the instance monitor, and setResult and setError wake waiters with notifyAll. The request
 * field must be set for cancel and isCancelled to have any effect.
 */
package com.meizu.comm.core;

import android.os.SystemClock;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ResultFuture<T> implements Future<T>, Response.ResponseListener<T>, Response.ErrorListener {
    public Request<?> request;
    public T value;
    public RequestError error;
    public boolean done = false;

    public static <E> ResultFuture<E> create() {
        return new ResultFuture<E>();
    }

    public final synchronized T awaitResult(Long timeoutMs)
            throws InterruptedException, ExecutionException, TimeoutException {
        // An error takes precedence over a stored value, both before and after waiting.
        if (error != null) {
            throw new ExecutionException(error);
        }

        if (done) {
            return value;
        }

        // Null waits without limit; a zero or negative timeout skips waiting and goes straight to
        // the checks below.
        if (timeoutMs == null) {
            while (!isDone()) {
                wait(0);
            }
        } else if (timeoutMs > 0) {
            long now = SystemClock.uptimeMillis();
            // wait can return early, so the loop re-reads the clock and waits only for the time
            // left; for example, a 500 ms timeout woken at 200 ms waits 300 ms more.
            long deadline = now + timeoutMs;
            while (!isDone() && (now < deadline)) {
                wait(deadline - now);
                now = SystemClock.uptimeMillis();
            }
        }

        if (error != null) {
            throw new ExecutionException(error);
        }

        // Reached when the deadline passed, or the request was cancelled, before any result was
        // set.
        if (!done) {
            throw new TimeoutException();
        }

        return value;
    }

    @Override
    public synchronized void setError(RequestError error) {
        this.error = error;
        notifyAll();
    }

    @Override
    public synchronized void setResult(T value) {
        done = true;
        this.value = value;
        notifyAll();
    }

    @Override
    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        // Cancelling needs the request. mayInterruptIfRunning is not consulted.
        if (request == null) {
            return false;
        }
        if (!isDone()){
            request.cancel();
            return true;
        }
        return false;
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        try {
            return awaitResult(null);
        } catch (TimeoutException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public T get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        // The timeout is converted to milliseconds, for example 2 SECONDS becomes 2000.
        return awaitResult(TimeUnit.MILLISECONDS.convert(timeout, unit));
    }

    @Override
    public boolean isCancelled() {
        Request<?> current = request;
        if (current == null) {
            return false;
        }
        return current.isCanceled();
    }

    @Override
    public synchronized boolean isDone() {
        return done || error != null || isCancelled();
    }
}
