package app.core;

import android.app.Dialog;

/**
 * Holds the shared loading dialog that request callbacks close.
 */
public class DialogUtils {
    public static Dialog loadingDialog;

    public static void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }
}
