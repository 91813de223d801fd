package com.alritra.alonesdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import standin.GameServer;

/** Test set-up: the server stand-in, the config the Unity bridge sets, and the app injector's start. */
public class Env {
    public static final String SERVER = "http://127.0.0.1:" + GameServer.PORT + "/";

    public static void start() throws Exception {
        GameServer.start();
        AloneSdk.logEnable(true);
        Application app = RuntimeEnvironment.getApplication();
        AloneSdk.getAppInjector().attachBaseContext(app, app);
        AloneSdk.getAppInjector().onCreate(app);
        AloneConfig config = AloneSdk.getConfigs();
        config.setClientId("Android_1.0_test");
        config.setServer(SERVER);
        config.setBiLogServer(SERVER + "bi/report");
        config.setBiLogEnable(true);
    }

    /** Runs main-thread work and waits for background threads until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The last request to the path whose parameter has the value, or null. */
    public static GameServer.Request request(String path, String param, String value) {
        GameServer.Request found = null;
        for (GameServer.Request request : GameServer.requestsTo(path)) {
            if (value.equals(request.params.get(param))) {
                found = request;
            }
        }
        return found;
    }
}
