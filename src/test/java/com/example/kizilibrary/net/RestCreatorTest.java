/*
 * Checks that a call whose path names its own full address is still answered by the server
 * StandIn.start() runs once kizi is configured. It also checks that the plain-text body arrives as
 * the String passed to onSuccessful. The subscription delivers on the main thread, so the test
 * drives the main looper until the token is stored.
 */
package com.example.kizilibrary.net;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.example.kizilibrary.app.kizi;
import com.example.kizilibrary.net.rx.RequestOriginCallback;
import com.welrerel.keduo.StandIn;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.WeakHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RestCreatorTest {

    /**
     * Written only by onSuccessful, so it stays null until the answer has been delivered on the
     * main looper.
     */
    private String token;

    /**
     * getOAToken names https://oa.company.example:88/; the host setting sends it to the stand-in,
     * and the scalars converter hands over the plain-text token as MessageCompanyActivity reads it.
     */
    @Test
    public void hostSettingRedirectsAFixedPathCall() {
        StandIn.start();
        kizi.init(RuntimeEnvironment.getApplication())
                .withNativeApiHost("https://203.0.113.10:20531/")
                .withInterceptor(null)
                .configure();
        WeakHashMap<String, String> tokenMap = new WeakHashMap<>();
        tokenMap.put("loginid", "1001");
        RestCreator.getRxRestService().getOAToken(tokenMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestOriginCallback<String>() {
                    @Override
                    public void onSuccessful(String data) {
                        token = data;
                    }
                });
        StandIn.waitFor(() -> token != null);
        // The token must be 32 lowercase hex characters; passing it as the message shows the value
        // received when it is not.
        assertTrue(token, token.matches("[0-9a-f]{32}"));
    }
}
