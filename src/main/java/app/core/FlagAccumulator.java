/*
 * Keeps one process-wide long bit set that addFlags ORs new bits into with compare-and-set.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public class FlagAccumulator {
    public static final AtomicReference<Long> flags = new AtomicReference<>(0L);

    // 以 CAS 方式按位合并标志，最多尝试 5 次
    public static void addFlags(long flag) {
        int counter = 0;
        while (true) {
            // After five failed compare-and-set attempts the call returns without merging its
            // bits.
            if (counter++ >= 5) {
                return;
            }
            long cur = flags.get();
            long next = cur | flag;
            if (flags.compareAndSet(cur, next)) {
                return;
            }
        }
    }
}
