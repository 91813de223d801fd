/*
 * Runs the ad SDK as one shared instance. init fetches the ad config on an io thread, then, on the
 * main thread, hands each provider entry to ThirdSDKManager.init. It counts the providers' answers
 * and stores the config once the last one arrives, which is what makes isInitialized true and lets
 * getUnit find units for the ad objects. onApplicationCreate, which needs an Application from
 * itself or onAttachBaseContext, forwards activity lifecycle events to ThirdSDKManager. The state
 * in the instance (application, userId, adConfig) has no locking, and the code touches it from the
 * main thread, except userId, which the io thread reads while building the request.
 */
package com.ads.tuyooads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ads.tuyooads.channel.TuYooChannel;
import com.ads.tuyooads.channel.config.ProviderConfig;
import com.ads.tuyooads.channel.config.SdkConfig;
import com.ads.tuyooads.listener.InitListener;
import com.ads.tuyooads.thirdSDK.ThirdSDKManager;
import com.ads.tuyooads.utils.ADBoxRandomTest;
import com.ads.tuyooads.utils.SDKLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The ad mediation SDK. Init fetches the ad config of the ad id from the adbox server (providers
 * with their app ids, and units whose slots are tried in order), then initialises each provider
 * through its adapter. The ad objects (RewardedVideo, InterstitialAd, BannerView, NativeFeed) load
 * units of that config.
 */
public class TYAdSdk {
    /**
     * Created when the class loads, so getInstance never returns null and every ad object shares
     * one config.
     */
    private static final TYAdSdk INSTANCE = new TYAdSdk();

    /**
     * Posts every provider answer onto the main thread, so the pending count and the listener
     * calls in initProviders run on one thread in order.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Application application;
    /**
     * Starts empty, so a request made before setUserId carries an empty userId value.
     */
    private String userId = "";
    /**
     * Holds the parsed config, and being non-null is the initialised flag. It is set only when the
     * last provider answer arrives and at least one provider succeeded.
     */
    private JSONObject adConfig;

    public static TYAdSdk getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the application; onApplicationCreate registers on it when given none.
     */
    public void onAttachBaseContext(Context base, Application application) {
        SDKLog.i("TYAdSdk onAttachBaseContext");
        this.application = application;
    }

