/*
 * Shows Android toasts using a Context set through setContext. The showFresh methods build a new
 * Toast on every call. The show methods reuse one cached Toast and change only its text. The int
 * durations passed are 0 and 1, the values of Toast.LENGTH_SHORT and Toast.LENGTH_LONG.
 */
package app.core;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    /**
     * Must be set before any toast is created, since every factory reads it.
     */
    public static Context context;
    public static Toast toast;

    public static void setContext(Context context2) {
        context = context2;
    }

    public static Toast createToast(String str, int i) {
        return Toast.makeText(context, str, i);
    }

    public static Toast createToastRes(int i, int i2) {
        return createToast(context.getResources().getText(i).toString(), i2);
    }

    /**
     * Once cached, the toast keeps the duration from its first creation and later calls change
     * only its text, so showLong after showShort still uses the short duration.
     */
    public static Toast updateToast(String str, int i) {
        Toast toast2 = toast;
        if (toast2 == null) {
            toast = createToast(str, i);
        } else {
            toast2.setText(str);
        }
        return toast;
    }

    public static Toast updateToastRes(int i, int i2) {
        return updateToast(context.getResources().getText(i).toString(), i2);
    }


    public static void showFreshShort(String str) {
        // A new Toast each call, so durations are honoured and the cached one is untouched.
        createToast(str, 0).show();
    }


    public static void showFreshShortRes(int i) {
        createToastRes(i, 0).show();
    }


    public static void showFreshLong(String str) {
        createToast(str, 1).show();
    }


    public static void showFreshLongRes(int i) {
        createToastRes(i, 1).show();
    }


    public static void showShort(String str) {
        updateToast(str, 0).show();
    }


    public static void showShortRes(int i) {
        updateToastRes(i, 0).show();
    }


    public static void showLong(String str) {
        updateToast(str, 1).show();
    }


    public static void showLongRes(int i) {
        updateToastRes(i, 1).show();
    }
}
