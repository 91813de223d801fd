package com.alritra.alonesdk;

import com.alritra.alonesdk.log.BiLogger;
import com.alritra.gamesdk.util.SDKLog;

/**
 * Entry of the sign-in and pay SDK. The app injector and activity injector take the
 * application's and activity's lifecycle calls; the config holds what the game sets at start.
 */
public class AloneSdk {
    private static final AppInjector appInjector = new AppInjector();
    private static final ActInjector actInjector = new ActInjector();
    private static final AloneConfig configs = new AloneConfig();
    private static final AloneApi aloneApi = new AloneApi();
    private static final BiLogger biLogger = new BiLogger();

    public static void logEnable(boolean enable) {
        SDKLog.setEnable(enable);
    }

    public static AppInjector getAppInjector() {
        return appInjector;
    }

    public static ActInjector getActInjector() {
        return actInjector;
    }

    public static AloneConfig getConfigs() {
        return configs;
    }

    public static AloneApi getAloneApi() {
        return aloneApi;
    }

    public static BiLogger getBiLogger() {
        return biLogger;
    }
}
