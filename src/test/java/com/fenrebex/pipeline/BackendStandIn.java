package com.fenrebex.pipeline;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper for the backend stand-in (stubs/backend/server.py). Surefire runs it as a listener
 * (pom.xml): it starts the stand-in before the tests unless one already listens, and stops the one
 * it started. The static methods reach the stand-in-only paths and wait for loopj's answers.
 */
public class BackendStandIn extends RunListener {
    private static Process server;
    private static Thread watchdog;

    /**
     * Starts the stand-in unless one listens, and keeps one listening while the tests run: a
     * stand-in started by another run (another checkout, or .ci/run) may stop before this run ends.
     */
    @Override
    public void testRunStarted(Description description) throws Exception {
        ensureRunning();
        watchdog = new Thread(() -> {
            try {
                while (!Thread.interrupted()) {
                    Thread.sleep(250);
                    ensureRunning();
                }
            } catch (Exception e) {
                // interrupted at the end of the run
            }
        });
        watchdog.setDaemon(true);
        watchdog.start();
    }

    @Override
    public void testRunFinished(org.junit.runner.Result result) {
        watchdog.interrupt();
        if (server != null) {
            server.destroy();
        }
    }

    private static synchronized void ensureRunning() throws Exception {
        if (listening(80)) {
            return;
        }
        if (server == null || !server.isAlive()) {
            new File("target").mkdirs();
            server = new ProcessBuilder("python3", "stubs/backend/server.py").redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.appendTo(new File("target/backend-stand-in.log"))).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        }
        for (int i = 0; !listening(80) || !listening(443); i++) {
            if (i == 200) {
                throw new IllegalStateException("backend stand-in did not start: see target/backend-stand-in.log");
            }
            Thread.sleep(100);
        }
    }

    private static boolean listening(int port) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", port), 500);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Calls the stand-in at path (below /selfCalculator/) with a JSON body (or none) and a token (or none). */
    public static JSONObject call(String path, JSONObject body, String token) throws Exception {
        for (int i = 0; ; i++) {
            try {
                return post(path, body, token);
            } catch (ConnectException e) {
                // between one run's stand-in stopping and the watchdog starting another
                if (i == 20) {
                    throw e;
                }
                Thread.sleep(250);
            }
        }
    }

    private static JSONObject post(String path, JSONObject body, String token) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL("http://api.app-backend.example/selfCalculator/" + path).openConnection();
        conn.setRequestMethod("POST");
        if (token != null) {
            conn.setRequestProperty("token", token);
        }
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body == null ? new byte[0] : body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = conn.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The verification code the stand-in last issued for phone (there is no real SMS). */
    public static String code(String phone) throws Exception {
        return call("standin/code?phone=" + phone, null, null).getString("data");
    }

    /** Signs phone in (the first sign-in of a phone sets its password) and returns the answer's data. */
    public static JSONObject signIn(String phone, String password) throws Exception {
        return call("app/pipeline/login", new JSONObject().put("phone", phone).put("password", password), null)
                .getJSONObject("data");
    }

    /** A phone number no other test uses. */
    public static String newPhone() {
        return "19" + String.format("%09d", ThreadLocalRandom.current().nextLong(1_000_000_000L));
    }

    /** Runs the main looper until condition holds, while loopj's answers arrive (at most 30 s). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out waiting for the backend stand-in's answer");
        }
    }
}
