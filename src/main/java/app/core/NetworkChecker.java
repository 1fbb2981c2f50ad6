package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenrebex.pipeline.base.PipelineApplication;

/**
 * Connectivity checks before a request.
 */
public class NetworkChecker {

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) PipelineApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Returns whether the device is online; when it is not, shows offlineMessage as a toast.
     */
    public static boolean checkNetwork(Context context, String offlineMessage) {
        if (isNetworkAvailable()) {
            return true;
        }
        ToastUtils.showShort(offlineMessage);
        return false;
    }
}
