/*
 * Keeps app-wide settings in one static map keyed by ConfigKeys, filled through chained with*
 * calls on a single lazily created instance. configure() sets CONFIG_READY to true, and only after
 * that does getConfiguration return values; before it, that method throws. Interceptors collect in
 * one shared list that the map points to. withHttpInterceptor reads the application context from
 * the map, so that key must be stored first.
 */
package com.example.kizilibrary.app;

import android.content.Context;
import android.os.Handler;

import com.facebook.stetho.Stetho;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Interceptor;

public class Configurator {

    private static final HashMap<Object, Object> CONFIGS = new HashMap<>();

    /**
     * Created at class load, so the no-argument Handler binds to the Looper of the first thread to
     * touch Configurator, and throws if that thread has none.
     */
    private static final Handler HANDLER = new Handler();
    private static final ArrayList<Interceptor> INTERCEPTORS = new ArrayList<>();

    /**
     * Seeding false lets checkConfiguration unbox CONFIG_READY before configure() runs, instead of
     * meeting null.
     */
    private Configurator() {
        CONFIGS.put(ConfigKeys.CONFIG_READY, false);
        CONFIGS.put(ConfigKeys.HANDLER, HANDLER);
    }

    static Configurator getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The JVM runs Holder's initialization once, on the first getInstance call, even if several
     * threads make that call at once.
     */
    private static class Holder {
        private static final Configurator INSTANCE = new Configurator();//只会初始化一次。
    }


    public final Configurator withLogger() {
        final PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .tag("HttpLogger")
                .build();
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
        return this;
    }

    public final void configure(){
        CONFIGS.put(ConfigKeys.CONFIG_READY,true);
    }

    public final Configurator withNativeApiHost(String host){
        CONFIGS.put(ConfigKeys.NATIVE_API_HOST,host);
        return this;
    }

    public final Configurator withWebApiHost(String host){
        host = host.replace("http://","").replace("https://","");
        int sep = host.lastIndexOf('/');
        host = sep < 0 ? host : host.substring(0, sep);
        CONFIGS.put(ConfigKeys.WEB_API_HOST,host);
        return this;
    }

    public final Configurator withLoaderDelayed(long delay){
        CONFIGS.put(ConfigKeys.LOADER_DELAYED,delay);
        return this;
    }

    public final HashMap<Object, Object> getConfigs() {
        return CONFIGS;
    }

    public final Configurator withInterceptor(Interceptor interceptor)
    {
        INTERCEPTORS.add(interceptor);
        // The map holds this same list, so later adds show through it; repeated adds keep
        // duplicates.
        CONFIGS.put(ConfigKeys.INTERCEPTOR,INTERCEPTORS);
        return this;
    }

    public final Configurator withInterceptors(ArrayList<Interceptor> interceptors)
    {
        INTERCEPTORS.addAll(interceptors);
        CONFIGS.put(ConfigKeys.INTERCEPTOR, INTERCEPTORS);
        return this;
    }


    public final Configurator withHttpInterceptor()
    {
        Stetho.initialize(
                Stetho.newInitializerBuilder((Context)getConfigs().get(ConfigKeys.APPLICATION_CONTEXT))
                        .enableDumpapp(
                                Stetho.defaultDumperPluginsProvider((Context)getConfigs().get(ConfigKeys.APPLICATION_CONTEXT)))
                        .enableWebKitInspector(
                                Stetho.defaultInspectorModulesProvider((Context)getConfigs().get(ConfigKeys.APPLICATION_CONTEXT)))
                        .build())
        ;

        return this;
    }

    private void checkConfiguration(){
        final boolean isReady = (boolean) CONFIGS.get(ConfigKeys.CONFIG_READY);
        if (!isReady){
            throw new RuntimeException("Configuration is not ready, call configure");
        }
    }

    @SuppressWarnings("unchecked")
    final  <T> T getConfiguration(Object key){
        // Throws RuntimeException until configure() has run, then NullPointerException naming the
        // key when nothing is stored under it; the cast to T is unchecked, so a wrong T fails only
        // where the caller uses the result.
        checkConfiguration();
        final Object value = CONFIGS.get(key);
        if (value == null){
            throw new NullPointerException(key.toString()+" IS NULL");
        }
        
        return (T)CONFIGS.get(key);
    }



}
