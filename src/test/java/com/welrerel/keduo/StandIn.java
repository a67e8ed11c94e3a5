package com.welrerel.keduo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.kizilibrary.bean.Data;
import com.example.kizilibrary.net.RestCreator;
import com.example.kizilibrary.net.rx.BaseHttpResult;
import com.welrerel.keduo.base.MyApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

/**
 * The stand-in REST server (stubs/server/server.py) for tests. start() runs it on a free port of
 * 127.0.0.1 and sets the system property keduo.host to it, so that every request for the addresses
 * the code names goes there. FreshState stops it before each test, so that each test that starts it
 * gets the seed data; the last one is killed when the JVM exits. A keduo.host already set (e.g.
 * -Dkeduo.host=http://127.0.0.1:8080/) is used as it is and never stopped.
 */
public final class StandIn {

    private static final long TIMEOUT_MS = 10_000;
    /** The pid of the stand-in start() runs, unset while none runs. */
    private static final String PID = "keduo.standin.pid";

    private StandIn() {
    }

    /**
     * Returns the stand-in's URL, "http://127.0.0.1:PORT/". Robolectric loads this class once per
     * sandbox, so the JVM-wide system properties (also the lock) tell whether it already runs.
     */
    public static String start() {
        synchronized (System.getProperties()) {
            String host = System.getProperty("keduo.host");
            if (host != null) {
                return host;
            }
            try {
                File base = new File(System.getProperty("basedir", System.getProperty("user.dir")));
                File log = new File(base, "target/stand-in.log");
                log.getParentFile().mkdirs();
                Process process = new ProcessBuilder("python3", "stubs/server/server.py", "--port", "0")
                        .directory(base)
                        .redirectError(ProcessBuilder.Redirect.appendTo(log))
                        .start();
                Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
                BufferedReader out = new BufferedReader(
                        new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
                String line = out.readLine();
                if (line == null || !line.startsWith("LISTENING ")) {
                    throw new IllegalStateException("stand-in did not start (see " + log + "): " + line);
                }
                host = "http://127.0.0.1:" + line.substring("LISTENING ".length()).trim() + "/";
                System.setProperty("keduo.host", host);
                System.setProperty(PID, String.valueOf(process.pid()));
                return host;
            } catch (IOException e) {
                throw new IllegalStateException("cannot start the stand-in", e);
            }
        }
    }

    /**
     * Kills the stand-in start() ran, if any; the next start() runs a new one from the seed data.
     */
    static void stop() {
        synchronized (System.getProperties()) {
            String pid = System.getProperty(PID);
            if (pid != null) {
                ProcessHandle.of(Long.parseLong(pid)).ifPresent(ProcessHandle::destroy);
                System.clearProperty(PID);
                System.clearProperty("keduo.host");
            }
        }
    }

    /**
     * Runs the main looper's posted work (RxJava's observeOn main thread, toasts, dialogs) until
     * done holds; fails after 10 seconds.
     */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Logs in 13800000001 / 123456 through the app's login call and stores the user as the app does.
     */
    public static void login() {
        login("13800000001", "123456");
    }

    public static void login(String mobile, String password) {
        start();
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("mobile", mobile);
        params.put("password", password);
        BaseHttpResult<Data> result = RestCreator.getRxRestService().loginByPhone(params).blockingFirst();
        if (result.getCode() != 1) {
            throw new IllegalStateException("login refused: " + result.getMsg());
        }
        MyApplication.getInstance().saveUserInfo(result.getData());
    }
}
