/*
 * Robolectric test of the process-wide Configurator. Reads must fail until configure has run, and
 * a key that was never set throws a NullPointerException naming it. The interceptor list handed
 * out is the live one that later withInterceptor calls extend, and withLoaderDelayed stores a
 * value that reads back.
 */
package com.example.kizilibrary.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import java.util.List;

import okhttp3.Interceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfiguratorTest {

    /** One test in order, since the Configurator is a process-wide singleton. */
    @Test
    public void readsOnlyAfterConfigureAndKeepsTheLiveInterceptorList() {
        Configurator configurator = Configurator.getInstance().withNativeApiHost("http://127.0.0.1:1/");
        try {
            // The with-calls alone do not allow reading; the error message must mention configure.
            configurator.getConfiguration(ConfigKeys.NATIVE_API_HOST);
            fail("read before configure");
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().contains("configure"));
        }
        configurator.configure();
        assertEquals("http://127.0.0.1:1/", configurator.getConfiguration(ConfigKeys.NATIVE_API_HOST));
        try {
            configurator.getConfiguration(ConfigKeys.WEB_API_HOST);
            fail("missing key");
        } catch (NullPointerException e) {
            assertEquals("WEB_API_HOST IS NULL", e.getMessage());
        }
        Interceptor first = chain -> chain.proceed(chain.request());
        // list is kept rather than read again, so the assertion after the second withInterceptor
        // shows that getConfiguration returns the live list, not a snapshot.
        List<Interceptor> list = configurator.withInterceptor(first).getConfiguration(ConfigKeys.INTERCEPTOR);
        Interceptor second = chain -> chain.proceed(chain.request());
        configurator.withInterceptor(second);
        assertSame(second, list.get(list.size() - 1));
        assertEquals(Long.valueOf(5L), configurator.withLoaderDelayed(5L).<Long>getConfiguration(ConfigKeys.LOADER_DELAYED));
    }
}
