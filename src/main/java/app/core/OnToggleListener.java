/*
 * Callback receiving a toggle's previous state and its new state.
 */
package app.core;

public interface OnToggleListener {
    void onToggleChanged(boolean oldState, boolean newState);
}
