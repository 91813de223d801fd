package com.ads.tuyooads.channel;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ads.tuyooads.TYAdSdk;
import com.ads.tuyooads.channel.config.AdConfig;
import com.ads.tuyooads.model.AdBoxAd;
import com.ads.tuyooads.model.InternalAd;
import com.ads.tuyooads.thirdSDK.ThirdSDKManager;
import com.ads.tuyooads.utils.SDKLog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The load of one ad type: looks the unit up in the ad config and tries its slots in order through
 * their channels' adapters until one loads (waterfall). A slot whose channel is not initialised, or
 * whose adapter does not offer the type (100037), passes to the next slot like any failure; the
 * last slot's failure is the load's failure. The winner is shown through the adapter that loaded it.
 */
public abstract class WaterfallAd {
    public static final int NOT_INITIALIZED = 100001;
    public static final int UNKNOWN_UNIT = 100002;
    public static final int NOTHING_LOADED = 100003;
    public static final int LOADING = 100004;
    public static final int NO_SLOT = 100005;
    public static final int CHANNEL_NOT_INITIALIZED = 100006;
    public static final int NOT_SUPPORTED = 100037;

    protected final Activity activity;
    private final String type;
    private final String loadMethod;
    private AdConfig config;
    private JSONArray slots;
    private int index;
    private boolean loading;
    private AdBoxAd loaded;
    private boolean showing;
    private AdConfig held;

    protected WaterfallAd(Activity activity, String type, String loadMethod) {
        this.activity = activity;
        this.type = type;
        this.loadMethod = loadMethod;
    }

    public void loadAd(AdConfig config) {
        SDKLog.i(type + " loadAd unitId: " + config.getUnitId());
        if (showing) {
            // The adapters end a slot's cycle when its ad closes, dropping a load sent to that
            // slot meanwhile, so the last load asked for is held until the ad has ended.
            SDKLog.i(type + " load held while an ad shows");
            held = config;
            return;
        }
        if (loading) {
            loadFailed("A load of " + type + " is already running.", LOADING);
            return;
        }
        if (!TYAdSdk.getInstance().isInitialized()) {
            loadFailed("TYAdSdk is not initialized.", NOT_INITIALIZED);
            return;
        }
        JSONObject unit = TYAdSdk.getInstance().getUnit(type, config.getUnitId());
        if (unit == null) {
            loadFailed("Unknown " + type + " unit id: " + config.getUnitId(), UNKNOWN_UNIT);
            return;
        }
        config.setBannerIntervalTime(unit.optInt("bannerInterval"));
        this.config = config;
        slots = unit.optJSONArray("slots");
        index = -1;
        loaded = null;
        loading = true;
        nextSlot("No slot in " + type + " unit " + config.getUnitId(), NO_SLOT);
    }

    private void nextSlot(String msg, int code) {
        index++;
        if (slots == null || index >= slots.length()) {
            loading = false;
            loadFailed(msg, code);
            return;
        }
        JSONObject slot = slots.optJSONObject(index);
        TuYooChannel channel = TuYooChannel.of(slot.optString("channel"));
        if (channel == null || !ThirdSDKManager.getInstance().isInitialized(channel)) {
            nextSlot("Channel not initialized: " + slot.optString("channel"), CHANNEL_NOT_INITIALIZED);
            return;
        }
        SDKLog.i(type + " load slot " + (index + 1) + "/" + slots.length() + ": " + channel + " " + slot.optString("slotId"));
        if (!ThirdSDKManager.getInstance().call(channel, loadMethod, activity, config, slot.optString("slotId"), this)) {
            nextSlot("No support Ad type.", NOT_SUPPORTED);
        }
    }

    /**
     * The current slot loaded: the winner, or null when no load is running.
     */
    protected AdBoxAd slotLoaded(InternalAd ad) {
        if (!loading) {
            SDKLog.i(type + " load success with no load running: " + ad);
            return null;
        }
        loading = false;
        JSONObject slot = slots.optJSONObject(index);
        loaded = new AdBoxAd(config.getUnitId(), TuYooChannel.of(slot.optString("channel")),
                slot.optString("slotId"), slot.optString("floorPrice"));
        SDKLog.i(type + " loaded " + loaded);
        return loaded;
    }

    /**
     * The current slot failed: the next slot is tried.
     */
    protected void slotFailed(InternalAd ad, String msg, int code) {
        SDKLog.i(type + " load failure " + ad + ": " + msg + " " + code);
        if (loading) {
            nextSlot(msg, code);
        }
    }

    /**
     * Shows the loaded ad through the adapter that loaded it; false when nothing is loaded. One
     * load, one show.
     */
    protected boolean show(String showMethod) {
        if (loaded == null) {
            SDKLog.i(type + " show with nothing loaded");
            return false;
        }
        TuYooChannel channel = loaded.getChannel();
        loaded = null;
        ThirdSDKManager.getInstance().call(channel, showMethod);
        return true;
    }

    protected void showStarted() {
        showing = true;
    }

    /**
     * The ad that showed has closed or failed to display: a held load starts once the adapter has
     * finished with that ad.
     */
    protected void showEnded() {
        showing = false;
        final AdConfig config = held;
        held = null;
        if (config != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    loadAd(config);
                }
            });
        }
    }

    protected abstract void loadFailed(String msg, int code);
}
