package com.welrerel.keduo;

import android.os.Looper;

import com.example.kizilibrary.app.ConfigKeys;
import com.example.kizilibrary.app.Configurator;
import com.lorlatec.library.base.BaseLibApplication;
import com.lorlatec.library.utils.AbAppManager;
import com.lorlatec.library.utils.netstatus.NetStateReceiver;
import com.orhanobut.logger.Logger;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.ui.activity.HomeActivity;
import com.welrerel.keduo.ui.activity.MainActivity;
import com.welrerel.keduo.ui.components.CategoryContent;
import com.welrerel.keduo.ui.dialog.NumberInputDialog;
import com.welrerel.keduo.ui.dialog.ProductDetailDialog;
import com.welrerel.keduo.ui.dialog.ProductDetailModelDialog;
import com.welrerel.keduo.ui.fragment.SortFragment;
import com.welrerel.keduo.ui.fragment.model.HomeFragmentModel;
import com.welrerel.keduo.ui.fragment.model.SortFragmentModel;
import com.welrerel.keduo.util.MyPrintUtil;
import com.welrerel.keduo.util.PrintUtil;
import com.welrerel.keduo.util.UpdateUtils;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import butterknife.internal.Debounce;

/**
 * Robolectric runs all test classes of the JVM in one sandbox, so the statics of the app and its
 * libraries outlive a test, and the stand-in keeps what a test changed on it. Robolectric calls this
 * plugin (listed in META-INF/services) before each test, ahead of the new Application, to give the
 * test what a new process would have: the stand-in is stopped, so that StandIn.start() runs a new one
 * from the seed data, and the statics below lose what earlier tests left in them.
 */
public final class FreshState implements TestEnvironmentLifecyclePlugin {

    /** State the app keeps in statics (tabs, filters, callbacks, printer): their values as the classes loaded. */
    private final Map<Field, Object> initial = new LinkedHashMap<>();

    @Override
    public void onSetupApplicationState() {
        StandIn.stop();
        restore(SortFragmentModel.class, HomeFragmentModel.class, SortFragment.class, CategoryContent.class,
                MainActivity.class, HomeActivity.class, ProductDetailDialog.class, ProductDetailModelDialog.class,
                NumberInputDialog.class, PrintUtil.class, MyPrintUtil.class);
        if (Looper.getMainLooper() == null || Looper.myLooper() == null) {
            return; // the sandbox's first test: no app code has run yet (ButterKnife and kizi need the looper)
        }
        // The user and token a process reads from its (here new, empty) preferences.
        set(MyApplication.class, "mUserInfo", null);
        set(MyApplication.class, "mTOKEN", null);
        MyApplication.userInfoBean = null;
        set(MyApplication.class, "instance", null);
        set(BaseLibApplication.class, "instance", null);
        // The update dialog of a destroyed screen, which would stand in for the next one.
        set(UpdateUtils.class, "dialog", null);
        // Left off when a test ends before ButterKnife's posted re-enable runs.
        Debounce.reset();
        // Subscribers and activities of destroyed screens.
        set(EventBus.class, "defaultInstance", null);
        AbAppManager.mActivityStack.clear();
        set(NetStateReceiver.class, "mReceiver", null);
        ((Collection<?>) get(NetStateReceiver.class, "mObservers")).clear();
        // kizi's configuration, as before MyApplication.onCreate configures it.
        Map<Object, Object> configs = get(Configurator.class, "CONFIGS");
        configs.clear();
        configs.put(ConfigKeys.CONFIG_READY, false);
        configs.put(ConfigKeys.HANDLER, get(Configurator.class, "HANDLER"));
        ((Collection<?>) get(Configurator.class, "INTERCEPTORS")).clear();
        Logger.clearLogAdapters();
    }

    /** Puts back the first values seen of the classes' non-final statics (arrays as copies). */
    private void restore(Class<?>... owners) {
        if (initial.isEmpty()) {
            for (Class<?> owner : owners) {
                for (Field field : owner.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
                        field.setAccessible(true);
                        initial.put(field, copy(value(field)));
                    }
                }
            }
        }
        try {
            for (Map.Entry<Field, Object> entry : initial.entrySet()) {
                entry.getKey().set(null, copy(entry.getValue()));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object copy(Object value) {
        if (value == null || !value.getClass().isArray()) {
            return value;
        }
        Object copy = Array.newInstance(value.getClass().getComponentType(), Array.getLength(value));
        System.arraycopy(value, 0, copy, 0, Array.getLength(value));
        return copy;
    }

    private static Object value(Field field) {
        try {
            return field.get(null);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Class<?> owner, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
