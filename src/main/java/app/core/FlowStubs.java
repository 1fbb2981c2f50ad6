/*
 * Static helper that calls FlowKt.noImpl and, if that call returns, gives back a new
 * KotlinNothingValueException.
 */
package app.core;

import kotlin.KotlinNothingValueException;

import kotlinx.coroutines.flow.FlowKt;

final public class FlowStubs {
    public static KotlinNothingValueException throwUnimplemented() {
        FlowKt.noImpl();
        return new KotlinNothingValueException();
    }
}
