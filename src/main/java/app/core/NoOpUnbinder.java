/*
 * A shared Butterknife Unbinder whose unbind call does nothing.
 */
package app.core;

import butterknife.Unbinder;

public final class NoOpUnbinder implements Unbinder {
    public static final NoOpUnbinder INSTANCE = new NoOpUnbinder();

    @Override
    public final void unbind() {
    }
}
