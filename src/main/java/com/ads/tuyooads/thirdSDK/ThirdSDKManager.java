package com.ads.tuyooads.thirdSDK;

import android.app.Activity;

import com.ads.tuyooads.channel.TuYooChannel;
import com.ads.tuyooads.channel.config.ProviderConfig;
import com.ads.tuyooads.utils.SDKLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * Holds one adapter per channel, created by class name, and reaches their methods by name: the
 * adapters have no common type and differ in form (init or initSdk, onActivityDestory with or
 * without the activity, lifecycle methods only where they need them).
 */
public class ThirdSDKManager {

    public interface HInitListener {
        void onInitializationSuccess(TuYooChannel channel);

        void onInitializationFailed(int code, String msg, TuYooChannel channel);
    }

    private static final ThirdSDKManager INSTANCE = new ThirdSDKManager();

    private final Map<TuYooChannel, Object> adapters = new EnumMap<>(TuYooChannel.class);
    private final Set<TuYooChannel> initialized = EnumSet.noneOf(TuYooChannel.class);

    private ThirdSDKManager() {
        for (TuYooChannel channel : TuYooChannel.values()) {
            try {
                adapters.put(channel, Class.forName(channel.getAdapterClass()).getConstructor().newInstance());
            } catch (Exception e) {
                SDKLog.i("ThirdSDKManager no adapter for " + channel + ": " + e);
            }
        }
    }

    public static ThirdSDKManager getInstance() {
        return INSTANCE;
    }

    /**
     * Initialises the channel through its adapter's init or initSdk. The listener hears once; a
     * channel without an adapter or init method fails at once.
     */
    public void init(final TuYooChannel channel, ProviderConfig config, final HInitListener listener) {
        HInitListener marking = new HInitListener() {
            @Override
            public void onInitializationSuccess(TuYooChannel c) {
                synchronized (initialized) {
                    initialized.add(c);
                }
                listener.onInitializationSuccess(c);
            }

            @Override
            public void onInitializationFailed(int code, String msg, TuYooChannel c) {
                listener.onInitializationFailed(code, msg, c);
            }
        };
        if (!call(channel, "init", config, marking) && !call(channel, "initSdk", config, marking)) {
            listener.onInitializationFailed(100010, "No adapter init for " + channel.getChannel(), channel);
        }
    }

    public boolean isInitialized(TuYooChannel channel) {
        synchronized (initialized) {
            return initialized.contains(channel);
        }
    }

    /**
     * Passes a lifecycle event (Create, Start, Restart, Resume, Pause, Stop, Destory) to every
     * adapter that has onActivity + event, with or without the activity.
     */
    public void onActivityEvent(String event, Activity activity) {
        for (TuYooChannel channel : adapters.keySet()) {
            if (!call(channel, "onActivity" + event, activity)) {
                call(channel, "onActivity" + event);
            }
        }
    }

    /**
     * Calls the channel adapter's public method of this name taking these arguments. False when
     * the adapter has no such method; an exception inside the adapter is thrown on.
     */
    public boolean call(TuYooChannel channel, String name, Object... args) {
        Object adapter = adapters.get(channel);
        if (adapter == null) {
            return false;
        }
        for (Method m : adapter.getClass().getMethods()) {
            if (m.getName().equals(name) && fits(m.getParameterTypes(), args)) {
                try {
                    m.invoke(adapter, args);
                    return true;
                } catch (IllegalAccessException e) {
                    return false;
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
                }
            }
        }
        return false;
    }

    private static boolean fits(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            if (args[i] != null && !types[i].isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }
}
