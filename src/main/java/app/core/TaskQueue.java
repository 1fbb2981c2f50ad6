/*
 * A FIFO of EventWrapper items chained through their next field. Every method is synchronized on
 * the queue, so head and tail change under one lock. enqueue appends an item and wakes waiting
 * threads, dequeue returns null when the queue is empty, and take waits once for an item before
 * dequeuing.
 */
package app.core;

public final class TaskQueue {

    public EventWrapper head;
    public EventWrapper tail;

    public synchronized void enqueue(EventWrapper eventWrapper) {
        if (eventWrapper == null) {
            throw new NullPointerException("null cannot be enqueued");
        }
        if (tail != null) {
            tail.next = eventWrapper;
            tail = eventWrapper;
        } else if (head == null) {
            head = tail = eventWrapper;
        } else {
            // A head without a tail can only come from direct writes to the public fields, because
            // enqueue and dequeue always update both together.
            throw new IllegalStateException("Head present, but no tail");
        }
        notifyAll();
    }

    public synchronized EventWrapper dequeue() {
        EventWrapper result = head;
        if (head != null) {
            head = head.next;
            if (head == null) {
                tail = null;
            }
        }
        return result;
    }

    public synchronized EventWrapper take(int maxMillisToWait) throws InterruptedException {
        if (head == null) {
            // take waits only once, so a timeout, a spurious wakeup, or another thread taking the
            // item first all make dequeue return null. wait(0) waits with no time limit.
            wait(maxMillisToWait);
        }
        return dequeue();
    }

}