    /**
     * Registers activity lifecycle callbacks that reach every adapter's onActivity... methods. A
     * start after a stop is a restart.
     */
    public void onApplicationCreate(Application application) {
        SDKLog.i("TYAdSdk onApplicationCreate");
        if (application != null) {
            this.application = application;
        }
        this.application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Holds the activities that are stopped and not yet started again or destroyed; it is
            // what makes a Restart event possible.
            private final Set<Activity> stopped = new HashSet<>();

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ThirdSDKManager.getInstance().onActivityEvent("Create", activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // A started activity found in the set was stopped before, so the adapters get
                // Restart then Start. A first start after Create gets only Start.
                if (stopped.remove(activity)) {
                    ThirdSDKManager.getInstance().onActivityEvent("Restart", activity);
                }
                ThirdSDKManager.getInstance().onActivityEvent("Start", activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ThirdSDKManager.getInstance().onActivityEvent("Resume", activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                ThirdSDKManager.getInstance().onActivityEvent("Pause", activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                stopped.add(activity);
                ThirdSDKManager.getInstance().onActivityEvent("Stop", activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removed on destroy so the set does not keep finished activities.
                stopped.remove(activity);
                ThirdSDKManager.getInstance().onActivityEvent("Destory", activity);
            }
        });
    }

    /**
     * Sent with the next ad config request.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Fetches the ad config off the main thread, then initialises its providers. The listener hears
     * on the main thread: success once every provider has answered and at least one initialised,
     * failure when the config can't be had or no provider initialised. Until success, loads fail as
     * not initialised.
     */
    public void init(final Activity activity, final SdkConfig config, final InitListener listener) {
        SDKLog.i("TYAdSdk init adId: " + config.getAdId());
        // Cleared before the fetch, so a repeated init drops the old config and isInitialized is
        // false until the new providers answer.
        adConfig = null;
        Observable.fromCallable(new Callable<JSONObject>() {
            @Override
            public JSONObject call() throws Exception {
                // An IOException from a bad status or timeout, or a JSONException from the body,
                // ends up in the error action below on the main thread.
                return fetchAdConfig(config);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<JSONObject>() {
            @Override
            public void call(JSONObject json) {
                initProviders(activity, config, json, listener);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                SDKLog.i("TYAdSdk ad config failed: " + e);
                listener.onInitializationFailed();
            }
        });
    }

    /**
     * True only after an init in which at least one provider initialised.
     */
    public boolean isInitialized() {
        return adConfig != null;
    }

    /**
     * The unit of this type ("reward", "interstitial", "banner", "nativeFeed") and id in the ad
     * config, or null.
     */
    public JSONObject getUnit(String type, String unitId) {
        // With no config or no units array, the loop does not run and the result is null.
        JSONArray units = adConfig == null ? null : adConfig.optJSONArray("units");
        for (int i = 0; units != null && i < units.length(); i++) {
            JSONObject unit = units.optJSONObject(i);
            // The unit's id string is the receiver of equals, so a null unitId never matches and
            // gives null.
            if (type.equals(unit.optString("type")) && unit.optString("unitId").equals(unitId)) {
                return unit;
            }
        }
        return null;
    }

    private JSONObject fetchAdConfig(SdkConfig config) throws Exception {
        // The server URL is used as a prefix with "config?" appended, so it must end at a path
        // boundary. Each value is form-encoded, so "a b" is sent as "a+b".
        String url = config.getAdboxServerUrl() + "config?adId=" + encode(config.getAdId())
                + "&clientId=" + encode(config.getClientId()) + "&gameId=" + encode(config.getGameId())
                + "&projectId=" + encode(config.getProjectId()) + "&cloudId=" + encode(config.getCloudId())
                + "&deviceId=" + encode(config.getTrackDeviceId()) + "&userId=" + encode(userId);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Both the connect and read limits are 10 seconds, so a stalled server makes init fail
        // instead of holding the io thread.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            // Any status other than 200 throws with the code and URL, and the listener hears
            // onInitializationFailed.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " from " + url);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                // read returns -1 at end of stream, which ends the loop; the bytes pile up so that
                // the UTF-8 decode runs on the whole body.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return new JSONObject(out.toString("UTF-8"));
            }
        } finally {
            // Runs whether parsing succeeds or throws, so the connection is always released.
            conn.disconnect();
        }
    }

    private static String encode(String value) throws Exception {
        // A null builder value becomes an empty query value instead of the string "null".
        return value == null ? "" : URLEncoder.encode(value, "UTF-8");
    }

    private void initProviders(Activity activity, SdkConfig config, final JSONObject json, final InitListener listener) {
        // Passes the config's errorRate and timeoutRate to ADBoxRandomTest; each defaults to 0
        // when absent.
        ADBoxRandomTest.setRates(json.optDouble("errorRate", 0), json.optDouble("timeoutRate", 0));
        final JSONArray providers = json.optJSONArray("providers");
        final String splash = json.optString("splashChannel");
        // These are one-element arrays so the anonymous listener can change them. pending starts
        // at the provider count and drops once per answer.
        final int[] pending = {providers == null ? 0 : providers.length()};
        final boolean[] anyInitialized = {false};
        // A missing or empty providers array fails at once, since no answer would ever arrive to
        // end the count.
        if (pending[0] == 0) {
            SDKLog.i("TYAdSdk ad config has no providers");
            listener.onInitializationFailed();
            return;
        }
        ThirdSDKManager.HInitListener each = new ThirdSDKManager.HInitListener() {
            @Override
            public void onInitializationSuccess(final TuYooChannel channel) {
                answer(channel, true, "");
            }

            @Override
            public void onInitializationFailed(int code, String msg, TuYooChannel channel) {
                answer(channel, false, code + " " + msg);
            }

            private void answer(final TuYooChannel channel, final boolean ok, final String why) {
                // Even answers given at once inside the loop below are posted, so they are counted
                // only after the loop has started every provider.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        SDKLog.i("TYAdSdk provider " + channel + (ok ? " initialized" : " init failed: " + why));
                        anyInitialized[0] |= ok;
                        // Only the provider named by splashChannel triggers the splash callbacks.
                        // An unknown channel answers with null and is skipped here.
                        if (channel != null && channel.getChannel().equals(splash)) {
                            if (ok) {
                                listener.onSplashChannelInitializationSuccess();
                            } else {
                                listener.onSplashChannelInitializationFailed();
                            }
                        }
                        // Example with three providers, one unknown, one failing and one
                        // succeeding: each gives one answer, the third decrement reaches 0, and
                        // anyInitialized is true, so the config is stored and success is reported.
                        if (--pending[0] == 0) {
                            if (anyInitialized[0]) {
                                // Stored before the listener runs, so a load started from
                                // onInitializationSuccess already sees the SDK as initialised.
                                adConfig = json;
                                listener.onInitializationSuccess();
                            } else {
                                listener.onInitializationFailed();
                            }
                        }
                    }
                });
            }
        };
        for (int i = 0; i < providers.length(); i++) {
            JSONObject provider = providers.optJSONObject(i);
            TuYooChannel channel = TuYooChannel.of(provider.optString("channel"));
            // A config name that TuYooChannel.of does not know still counts as an answer, so
            // pending can reach 0.
            if (channel == null) {
                each.onInitializationFailed(100010, "Unknown channel " + provider.optString("channel"), null);
                continue;
            }
            try {
                ThirdSDKManager.getInstance().init(channel,
                        new ProviderConfig(activity, provider.optString("appId"), config.isDebug(), provider.optBoolean("skipInit")), each);
            } catch (RuntimeException e) {
                // An adapter init that throws is counted as that provider's failure instead of
                // breaking the loop and leaving the count short.
                each.onInitializationFailed(100010, e.toString(), channel);
            }
        }
    }
}
