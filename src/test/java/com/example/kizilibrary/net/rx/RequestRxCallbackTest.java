/*
 * Drives the phone login through RequestRxCallback against the server StandIn.start() runs,
 * recording in order which callbacks fire. Each test sends one login and waits until onComplete
 * has been recorded, then compares the whole event list, so a missing or extra callback changes
 * the string compared. The failure cases also read the latest toast.
 */
package com.example.kizilibrary.net.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.example.kizilibrary.app.kizi;
import com.example.kizilibrary.bean.Data;
import com.example.kizilibrary.net.RestCreator;
import com.welrerel.keduo.StandIn;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A login through RequestRxCallback as LoginActivity makes it: each outcome ends in onComplete,
 * where the screens close their loading dialogs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestRxCallbackTest {

    /**
     * JUnit makes a new instance per test, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        StandIn.start();
        // As MyApplication configures it, null interceptor included.
        kizi.init(RuntimeEnvironment.getApplication())
                .withNativeApiHost("https://203.0.113.10:20531/")
                .withInterceptor(null)
                .configure();
    }

    private void login(String password) {
        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("mobile", "13800000001");
        map.put("password", password);
        RestCreator.getRxRestService().loginByPhone(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<Data>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<Data> data) {
                        events.add("success " + data.getData().getStores_name());
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // super.onFail keeps the base handling in place; the failure tests then
                        // expect a toast carrying the server's message or the port.
                        super.onFail(code, msg);
                        events.add("fail " + code);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        events.add("complete");
                    }
                });
        // Every outcome ends in onComplete, so this one condition covers success and both
        // failures.
        StandIn.waitFor(() -> events.contains("complete"));
    }

    @Test
    public void successReachesOnSuccessfulThenOnComplete() {
        login("123456");
        assertEquals("[success 一号店, complete]", events.toString());
    }

    @Test
    public void failureCodeShowsMsgThenCompletes() {
        login("wrong");
        // A refused password arrives in onFail as code 0.
        assertEquals("[fail 0, complete]", events.toString());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableServerFailsThenCompletes() throws Exception {
        String host = System.getProperty("keduo.host");
        int closedPort;
        // Binding port 0 picks a free port, and closing the socket leaves it with no listener, so
        // the login is refused at connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("keduo.host", "http://127.0.0.1:" + closedPort + "/");
        try {
            login("123456");
        } finally {
            // Restored even if login throws, so the next test in the JVM still reaches the server.
            System.setProperty("keduo.host", host);
        }
        // A request that never reached a server comes to onFail as -1.
        assertEquals("[fail -1, complete]", events.toString());
        assertTrue(ShadowToast.getTextOfLatestToast().contains(String.valueOf(closedPort)));
    }
}
