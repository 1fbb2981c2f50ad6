/*
 * Pairs a Throwable with a handled flag fixed at construction (false with the one-argument
 * constructor) and a mutable value slot that stays null until setValue is called.
 */
package app.core;

public class ErrorHolder {
    public Object value;
    public final Throwable throwable;
    public final boolean handled;

    public ErrorHolder(Throwable th) {
        this.throwable = th;
        this.handled = false;
    }

    public ErrorHolder(Throwable th, boolean z) {
        this.throwable = th;
        this.handled = z;
    }

    public Throwable getThrowable() {
        return this.throwable;
    }

    public Object getValue() {
        return this.value;
    }

    public void setValue(Object obj) {
        this.value = obj;
    }

    public boolean isHandled() {
        return this.handled;
    }
}
