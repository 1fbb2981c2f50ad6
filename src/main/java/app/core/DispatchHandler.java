/*
 * Queues events from any thread and dispatches them to an EventBus on the handler's looper in
 * time-limited batches. enqueue wraps the event, adds it to the shared TaskQueue and posts a
 * message only when none is pending. handleMessage drains the queue until it is empty or
 * timeSliceMs has passed, then reposts itself so other looper work can run between batches.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public class DispatchHandler extends Handler implements EventDispatcher {
    /**
     * True while a drain message is posted or running, so enqueue posts at most one message for
     * any number of queued events.
     */
    public boolean scheduled;
    public final EventBus dispatcher;
    public final TaskQueue queue;
    public final int timeSliceMs;

    public DispatchHandler(EventBus jsDispatcher, Looper looper, int i) {
        super(looper);
        dispatcher = jsDispatcher;
        timeSliceMs = i;
        queue = new TaskQueue();
    }


    @Override
    public void enqueue(DispatchKey dispatchKey, Object obj) {
        EventWrapper wrapper = EventWrapper.obtain(dispatchKey, obj);


        // Adding the item and testing the flag happen under one lock, matching the locked empty
        // check in handleMessage.
        synchronized (this) {
            queue.enqueue(wrapper);
            if (!scheduled) {
                scheduled = true;
                if (!sendMessage(obtainMessage())) {
                    throw new DispatchException("Could not send handler message");
                }
            }
        }
    }


    @Override
    public void handleMessage(Message message) {

        try {
            long uptimeMillis = SystemClock.uptimeMillis();
            while (true) {

                // The first dequeue is unlocked; only an empty result is rechecked under the lock,
                // so an event enqueued in between is either dequeued here or finds scheduled false
                // and posts a new message.
                EventWrapper dequeue = queue.dequeue();
                if (dequeue == null) {
                    synchronized (this) {
                        dequeue = queue.dequeue();
                        if (dequeue == null) {
                            scheduled = false;
                            return;
                        }
                    }
                }
                dispatcher.dispatch(dequeue);
                long uptimeMillis2 = SystemClock.uptimeMillis();
                // With timeSliceMs 16, events keep dispatching until at least 16 ms have passed
                // since this message began; the rest wait for the reposted message.
                if (uptimeMillis2 - uptimeMillis >= timeSliceMs) {
                    if (!sendMessage(obtainMessage())) {
                        throw new DispatchException("Could not send handler message");
                    }
                    scheduled = true;
                    return;
                }
            }
        } catch (Throwable th) {
            // Clearing the flag when dispatch throws lets the next enqueue post a fresh message
            // instead of waiting on a drain that has ended.
            scheduled = false;
            throw th;
        }
    }
}
