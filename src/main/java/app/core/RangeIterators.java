/*
 * Gives Java callers a Kotlin IntRange iterator covering start through end inclusive.
 */
package app.core;

import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;

public final class RangeIterators {

    public static IntIterator rangeIterator(int start, int end) {
        return new IntRange(start, end).iterator();
    }
}
