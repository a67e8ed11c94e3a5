package com.example.kizilibrary.net;

import com.example.kizilibrary.app.ConfigKeys;
import com.example.kizilibrary.app.kizi;
import com.example.kizilibrary.net.rx.RxRestService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the one Retrofit service of the app on NATIVE_API_HOST, with the configured
 * interceptors. Each holder is built on its first use, after configure().
 */
public final class RestCreator {

    /**
     * host:port of the servers the code names. When the system property keduo.host, else the
     * environment variable KEDUO_HOST, holds a URL such as http://127.0.0.1:8080/, requests meant
     * for them go to that host instead.
     */
    private static final List<String> FIXED_HOSTS =
            Arrays.asList("203.0.113.10:20531", "oa.company.example:88", "oa.sample-office.example:88");

    public static RxRestService getRxRestService() {
        return RxRestServiceHolder.REST_SERVICE;
    }

    /**
     * Returns url pointed at the host of the keduo.host setting when url names one of the fixed
     * servers, else url unchanged.
     */
    public static String redirect(String url) {
        final HttpUrl parsed = HttpUrl.parse(url);
        return parsed == null ? url : redirect(parsed).toString();
    }

    private static HttpUrl redirect(HttpUrl url) {
        String setting = System.getProperty("keduo.host");
        if (setting == null || setting.isEmpty()) {
            setting = System.getenv("KEDUO_HOST");
        }
        final HttpUrl target = setting == null ? null : HttpUrl.parse(setting);
        if (target == null || !FIXED_HOSTS.contains(url.host() + ":" + url.port())) {
            return url;
        }
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    private static final class RetrofitHolder {
        private static final String BASE_URL = kizi.getConfiguration(ConfigKeys.NATIVE_API_HOST);
        // Scalars comes first so that Observable<String> answers stay raw text.
        private static final Retrofit RETROFIT_CLIENT = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(OkHttpHolder.OK_HTTP_CLIENT)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private static final class OkHttpHolder {
        private static final int TIME_OUT = 60;
        private static final OkHttpClient OK_HTTP_CLIENT = addInterceptors(new OkHttpClient.Builder())
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        final HttpUrl url = chain.request().url();
                        return chain.proceed(chain.request().newBuilder().url(redirect(url)).build());
                    }
                })
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .build();

        /**
         * The list may hold nulls (withInterceptor(null)); those are left out.
         */
        private static OkHttpClient.Builder addInterceptors(OkHttpClient.Builder builder) {
            final ArrayList<Interceptor> interceptors = kizi.getConfiguration(ConfigKeys.INTERCEPTOR);
            for (Interceptor interceptor : interceptors) {
                if (interceptor != null) {
                    builder.addInterceptor(interceptor);
                }
            }
            return builder;
        }
    }

    private static final class RxRestServiceHolder {
        private static final RxRestService REST_SERVICE =
                RetrofitHolder.RETROFIT_CLIENT.create(RxRestService.class);
    }
}
