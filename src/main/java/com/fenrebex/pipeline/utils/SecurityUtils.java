package com.fenrebex.pipeline.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;
import android.os.Process;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Guards against running under a debugger or a tracer: checks the environment at start and, once
 * it has passed, keeps watching and ends the process when a debugger or tracer turns up later.
 */
public class SecurityUtils {
    public static final long CHECK_INTERVAL_MS = 5000;

    public static Context appContext;
    public static volatile boolean compromised = false;
    public static boolean monitoring = false;
    public static boolean watching = false;

    /**
     * True when the app is not debuggable and no debugger or tracer (TracerPid in
     * /proc/self/status) is attached.
     */
    public static boolean verifyEnvironment(Context context) {
        appContext = context.getApplicationContext();
        boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        return !debuggable && !isDebugged();
    }

    public static boolean isDebugged() {
        return Debug.isDebuggerConnected() || tracerPid() != 0;
    }

    /**
     * The TracerPid of this process, 0 when none is tracing it or when the status can't be read.
     */
    public static int tracerPid() {
        File status = new File("/proc/self/status");
        if (!status.canRead()) {
            return 0;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(status))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.startsWith("TracerPid:")) {
                    return Integer.parseInt(line.substring("TracerPid:".length()).trim());
                }
            }
        } catch (IOException | NumberFormatException e) {
            return 0;
        }
        return 0;
    }

    /** The app's web pages can't be inspected from a desktop browser. */
    public static void applyProtection() {
        WebView.setWebContentsDebuggingEnabled(false);
    }

    /** The app's private files are readable and writable by the app alone. */
    public static void applyHardening() {
        if (appContext == null) {
            return;
        }
        File dataDir = new File(appContext.getApplicationInfo().dataDir);
        dataDir.setReadable(false, false);
        dataDir.setReadable(true, true);
        dataDir.setWritable(false, false);
        dataDir.setWritable(true, true);
    }

    /** Re-checks the environment every CHECK_INTERVAL_MS and records a debugger or tracer. */
    public static synchronized void startMonitoring() {
        if (monitoring) {
            return;
        }
        monitoring = true;
        startDaemon("security-monitor", () -> {
            if (isDebugged()) {
                compromised = true;
            }
        });
    }

    /** Ends the process once monitoring has recorded a debugger or tracer. */
    public static synchronized void startWatchdog() {
        if (watching) {
            return;
        }
        watching = true;
        startDaemon("security-watchdog", () -> {
            if (compromised) {
                Process.killProcess(Process.myPid());
            }
        });
    }

    public static void startDaemon(String name, Runnable check) {
        Thread thread = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(CHECK_INTERVAL_MS);
                } catch (InterruptedException e) {
                    return;
                }
                check.run();
            }
        }, name);
        thread.setDaemon(true);
        thread.start();
    }
}
