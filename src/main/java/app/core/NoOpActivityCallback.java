/*
 * onActivity accepts an Activity and does nothing with it.
 */
package app.core;

import android.app.Activity;

public final class NoOpActivityCallback {
    public void onActivity(Activity activity) { }
}
