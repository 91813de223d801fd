/*
 * Bridges the Unity game and several native Android SDKs through static state held in this class.
 * The host calls the Application* and Activity* lifecycle methods; ActivityOnCreate stores the
 * context and activity and then runs init. init reads ids and URLs from string resources and
 * starts the crash reporter, the SDK helper classes, the event-log SDK, the ad SDK and two
 * analytics loggers. Game requests arrive through callSDKFunction, and every result or ad event is
 * turned into a JSON command and passed to SDKResponseCallback.onCallJSFunction, with
 * onSDKCallJSFunction sending strings on to Unity. Ad objects are created lazily with their
 * listeners on the first load. Show and hide calls set their flags on the calling thread at once,
 * while the matching view work is posted to the UI thread.
 */
package com.zenbevio.lwpuzzle.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.app.NotificationManagerCompat;

import com.ads.tuyooads.TYAdSdk;
import com.ads.tuyooads.channel.WaterfallAd;
import com.ads.tuyooads.channel.banner.BannerView;
import com.ads.tuyooads.channel.config.AdConfig;
import com.ads.tuyooads.channel.config.SdkConfig;
import com.ads.tuyooads.channel.interstitial.InterstitialAd;
import com.ads.tuyooads.channel.nativeFeed.NativeFeed;
import com.ads.tuyooads.channel.reward.RewardedVideo;
import com.ads.tuyooads.listener.BannerListener;
import com.ads.tuyooads.listener.InitListener;
import com.ads.tuyooads.listener.InterstitialListener;
import com.ads.tuyooads.listener.NativeFeedListener;
import com.ads.tuyooads.listener.RewardedVideosListener;
import com.ads.tuyooads.model.AdBoxAd;
import com.barton.log.GASDKFactory;
import com.barton.log.builder.GAConfiguration;
import com.barton.log.builder.ParamsBuilder;
import com.barton.log.ebarton.BaseUrl;
import com.barton.log.logapi.IGASDK;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tencent.bugly.crashreport.CrashReport;
import com.alritra.alonesdk.AloneConfig;
import com.alritra.alonesdk.AloneSdk;
import com.alritra.component.device.DeviceInfo;
import com.alritra.gamesdk.util.AlriTraUtil;
import com.zenbevio.lwpuzzle.R;
import com.zenbevio.lwpuzzle.UnityAndroidHelper;
import com.zenbevio.lwpuzzle.sdk.SDKResponseCallback.SDKResponseType;
import com.zenbevio.lwpuzzle.util.Log;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

@SuppressLint("NewApi")
public class FrameworkHelper {
    private static String TAG = "FrameworkHelper";

    /**
     * init fills these from string resources; most methods below read them, so init has to run
     * before those methods are used.
     */
    private static String cloudId;
    private static String clientId;
    private static String gameId;
    private static String appId;
    private static String bugly_appId;
    private static String bugly_appKey;
    /**
     * The adbox_* unit ids begin as resource values. A Load* call given a non-empty unitId
     * overwrites the matching id, so later loads without one reuse the last id passed in.
     */
    private static String adbox_adId;
    private static String adbox_rewardId;
    private static String adbox_interstitialId;
    private static String adbox_bannerId;
    private static String adbox_nativeFeedId;
    private static String loginUrl;
    private static String adboxUrl;
    private static String biLogServer;
    /**
     * Both URL choices are set together in init from the isCN resource, and are read by
     * BartonConfiguartionInit and initAdSdk.
     */
    private static BaseUrl baseUrl;
    private static SdkConfig.GAUrl adboxGaUrl;
    /**
     * Written on the worker thread started by DeviceInfoGoogleID and read by GetGoogleID, which
     * stays silent while either is empty.
     */
    private static String _googleId;
    private static String _deviceId;
    /**
     * Set by ActivityOnCreate before init; most methods dereference context_ or activity_
     * directly, so calling them before that throws NullPointerException.
     */
    private static Context context_;
    private static Activity activity_;
    /**
     * One Bundle shared by every two-argument SendOperatingLog call; it is cleared at the start of
     * each call so keys from the previous event are not sent again.
     */
    private static Bundle _sendOperatingBundle = new Bundle();
    /**
     * _bannerView is the ad object that loads; _calBaclBannerView is the View handed over by
     * onBannerLoaded, which ShowBannerVideo attaches and HideBannerVideo drops.
     */
    private static BannerView _bannerView;
    private static View _calBaclBannerView;
    /**
     * Each is created on its first Load call and then reused for every later load and show.
     */
    private static RewardedVideo _rewardedVideo;
    private static InterstitialAd _interstitialAd;
    /**
     * Stored by ApplicationOnCreate, which runs before ActivityOnCreate and therefore before init
     * passes it on.
     */
    private static Application application_;
    /**
     * Created once in init; the SendOperatingLog methods use both loggers.
     */
    private static FirebaseAnalytics _fireBaseLogger;
    private static AppEventsLogger _fbLogger;
    /**
     * Set on the calling thread before the queued UI work runs. It blocks a second ShowBannerVideo
     * and hides load-success reports while a banner is up.
     */
    private static boolean isBannerShowing = false;
    /**
     * Null until BartonConfiguartionInit runs; sendGALog and SetBartonConfiguartionUserId check
     * for null before using it.
     */
    private static IGASDK galogsdk_;
    /**
     * Display metrics and window manager cached on first use by the native-feed code; they are
     * only filled while null, so the first measured screen size is kept from then on.
     */
    static DisplayMetrics dm = null;
    static WindowManager wm = null;

    /**
     * Plain accessors for the shared context and activity; ActivityOnCreate calls both setters
     * before init.
     */
    public static void setContext(Context context) {
        context_ = context;
    }

    public static Context getContext() {
        return context_;
    }

    public static void setActivity(Activity activity) {
        activity_ = activity;
    }

    public static Activity getActivity() {
        return activity_;
    }

    /**
     * Needs activity_ and context_ set first. The config fields are read before anything uses
     * them. SDKResponseCallback is initialised before initAdSdk because the ad listeners report
     * through it. BartonConfiguartionInit comes after baseUrl and the ids are set, since its
     * builder reads them.
     */
    public static void init() {
        Resources resources = activity_.getResources();

        clientId = resources.getString(R.string.ty_clientId);
        cloudId = resources.getString(R.string.ty_cloudId);
        gameId = resources.getString(R.string.ty_gameId);
        biLogServer =  resources.getString(R.string.bi_server_url);
        loginUrl =  resources.getString(R.string.login_release_url);
        adboxUrl = resources.getString(R.string.adbox_release_url);

        // The test is an exact, case-sensitive match. "True" selects the INTERNAL URLs, and any
        // other text, such as "true" or "False", selects INTERNATIONAL.
        if (resources.getString(R.string.isCN).equals("True")){
            baseUrl =  BaseUrl.INTERNAL;
            adboxGaUrl = SdkConfig.GAUrl.INTERNAL;
        }
        else {
            baseUrl =  BaseUrl.INTERNATIONAL;
            adboxGaUrl = SdkConfig.GAUrl.INTERNATIONAL;
        }

        adbox_adId = resources.getString(R.string.adbox_adId);
        adbox_rewardId = resources.getString(R.string.adbox_rewardId);
        adbox_interstitialId = resources.getString(R.string.adbox_interstitialId);

        adbox_bannerId = resources.getString(R.string.adbox_bannerId);
        adbox_nativeFeedId = resources.getString(R.string.adbox_nativeFeedId);
        appId = resources.getString(R.string.ty_appId);

        bugly_appId = resources.getString(R.string.bugly_appId);
        bugly_appKey = resources.getString(R.string.bugly_appKey);
        // The crash reporter starts with the resource app id; the third argument is passed as
        // false.
        CrashReport.initCrashReport(context_, bugly_appId, false);


        Log.i("FrameworkHelper", "========>>>>init loginUrl :" + loginUrl);

        // These three must be initialised before initAdSdk below, because its init callbacks call
        // SDKResponseCallback.onCallJSFunction.
        SDKManager.init();
        SDKDelegate.init(context_, activity_);
        SDKResponseCallback.init(context_, activity_);

        initBiInfo("0");
        // The builder in BartonConfiguartionInit takes context_ and the fields read above; it does
        // not read the Application argument.
        BartonConfiguartionInit(application_);
        initAdSdk(activity_);

        // fb and firebase log enable
        if (_fbLogger == null) {
            _fbLogger = AppEventsLogger.newLogger(context_);
        }

        // The null checks mean a second init call keeps the existing logger instances.
        if (_fireBaseLogger == null) {
            _fireBaseLogger = FirebaseAnalytics.getInstance(context_);
        }

        // Starts the background read of the device ids. Unity receives get_googleId_success only
        // once both ids are non-empty.
        DeviceInfoGoogleID();
    }

    /**
     * Repeats ad SDK initialisation with the same stored config and activity_. Its success or
     * failure is reported again through the same listener messages.
     */
    public static void ReInitAdSdk(){
        initAdSdk(activity_);
    }

    public static void initAdSdk(final Activity activity) {
        Log.i(TAG, "========>>>> initAdSdk");

        // The value from UnityAndroidHelper.getIMEI is passed unchanged to the builder as the
        // tracking device id.
        String iemi = UnityAndroidHelper.getIMEI();

        // Every value comes from fields set by init, so calling this before init builds the config
        // from nulls.
        SdkConfig config = new SdkConfig.Builder()
                .withAdid(adbox_adId)
                .withAdboxServerUrl(adboxUrl)
                .withClientId(clientId)
                .withGameId(gameId)
                .withProjectId(appId)
                .withCloudId(cloudId)
                .withBiServerUrl(biLogServer)
                .withGAServerUrl(adboxGaUrl)
                .withrackDeviceId(iemi)
                .withDebug(false)
                .build();

        // Only the two main init results reach the game, as adbox_init_success or adbox_init_fail;
        // the splash-channel callbacks only write to the log.
        TYAdSdk.getInstance().init(activity, config, new InitListener() {
            @Override
            public void onInitializationSuccess() {
                Log.i(TAG, "========>>>> onInitializationSuccess");
                // Every report in this class follows the same pattern: the command is set on a
                // JsonWrapper, and a JSONException is only printed. The wrapper's string is then
                // sent even if setting a field failed.
                JsonWrapper jsonWrapper = new JsonWrapper();
                try {
                    jsonWrapper.setCmd(SDKResponseType.adbox_init_success);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SDKResponseCallback.onCallJSFunction(jsonWrapper.getJsonStr());
            }

            @Override
            public void onInitializationFailed() {
                Log.i(TAG, "========>>>> onInitializationFailed");
                JsonWrapper jsonWrapper = new JsonWrapper();
                try {
                    jsonWrapper.setCmd(SDKResponseType.adbox_init_fail);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SDKResponseCallback.onCallJSFunction(jsonWrapper.getJsonStr());
            }


            @Override
            public void onSplashChannelInitializationSuccess() {
                Log.i(TAG, "========>>>> onSplashChannelInitializationSuccess");
            }

            @Override
            public void onSplashChannelInitializationFailed() {
                Log.i(TAG, "========>>>> onSplashChannelInitializationFailed");
            }
        });
    }

    /**
     * Passes the user id straight to the ad SDK singleton.
     */
    public static void setAdSdkUserId(String userId){
        TYAdSdk.getInstance().setUserId(userId);
    }

    /**
     * Returns before the request is handled: the data string is posted unchanged to the activity's
     * UI thread, and SDKManager.callSDKFunction runs there.
     */
    public static void callSDKFunction(final String data)
    {
        activity_.runOnUiThread( new Runnable() {
            @Override
            public void run() {
                SDKManager.callSDKFunction(data);
            }
        });
    }

    /**
     * Sends the response string to the Unity GameObject "androidSDKInterface", calling its method
     * "onSDKFunctionResponseBack".
     */
    public static void onSDKCallJSFunction(String data){
        Log.d("onSDKCallJSFunction : sdkMediaInterface.onSDKFunctionResponseBack==>1  ",data);
        UnityPlayer.UnitySendMessage("androidSDKInterface","onSDKFunctionResponseBack", data);
    }

    /**
     * Wrappers over AlriTraUtil; the input is logged before it is converted.
     */
    public static String callNicaiEncode(String buffer){
        android.util.Log.d(TAG, "callNicaiEncode: "+buffer);
        return AlriTraUtil.encode(buffer);
    }

    public static String callNicaiDecode(String buffer){
        android.util.Log.d(TAG, "callNicaiEncode: "+buffer );
        return AlriTraUtil.decode(buffer);
    }

    /**
     * Same as sendGALog: the BI log goes through the same event SDK.
     */
    public static void sendBiLog(int eventId, String jsonString) {
        sendGALog(eventId, jsonString);
    }


    /**
     * Creates a new event-log SDK instance on each call, replacing any earlier one; debug mode is
     * switched off right after creation.
     */
    public static void BartonConfiguartionInit(Application application){
        galogsdk_ = GASDKFactory.createGASDK(
                // create a Builder instance to config sdk
                new GAConfiguration.Builder()
                        .withContext(context_)
                        .withBaseUrl(baseUrl)
                        .withProjectId(appId)
                        .withClientId(clientId)
                        .withGameId(gameId)
                        .build()
        );
        // set the global log switch
        galogsdk_.setDebugMode(false);
    }

    /**
     * If the event-log SDK is not yet created, the user id is dropped without notice.
     */
    public static void SetBartonConfiguartionUserId(String  userId){
        if(galogsdk_ != null)
            galogsdk_.setUserId(userId);
    }

    /**
     * A missing SDK only logs the event. Otherwise the event name is the decimal id, for example
     * 1001 gives "1001", and -5 gives "af_report".
     */
    public static void sendGALog(final int eventId, final String jsonString) {
        if(galogsdk_ == null) {
            Log.i("GA\u2029SDK","sgalogsdk_ is null eventId: " + eventId + "     jsonstring : " + jsonString);
            return;
        }
        try {

            // negative event ids are reported as "af_report"
            String eventIDstr = String.valueOf(eventId);
            if(eventId < 0){
                eventIDstr = "af_report";
            }

            // The JSON string becomes string pairs through SDKManager.jsonToHashMap. An exception
            // from that conversion or from track is caught below, so a bad jsonString drops the
            // event with an error log.
            HashMap<String, String> params = SDKManager.jsonToHashMap(jsonString);

            ParamsBuilder paramsBuilder=ParamsBuilder.newInstance().append(params);
            galogsdk_.track(eventIDstr, paramsBuilder);

        } catch (Exception e) {
            Log.e("sendGALog", e.getMessage());
        }
    }


    /**
     * Only writes the event string to the log; nothing is sent to _fireBaseLogger here.
     */
    public static void sendFireBaseLog(String eventString) {
        Log.i("FirebasePush ", "****FirebasePush  sendFireBaseLog : " + eventString);
    }

    /**
     * If init has not run, both loggers are null and the NullPointerException is caught and
     * logged. If the first logger throws, the Firebase call is skipped too.
     */
    public static void SendOperatingLog(String eventName){
        try{
            _fbLogger.logEvent(eventName);
            _fireBaseLogger.logEvent(eventName, null);
        }catch (Exception e){
            Log.e("SendOperatingLog",e.getMessage());
        }
    }

    /**
     * Each JSON pair becomes a string extra in the shared bundle, and the same bundle is passed to
     * both loggers, so both receive identical parameters.
     */
    public static void SendOperatingLog(String eventName,  String jsonStr){
        try{
            _sendOperatingBundle.clear();

            HashMap<String, String> params = SDKManager.jsonToHashMap(jsonStr);
            if(jsonStr != null && params.size() > 0 ){
                for (String key : params.keySet()
                ) {
                    _sendOperatingBundle.putString(key, params.get(key));
                }
            }
            _fbLogger.logEvent(eventName, _sendOperatingBundle);
            _fireBaseLogger.logEvent(eventName, _sendOperatingBundle);
        }catch (Exception e){
            Log.e("SendOperatingLog",e.getMessage());
        }
    }


    /**
     * Forwards Application.onCreate to the AloneSdk injector and the ad SDK, and keeps the
     * Application for init.
     */
    public static void ApplicationOnCreate(Application application){
        AloneSdk.getAppInjector().onCreate(application);
        TYAdSdk.getInstance().onApplicationCreate(application);
        application_ = application;
    }

    /**
     * AloneSdk logging is enabled before its injector receives the base context; the ad SDK
     * receives the same base context next.
     */
    public static void ApplicationAttachBaseContext(android.content.Context base,Application application){
        AloneSdk.logEnable(true);
        AloneSdk.getAppInjector().attachBaseContext(base,application);
        TYAdSdk.getInstance().onAttachBaseContext(base, application);
    }

    public static void ApplicationOnConfigurationChanged(Configuration newConfig){
        AloneSdk.getAppInjector().onConfigurationChanged(newConfig);
    }

    /**
     * The order matters. The context and activity are stored, then init reads the resource values,
     * then the AloneSdk config is filled from clientId, loginUrl and biLogServer. Only after that
     * does the activity injector's onCreate run, so moving init later would pass null values into
     * the config.
     */
    public static void ActivityOnCreate(Activity activity,Bundle savedInstandceState){

        setContext(activity.getApplicationContext());
        setActivity(activity);
        init();

        AloneConfig config = AloneSdk.getConfigs();
        config.setClientId(clientId);
        config.setServer(loginUrl);
        config.setBiLogServer(biLogServer);
        config.setBiLogEnable(true);

        AloneSdk.getActInjector().onCreate(activity,savedInstandceState);
        SNSDelegate.getInstance().setContext(activity);
    }

    /**
     * Delegates the permission check to the AloneSdk API and returns its result unchanged.
     */
    public static boolean checkPermissions(Context context, String[] permissions, String extra){
        return AloneSdk.getAloneApi().checkPermissions(context,permissions,extra);
    }

    /**
     * Each Activity* method from here to ActivityOnBackPressed forwards one lifecycle callback,
     * with its arguments unchanged, to the AloneSdk activity injector.
     */
    public static void ActivityOnResume(Activity activity){
        AloneSdk.getActInjector().onResume(activity);
    }

    public static void ActivityOnPause(Activity activity){
        AloneSdk.getActInjector().onPause(activity);
    }

    public static void ActivityOnDestroy(Activity activity){
        AloneSdk.getActInjector().onDestroy(activity);
    }

    public static void ActivityOnActivityResult(Activity activity,int requestCode,int resultCode,android.content.Intent data){
        AloneSdk.getActInjector().onResult(activity,requestCode,resultCode,data);
    }

    public static void ActivityOnNewIntent(Activity activity,android.content.Intent intent) {
        AloneSdk.getActInjector().onNewIntent(activity,intent);
    }

    public static void ActivityOnStart(Activity activity) {
        AloneSdk.getActInjector().onStart(activity);
    }

    public static void ActivityOnRestart(Activity activity) {
        AloneSdk.getActInjector().onRestart(activity);
    }

    public static void ActivityOnStop(Activity activity) {
        AloneSdk.getActInjector().onStop(activity);
    }

    public static void ActivityOnBackPressed(Activity activity){
        AloneSdk.getActInjector().onBackPressed(activity);
    }

    /**
     * Shows only if LoadRewardAd has created the object; whether an ad is ready is not checked
     * here. Readiness is reported earlier as adbox_reward_load_success.
     */
    public static void PlayRewardedVideo()
    {
        Log.i(TAG, "========>>>> PlayRewardedVideo");
        if(_rewardedVideo != null){
            _rewardedVideo.showAd();
        }else{
            Log.i("PlayRewardedVideo", "_rewardedVideo is null");
        }
    }

    /**
     * The overloads without a unitId pass null, which leaves adbox_rewardId as it is, and all of
     * them use activity_.
     */
    public static void LoadRewardAd(){
        LoadRewardAd(null);
    }

    public static void LoadRewardAd(String unitId){
        LoadRewardAd(activity_, unitId);
    }

    /**
     * The first call creates the RewardedVideo and attaches its listener, so the activity argument
     * only matters then. Later calls reuse the object and only start a new load.
     */
    private static void LoadRewardAd(Activity activity, String unitId) {
        Log.i(TAG, "AdBox --------> LoadRewardAd");

        if(_rewardedVideo == null) {
            _rewardedVideo = new RewardedVideo(activity);
            _rewardedVideo.setADListener(new RewardedVideosListener() {

                // The overload without an AdBoxAd only logs; the game is told about a load through
                // the overload below.
                @Override
                public void onRewardedVideoLoadSuccess() {
                    Log.i("RewardedVideo", "AdBox --------> MainActivity RewardedVideosListener onRewardedVideoLoadSuccess");
                }

                @Override
                public void onRewardedVideoLoadSuccess(AdBoxAd mAdBoxAd) {
                    super.onRewardedVideoLoadSuccess(mAdBoxAd);
                    Log.i("RewardedVideo", "AdBox --------> MainActivity RewardedVideosListener onRewardedVideoLoadSuccess: " + mAdBoxAd.toString());
                    JsonWrapper jsonWrapper = new JsonWrapper();
                    try {
                        jsonWrapper.setCmd(SDKResponseType.adbox_reward_load_success);

                        String provide        = mAdBoxAd.getChannel().getChannel();
                        String slotId         = mAdBoxAd.getSlotId();
                        String price          = mAdBoxAd.getFloorPrice();

                        jsonWrapper.set("provider", provide);
                        jsonWrapper.set("slotId", slotId);
                        jsonWrapper.set("price", price);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    SDKResponseCallback.onCallJSFunction(jsonWrapper.getJsonStr());
                }


                @Override
                public void onRewardedVideoLoadFailure(String errorMsg, int errorCode) {
                    Log.i("RewardedVideo", "AdBox --------> MainActivity RewardedVideosListener onRewardedVideoLoadFailure:" + errorMsg + "::" + errorCode);
                    // A failure whose code equals WaterfallAd.LOADING is not sent to the game;
                    // every other code becomes adbox_reward_load_fail.
                    if(errorCode == WaterfallAd.LOADING){
                        return;
                    }else {
                        JsonWrapper jsonWrapper = new JsonWrapper();
                        try {
                            jsonWrapper.setCmd(SDKResponseType.adbox_reward_load_fail);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        SDKResponseCallback.onCallJSFunction(jsonWrapper.getJsonStr());
                    }
                }

                @Override
                public void onRewardedVideoStarted() {
                    super.onRewardedVideoStarted();
                    Log.i("RewardedVideo", "AdBox --------> MainActivity RewardedVideosListener onRewardedVideoStarted");
                    JsonWrapper jsonWrapper = new JsonWrapper();
                    try {
                        jsonWrapper.setCmd(SDKResponseType.adbox_reward_start);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Starting playback immediately begins loading the next rewarded ad, reusing
                    // the same object and the last unit id, before the start message is sent.
                    LoadRewardAd();
                    SDKResponseCallback.onCallJSFunction(jsonWrapper.getJsonStr());
                }

                @Override
                public void onRewardedVideoPlaybackError() {
                    super.onRewardedVideoPlaybackError();
                    Log.i("RewardedVideo", "AdBox --------> MainActivity RewardedVideosListener onRewardedVideoPlaybackError");
                    JsonWrapper jsonWrapper = new JsonWrapper();
                    try {
                        jsonWrapper.setCmd(SDKResponseType.adbox_reward_playBack_error);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    SDKResponseCallback.onCallJSFunction(jsonWrapper.getJsonStr());
                }

                @Override
                public void onRewardedVideoClicked() {
                    super.onRewardedVideoClicked();
                    Log.i("RewardedVideo", "AdBox --------> MainActivity RewardedVideosListener onRewardedVideoClicked");
                    JsonWrapper jsonWrapper = new JsonWrapper();
                    try {
                        jsonWrapper.setCmd(SDKResponseType.adbox_reward_clicked);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    SDKResponseCallback.onCallJSFunction(jsonWrapper.getJsonStr());
                }

                @Override
                public void onRewardedVideoClosed() {
                    super.onRewardedVideoClosed();
                    Log.i("RewardedVideo", "AdBox --------> MainActivity RewardedVideosListener onRewardedVideoClosed");
                    JsonWrapper jsonWrapper = new JsonWrapper();
                    try {
                        jsonWrapper.setCmd(SDKResponseType.adbox_reward_closed);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    SDKResponseCallback.onCallJSFunction(jsonWrapper.getJsonStr());
                }

                // Completion and closing reach the game as separate commands,
                // adbox_reward_completed and adbox_reward_closed; the slotId argument is only
                // logged.
                @Override
                public void onRewardedVideoCompleted(String slotId) {
                    super.onRewardedVideoCompleted(slotId);
                    Log.i("RewardedVideo", "AdBox --------> MainActivity RewardedVideosListener onRewardedVideoCompleted" + slotId);
                    JsonWrapper jsonWrapper = new JsonWrapper();
                    try {
                        jsonWrapper.setCmd(SDKResponseType.adbox_reward_completed);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    SDKResponseCallback.onCallJSFunction(jsonWrapper.getJsonStr());
                }
            });
        }

        if(!TextUtils.isEmpty(unitId)){
            adbox_rewardId = unitId;
        }

        AdConfig config = new AdConfig.Builder().withUnitId(adbox_rewardId).build();
        _rewardedVideo.loadAd(config);
    }


    /**
     * Like PlayRewardedVideo, this shows only if the object exists, and readiness is not checked
     * here.
     */
    public static void PlayInterstitialVideo()
    {
        Log.i(TAG, "========>>>> PlayInterstitialVideo");

        if(_interstitialAd != null){
            _interstitialAd.showAd();
        }else{
            Log.i("PlayInterstitialVideo", "_interstitialAd is null");
        }
    }

    public static void LoadInterstitialAd(){
        LoadInterstitialAd(null);
    }

    public static void LoadInterstitialAd(String unitId){
        LoadInterstitialAd(activity_, unitId);
    }

    /**
     * Built the same way as the rewarded ad, but none of these callbacks starts another load, so
     * the next interstitial needs another LoadInterstitialAd call.
     */
    private static void LoadInterstitialAd(Activity activity, String unitId) {
        Log.i(TAG, "========>>>> LoadInterstitialAd");

        if(_interstitialAd == null) {
            _interstitialAd = new InterstitialAd(activity);
            _interstitialAd.setADListener(new InterstitialListener() {
                @Override
                public void onInterstitialLoaded() {
                    Log.i("InterstitialVideo", "========>>>>MainActivity InterstitialListener onInterstitialLoaded");
                }

                @Override
                public void onInterstitialLoaded(AdBoxAd mAdBoxAd) {
                    super.onInterstitialLoaded(mAdBoxAd);
                    Log.i("InterstitialVideo", "MainActivity InterstitialListener onInterstitialLoaded: " + mAdBoxAd.toString());
                    JsonWrapper jsonWrapper = new JsonWrapper();
                    try {
                        jsonWrapper.setCmd(SDKResponseType.adbox_interstitial_load_success);

                        String provide        = mAdBoxAd.getChannel().getChannel();
                        String slotId         = mAdBoxAd.getSlotId();
                        String price          = mAdBoxAd.getFloorPrice();

                        jsonWrapper.set("provider", provide);
                        jsonWrapper.set("slotId", slotId);
                        jsonWrapper.set("price", price);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    SDKResponseCallback.onCallJSFunction(jsonWrapper.getJsonStr());
                }



                @Override
                public void onInterstitialFailed(String errorMsg, int errorCode) {
                    Log.i("InterstitialVideo", "========>>>>MainActivity InterstitialListener onInterstitialFailed:" + errorMsg + "::" + errorCode);
                    // LOADING-coded failures are skipped as for rewarded ads; other codes send
                    // adbox_interstitial_load_fail.
                    if(errorCode == WaterfallAd.LOADING){
                        return;
                    }else{
                        JsonWrapper jsonWrapper = new JsonWrapper();
                        try {
                            jsonWrapper.setCmd(SDKResponseType.adbox_interstitial_load_fail);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        SDKResponseCallback.onCallJSFunction(jsonWrapper.getJsonStr());
                    }
                }

                @Override
                public void onInterstitialShown() {
                    super.onInterstitialShown();
                    Log.i("InterstitialVideo", "========>>>>MainActivity InterstitialListener onInterstitialShown");
                    JsonWrapper jsonWrapper = new JsonWrapper();
                    try {
                        jsonWrapper.setCmd(SDKResponseType.adbox_interstitial_start);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    SDKResponseCallback.onCallJSFunction(jsonWrapper.getJsonStr());
                }

                // The error message and code only go to the log; the game receives only the
                // adbox_interstitial_playBack_error command.
                @Override
                public void onInterstitialPlaybackError(String errorMsg, int errorCode) {
                    Log.i("InterstitialVideo", "========>>>>MainActivity InterstitialListener onInterstitialPlaybackError:" + errorMsg + "::" + errorCode);
                    JsonWrapper jsonWrapper = new JsonWrapper();
                    try {
                        jsonWrapper.setCmd(SDKResponseType.adbox_interstitial_playBack_error);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    SDKResponseCallback.onCallJSFunction(jsonWrapper.getJsonStr());
                }

                @Override
                public void onInterstitialClicked() {
                    super.onInterstitialClicked();
                    Log.i("InterstitialVideo", "========>>>>MainActivity InterstitialListener onInterstitialClicked");
                    JsonWrapper jsonWrapper = new JsonWrapper();
                    try {
                        jsonWrapper.setCmd(SDKResponseType.adbox_interstitial_clicked);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    SDKResponseCallback.onCallJSFunction(jsonWrapper.getJsonStr());
                }

                @Override
                public void onInterstitialClosed() {
                    super.onInterstitialClosed();
                    Log.i("InterstitialVideo", "========>>>>MainActivity InterstitialListener onInterstitialClosed");
                    JsonWrapper jsonWrapper = new JsonWrapper();
                    try {
                        jsonWrapper.setCmd(SDKResponseType.adbox_interstitial_closed);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    SDKResponseCallback.onCallJSFunction(jsonWrapper.getJsonStr());

                }
            });
        }

        if(!TextUtils.isEmpty(unitId)){
            adbox_interstitialId = unitId;
        }

        AdConfig config = new AdConfig.Builder().withUnitId(adbox_interstitialId).build();
        _interstitialAd.loadAd(config);
    }


    /**
     * Does nothing while a banner is showing, and also does nothing, sending no message, when no
     * banner view has been loaded. pos must be non-null: "top" places the banner at the top
     * centre, and any other value, for example "bottom" or "Top", places it at the bottom.
     */
    public static void ShowBannerVideo(final String pos){

        Log.i("BannerVideo", "========>>>>MainActivity ShowBannerVideo pos :" + pos);
        if(isBannerShowing == true){
            return;
        }else{
            Log.i("BannerVideo", "========>>>>MainActivity ShowBannerVideo isBannerShowing true");
        }

        if (_calBaclBannerView != null) {
            Log.i("BannerVideo", "========>>>>MainActivity ShowBannerVideo _calBaclBannerView != null");
            // Taken now: a hide queued before this show clears the field when it runs.
            final View bannerView = _calBaclBannerView;

            activity_.runOnUiThread( new Runnable() {
                public void run() {
                    Log.i("BannerVideo", "========>>>>MainActivity ShowBannerVideo addRootView");
                    addRootView(activity_, bannerView, pos);
                }
            });

            // The flag is set before the posted runnable runs, so a second call made in between
            // returns at the guard above.
            isBannerShowing = true;

            JsonWrapper jsonWrapper = new JsonWrapper();
            try {
                jsonWrapper.setCmd(SDKResponseType.adbox_bannerad_will_show);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SDKResponseCallback.onCallJSFunction(jsonWrapper.getJsonStr());
        }
    }

    /**
     * Always sends adbox_Banner_close, even when nothing was shown. The stored view is cleared on
     * the UI thread, so the next show needs a new onBannerLoaded; _bannerView itself is kept for
     * reloading.
     */
    public static void HideBannerVideo(){
        Log.i("BannerVideo", "========>>>>MainActivity HideBannerVideo");
        activity_.runOnUiThread( new Runnable() {
            public void run() {
                deleteLayout(activity_, _calBaclBannerView);
                _calBaclBannerView = null;
            }
        });
        isBannerShowing = false;

        JsonWrapper jsonWrapper = new JsonWrapper();
        try {
            jsonWrapper.setCmd(SDKResponseType.adbox_Banner_close);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SDKResponseCallback.onCallJSFunction(jsonWrapper.getJsonStr());
    }

    /**
     * One container shared by every banner show. deleteLayout creates it lazily and detaches it
     * before it is reused.
     */
    static FrameLayout frameLayout;

    /**
     * deleteLayout runs first because Android's addView throws IllegalStateException for a child
     * that already has a parent. The banner is detached from its old parent and the container from
     * the content view, then both are added again. The gravity in params positions the container
     * inside the activity's content area.
     */
    private static void addRootView(Activity activity, View view, String pos) {
        deleteLayout(activity, view);
        Log.i("BannerVideo", "========>>>>MainActivity addRootView");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        if(pos.equals("top")){
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        }else{
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        frameLayout.addView(view);
        activity.addContentView(frameLayout, params);
    }

    /**
     * Besides detaching, this creates the container on first use, which is why addRootView can use
     * frameLayout right after calling it. Both parents are cast to FrameLayout before removal.
     */
    private static void deleteLayout(Activity activity, View view) {
        if(frameLayout == null){
            frameLayout = new FrameLayout(activity);
        }
        Log.i("BannerVideo", "========>>>>MainActivity deleteLayout");
        if (view != null && view.getParent() != null) {
            Log.i("deleteLayout", "remove banner frome the parent");
            FrameLayout parent = (FrameLayout) view.getParent();
            if(parent != null){
                parent.removeView(view);
            }
        }

        if(frameLayout.getChildCount() > 0){
            Log.i("deleteLayout", "remove allViews frome the parent");
            frameLayout.removeAllViews();
        }

        if (frameLayout.getParent() != null) {
            Log.i("deleteLayout", "remove frameLayout frome the parent");
            FrameLayout parent = (FrameLayout) frameLayout.getParent();
            if(parent != null){
                parent.removeView(frameLayout);
            }
        }
    }

    /**
     * The overloads default to size code 0, which is the 320 by 50 case, and to a null unitId,
     * which keeps the current banner id.
     */
    public static void LoadBanner(){
        LoadBanner(null);
    }

    public static void LoadBanner(String unitId){
        LoadBanner(0, unitId);
    }

    public static void LoadBanner(int bannerSize){
        LoadBanner(bannerSize, null);
    }

    public static void LoadBanner(int bannerSize, String unitId){
        // Creates the banner object and attaches its listener on the first call, so events from
        // the load below are reported.
        LoadBannerVideo(activity_);

        if(_bannerView == null){
            _bannerView = new BannerView(activity_);
        }

        // map the size code to the banner width and height
        float width = 320, height = 50;
        // Size codes: 2 gives 320x90, 3 gives 300x250, 4 gives 728x90, 5 gives 600x90 and 6 gives
        // 600x150. Any other value, including 0 and 1, gives 320x50.
        switch (bannerSize){
            case 2:
                width = 320;
                height = 90;
                break;
            case 3:
                width = 300;
                height = 250;
                break;
            case 4:
                width = 728;
                height = 90;
                break;
            case 5:
                width = 600;
                height = 90;
                break;
            case 6:
                width = 600;
                height = 150;
                break;
            default:
                width = 320;
                height = 50;
                break;
        }

        if(!TextUtils.isEmpty(unitId)){
            adbox_bannerId = unitId;
        }

        AdConfig config = new AdConfig.Builder().withUnitId(adbox_bannerId).withWidth(width).withHight(height).build();
        _bannerView.loadAd(config);

    }


    /**
     * Only the first call creates the BannerView and its listener; after that it returns at once.
     */
    private static void LoadBannerVideo(Activity activity) {

        if(_bannerView == null){
            _bannerView = new BannerView(activity);
            _bannerView.setADListener(new BannerListener() {
                @Override
                public void onBannerFailed(String errorMsg, int errorCode) {
                    Log.i("BannerVideo", "========>>>>MainActivity BannerListener onBannerFailed" + errorMsg + ";" + errorCode);

                    // As for the other formats, a failure coded WaterfallAd.LOADING is only
                    // logged; any other code sends adbox_Banner_fail.
                    if(errorCode != WaterfallAd.LOADING){
                        Log.i("BannerVideo", "========>>>>MainActivity BannerListener onBannerFailed is not 100004" + errorMsg + ";" + errorCode);
                        JsonWrapper jsonWrapper = new JsonWrapper();
                        try {
                            jsonWrapper.setCmd(SDKResponseType.adbox_Banner_fail);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        SDKResponseCallback.onCallJSFunction(jsonWrapper.getJsonStr());
                    }
                }

                @Override
                public void onBannerClicked() {
                    Log.i("BannerVideo", "========>>>>MainActivity BannerListener onBannerClicked");
                    JsonWrapper jsonWrapper = new JsonWrapper();
                    try {
                        jsonWrapper.setCmd(SDKResponseType.adbox_Banner_clicked);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    SDKResponseCallback.onCallJSFunction(jsonWrapper.getJsonStr());
                }

                // Left empty: the banner view is only taken from the overload that also carries
                // the AdBoxAd.
                @Override
                public void onBannerLoaded(View view) {
                }

                @Override
                public void onBannerLoaded(View view, AdBoxAd mAdBoxAd) {
                    Log.i("BannerVideo", "========>>>>MainActivity BannerListener onBannerLoaded provider: " + mAdBoxAd.getChannel().getChannel() + ", slotId: " + mAdBoxAd.getSlotId());

                    // Stores the latest loaded view for ShowBannerVideo; a later load replaces it.
                    _calBaclBannerView = view;

                    JsonWrapper jsonWrapper = new JsonWrapper();
                    try {
                        jsonWrapper.setCmd(SDKResponseType.adbox_Banner_load_success);

                        String provide        = mAdBoxAd.getChannel().getChannel();
                        String slotId         = mAdBoxAd.getSlotId();
                        String price          = mAdBoxAd.getFloorPrice();


                        jsonWrapper.set("provider", provide);
                        jsonWrapper.set("slotId", slotId);
                        jsonWrapper.set("price", price);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // While a banner is showing, a successful reload stores the new view without
                    // telling the game.
                    if(isBannerShowing == false) {
                        SDKResponseCallback.onCallJSFunction(jsonWrapper.getJsonStr());
                    }
                }
            });
        }
    }

    /**
     * _nativeFeedparams is one LayoutParams object shared by every native-feed load and show.
     * nativeFeedFrameLayout is its container, and _showNativeAfterLoad makes a successful load
     * show the feed at once.
     */
    static FrameLayout.LayoutParams _nativeFeedparams;
    static FrameLayout nativeFeedFrameLayout;
    static boolean _showNativeAfterLoad = false;
    public static void LoadNativeFeed(float  x, float y, float width, float height, boolean showAfterLoad){
        LoadNativeFeed(x, y, width, height, showAfterLoad, null);
    }

    /**
     * x and y are screen fractions, with y measured up from the bottom, and they become pixel
     * offsets from the screen centre. On a 1080x1920 screen, x=0.25 and y=0.75 give realX = 270 -
     * 540 = -270 and realY = 480 - 960 = -480, which moves the feed left and up.
     */
    public static void LoadNativeFeed(float  x, float y, float width, float height, boolean showAfterLoad, String unitId){
        Log.i("NativeFeedVideo", "========>>>>MainActivity LoadNativeFeed showAfterLoad set Layout");

        // Stored before the load starts, so the success callback can read it later.
        _showNativeAfterLoad = showAfterLoad;

        if(wm == null) {
            wm = (WindowManager) context_.getSystemService(Context.WINDOW_SERVICE);
        }

        if(dm == null){
            dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
        }


        int widthPixels = (dm.widthPixels);
        int heightPixels = (dm.heightPixels);

        // The load size is 300 by 250 dp converted to pixels; with density 2.75 that is 825 by
        // 688.
        int widthValue = dp2px(activity_, 300);
        int heightValue = dp2px(activity_, 250);

        int realX = (int)(x * widthPixels - widthPixels / 2);
        int realY = (int)((1.0F - y) * heightPixels - heightPixels / 2);


        LoadNativeFeed(realX, realY, widthValue, heightValue, unitId);
    }

    static boolean isNativeFeedShowing = false;
    /**
     * Uses the margins stored by the last load. It is also called by the load-success callback
     * when show-after-load is set, and returns early if a feed is already showing.
     */
    public static void ShowNativeFeed(){
        Log.i("NativeFeedVideo", "========>>>>MainActivity ShowNativeFeed No param");

        if(isNativeFeedShowing == true){
            return;
        }

        // The runnable reads _calBackNativeFeedView when it runs rather than now. If a queued
        // HideNativeFeed has cleared it by then, addnNativeFeedRootView logs and returns.
        if (_calBackNativeFeedView != null) {
            Log.i("NativeFeedVideo", "========>>>>MainActivity Real ShowNativeFeed No param");

            activity_.runOnUiThread( new Runnable() {
                public void run() {
                    addnNativeFeedRootView(activity_, _calBackNativeFeedView, _nativeFeedparams);
                }
            });

            isNativeFeedShowing = true;

            JsonWrapper jsonWrapper = new JsonWrapper();
            try {
                jsonWrapper.setCmd(SDKResponseType.adbox_NativeFeed_will_show);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SDKResponseCallback.onCallJSFunction(jsonWrapper.getJsonStr());
        }
    }

    /**
     * Same centre-offset mapping as the float load, but done on the UI thread, and the result
     * overwrites the margins in the shared params, so a later no-argument show reuses them.
     */
    public static void ShowNativeFeed(final float x, final float y) {
        Log.i("NativeFeedVideo", "========>>>>MainActivity ShowNativeFeed");

        if(isNativeFeedShowing == true){
            return;
        }

        if (_calBackNativeFeedView != null) {
            Log.i("NativeFeedVideo", "========>>>>MainActivity Real ShowNativeFeed");
            activity_.runOnUiThread( new Runnable() {
                public void run() {
                    // dm is filled by the float-coordinate LoadNativeFeed, or here when only
                    // another overload has run. The same centre-offset mapping is applied here on
                    // the UI thread.
                    if(dm == null){
                        dm = new DisplayMetrics();
                        ((WindowManager) context_.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
                    }
                    int widthPixels = (dm.widthPixels);
                    int heightPixels = (dm.heightPixels);

                    float realX = (x * widthPixels - widthPixels / 2);
                    float realY = ((1.0F - y) * heightPixels - heightPixels / 2);

                    addnNativeFeedRootView(activity_, _calBackNativeFeedView, _nativeFeedparams, (int) realX, (int) realY);
                }
            });

            isNativeFeedShowing = true;

            JsonWrapper jsonWrapper = new JsonWrapper();
            try {
                jsonWrapper.setCmd(SDKResponseType.adbox_NativeFeed_will_show);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SDKResponseCallback.onCallJSFunction(jsonWrapper.getJsonStr());
        }
    }


    /**
     * Resets both flags at once and removes the view on the UI thread. This also cancels a pending
     * show-after-load, and unlike HideBannerVideo it sends no message.
     */
    public static void HideNativeFeed(){
        Log.i("NativeFeedVideo", "========>>>>MainActivity HideNativeFeed");

        activity_.runOnUiThread( new Runnable() {
            public void run() {
                deleteNativeFeedLayout(activity_, _calBackNativeFeedView);
                _calBackNativeFeedView = null;
            }
        });
        isNativeFeedShowing = false;
        _showNativeAfterLoad = false;
    }

    static NativeFeed _nativeFeed = null;
    /**
     * The integer overloads take x and y as pixel offsets from the centre and pass width and
     * height to the ad config unchanged.
     */
    public static void LoadNativeFeed(int x, int y, int width, int height){
        LoadNativeFeed( x,  y,  width,  height, null);
    }

    /**
     * Set before each load and cleared by every load callback, success or failure; while it is
     * true, further load requests return without doing anything.
     */
    static boolean isNativeFeedLoading = false;
    public static void LoadNativeFeed(int x, int y, int width, int height, String unitId){
        Log.i("NativeFeedVideo", "========>>>>MainActivity LoadNativeFeed isNativeFeedLoading : " + isNativeFeedLoading);
        if(isNativeFeedLoading == true){
            return;
        }

        Log.i("NativeFeedVideo", "========>>>>MainActivity Real LoadNativeFeed");

        isNativeFeedLoading = true;

        // Creates the native feed and attaches its listener before the load below, so its
        // callbacks reach the handlers in LoadNativeFeedVideo.
        LoadNativeFeedVideo(activity_);

        if(_nativeFeedparams == null){
            _nativeFeedparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        // With CENTER gravity, FrameLayout adds leftMargin and topMargin to the centred position,
        // so 0,0 centres the feed and negative values move it left or up.
        _nativeFeedparams.gravity = Gravity.CENTER;


        Log.i("NativeFeedVideo", "========>>>>x "  + x + "  y " + y);

        _nativeFeedparams.leftMargin = x;
        _nativeFeedparams.topMargin = y;


        if(_nativeFeed == null) {
            _nativeFeed = new NativeFeed(activity_);
        }

        if(!TextUtils.isEmpty(unitId)){
            adbox_nativeFeedId = unitId;
        }

        AdConfig config = new AdConfig.Builder().withUnitId(adbox_nativeFeedId).withWidth(width).withHight(height).build();
        _nativeFeed.loadAd(config);
    }

    /**
     * The last loaded native-feed view; ShowNativeFeed attaches it and HideNativeFeed clears it.
     */
    static View _calBackNativeFeedView = null;
    /**
     * Only the first call creates the NativeFeed and its listener; later calls return at once.
     */
    private static void LoadNativeFeedVideo(Activity activity) {

        if(_nativeFeed == null) {
            _nativeFeed = new NativeFeed(activity);
            Log.i("NativeFeedVideo", "========>>>>MainActivity LoadNativeFeedVideo AddListener ");
            _nativeFeed.setADListener(new NativeFeedListener() {
                @Override
                public void onNativeFeedLoadSuccess(View view) {
                    isNativeFeedLoading = false;
                }

                @Override
                public void onNativeFeedLoadSuccess(View view, AdBoxAd mAdBoxAd) {
                    super.onNativeFeedLoadSuccess(view, mAdBoxAd);
                    Log.i("LoadNativeFeedVideo", "========>>>>MainActivity NativeFeedListener onNativeFeedLoadSuccess: " + mAdBoxAd.toString());

                    isNativeFeedLoading = false;

                    // A success without a view clears the loading flag, but nothing is stored or
                    // reported.
                    if(view == null){
                        return;
                    }

                    _calBackNativeFeedView = view;

                    JsonWrapper jsonWrapper = new JsonWrapper();
                    try {
                        jsonWrapper.setCmd(SDKResponseType.adbox_NativeFeed_load_success);

                        String provide        = mAdBoxAd.getChannel().getChannel();
                        String slotId         = mAdBoxAd.getSlotId();
                        String price          = mAdBoxAd.getFloorPrice();

                        jsonWrapper.set("provider", provide);
                        jsonWrapper.set("slotId", slotId);
                        jsonWrapper.set("price", price);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    SDKResponseCallback.onCallJSFunction(jsonWrapper.getJsonStr());

                    // Auto-show only happens when the last load asked for it and no hide has
                    // cancelled it since.
                    if (_showNativeAfterLoad == true) {
                        ShowNativeFeed();
                    }
                }

                @Override
                public void onNativeFeedLoadFailed(String errorMsg, int errorCode) {
                    isNativeFeedLoading = false;
                    Log.i("NativeFeedVideo", "========>>>>MainActivity NativeFeedListener onNativeFeedLoadFailed " + errorMsg + " ; " + errorCode);
					// While a feed is on screen, a failed reload is not reported, so the game
					// keeps the displayed feed undisturbed.
					if(isNativeFeedShowing == true){
                    	return;
                  	}

                    if(errorCode == WaterfallAd.LOADING){
                        return;
                    }else{
                        Log.i("NativeFeedVideo", "========>>>>MainActivity NativeFeedListener onNativeFeedLoadFailed is not 100004 " + errorMsg + " ; " + errorCode);
                        JsonWrapper jsonWrapper = new JsonWrapper();
                        try {
                            jsonWrapper.setCmd(SDKResponseType.adbox_NativeFeed_fail);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        SDKResponseCallback.onCallJSFunction(jsonWrapper.getJsonStr());
                    }
                }

                @Override
                public void onNativeFeedClicked() {
                    Log.i("NativeFeedVideo", "========>>>>MainActivity NativeFeedListener onNativeFeedClicked");
                    JsonWrapper jsonWrapper = new JsonWrapper();
                    try {
                        jsonWrapper.setCmd(SDKResponseType.adbox_NativeFeed_clicked);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    SDKResponseCallback.onCallJSFunction(jsonWrapper.getJsonStr());
                }

                // Closing is only logged: isNativeFeedShowing stays true until HideNativeFeed
                // resets it.
                @Override
                public void onNativeFeedClosed() {
                    Log.i("LoadNativeFeedVideo", "========>>>>MainActivity NativeFeedListener onNativeFeedClosed");
                }



            });
        }
    }

    /**
     * Attaches the view inside the shared container using the stored params.
     * deleteNativeFeedLayout detaches both first, for the same parent rule as the banner.
     */
    private static void addnNativeFeedRootView(Activity activity, View view, FrameLayout.LayoutParams params){

        if(view == null){
            Log.i("NativeFeed", "========>>>> NativeFeed addnNativeFeedRootView params view is null");
            return ;
        }

        Log.i("NativeFeed", "========>>>> NativeFeed addnNativeFeedRootView params");


        deleteNativeFeedLayout(activity, view);

        nativeFeedFrameLayout.addView(view);

        activity.addContentView(nativeFeedFrameLayout, params);
    }

    /**
     * Overwrites the margins on the shared params object before attaching, which also changes the
     * margins that the no-argument show reuses.
     */
    private static void addnNativeFeedRootView(Activity activity, View view, FrameLayout.LayoutParams params, int x, int y){

        if(view == null){
            Log.i("NativeFeed", "========>>>> NativeFeed addnNativeFeedRootView params x y view is null" );
            return ;
        }

        Log.i("NativeFeed", "========>>>> NativeFeed addnNativeFeedRootView params x y" );


        deleteNativeFeedLayout(activity, view);

        params.leftMargin = x;
        params.topMargin = y;

        nativeFeedFrameLayout.addView(view);

        activity.addContentView(nativeFeedFrameLayout, params);
    }


    /**
     * Mirrors deleteLayout for the native-feed container, and creates that container on first use.
     */
    private static void deleteNativeFeedLayout(Activity activity, View view){
        if(nativeFeedFrameLayout == null){
            nativeFeedFrameLayout = new FrameLayout(activity);
        }
        if (view != null && view.getParent() != null) {
            Log.i("deleteLayout", "remove NativeFeed frome the parent");
            FrameLayout parent = (FrameLayout) view.getParent();
            if(parent != null){
                parent.removeView(view);
            }
        }

        if(nativeFeedFrameLayout.getChildCount() > 0){
            Log.i("deleteLayout", "remove allViews frome the parent");
            nativeFeedFrameLayout.removeAllViews();
        }

        if (nativeFeedFrameLayout.getParent() != null) {
            Log.i("deleteLayout", "remove frameLayout frome the parent");
            FrameLayout parent = (FrameLayout) nativeFeedFrameLayout.getParent();
            if(parent != null){
                parent.removeView(nativeFeedFrameLayout);
            }
        }
    }

    /**
     * The three Try* methods call the crash reporter's test triggers for a Java crash, an ANR and
     * a native crash.
     */
    public static void TryJavaCrash() {
        CrashReport.testJavaCrash();
    }

    public static void TryANRCrash() {
        CrashReport.testANRCrash();
    }

    public static void TryNativeCrash() {
        CrashReport.testNativeCrash();
    }


    /**
     * Sends get_push_permission with "isOpen" set to the string "true" or "false", not a JSON
     * boolean. Nothing is sent if setting a field throws.
     */
    public static void IsPushPermission()
    {
        JsonWrapper jsonWrapper = new JsonWrapper();
        try {
            jsonWrapper.setCmd(SDKResponseType.get_push_permission);
            if(checkPushPermission() == true){
                jsonWrapper.set("isOpen", "true");
            }else{
                jsonWrapper.set("isOpen", "false");
            }
            SDKResponseCallback.onCallJSFunction(jsonWrapper.getJsonStr());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts from true. API 26 and later ask NotificationManagerCompat, API 19 to 25 query the app
     * op by reflection, and older versions keep true. Any exception is printed and leaves the
     * current value, usually true.
     */
    private static boolean checkPushPermission() {
        Context mContext = context_;
        ApplicationInfo appInfo = mContext.getApplicationInfo();
        String pkg = mContext.getPackageName();
        int uid = appInfo.uid;
        boolean isOpened = true;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                isOpened = NotificationManagerCompat.from(mContext).areNotificationsEnabled();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // query the hidden OP_POST_NOTIFICATION app op through reflection
                    AppOpsManager mAppOps  = (AppOpsManager) mContext.getSystemService(Context.APP_OPS_SERVICE);
                    Class appOpsClass = Class.forName(AppOpsManager.class.getName());
                    Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", new Class[]{Integer.TYPE, Integer.TYPE, String.class});
                    Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

                    // The static field is read through get, where the argument is ignored for
                    // static fields, and turned into an int by way of its string form. The call's
                    // result is compared with MODE_ALLOWED.
                    int value = Integer.parseInt(String.valueOf(opPostNotificationValue.get(Integer.class)));
                    isOpened=((Integer)checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
                }
            }
        }
        catch (ClassNotFoundException e) { e.printStackTrace();} catch (NoSuchMethodException e)
        { e.printStackTrace();}catch (NoSuchFieldException e)
        { e.printStackTrace();} catch (InvocationTargetException e)
        { e.printStackTrace();} catch (IllegalAccessException e)
        { e.printStackTrace();} catch (Exception e) { e.printStackTrace();

        }

        return isOpened;
    }

    /**
     * Opens the system settings page for this package. FLAG_ACTIVITY_NEW_TASK is required because
     * context_ is the application context, not an activity.
     */
    public static void GoSetting(){
        Intent intent = new Intent();
        Context mContext = context_;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
        intent.setData(uri);
        mContext.startActivity(intent);
    }

    /**
     * time is in milliseconds. On API 26 and later, createOneShot uses amplitude 100 on its 1 to
     * 255 scale and throws IllegalArgumentException for a time of zero or less; older versions use
     * the plain duration call.
     */
    public static void Vibrate(int  time){
        Vibrator vibrator = (android.os.Vibrator) getContext().getSystemService(android.content.Context.VIBRATOR_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(time, 100));
        }
        else {
            vibrator.vibrate(time);
        }
    }

    private static void DeviceInfoGoogleID(){
        // the device ids are read off the UI thread
        ExecutorService es = Executors.newSingleThreadExecutor();
        // A new single-thread executor is created on every call, and the result is sent from that
        // worker thread, which ends once the task is done.
        es.execute(() -> {
            // Both ids are read before GetGoogleID runs, so it sees the final values of this
            // fetch.
            _googleId = DeviceInfo.getInstance().getGoogleId();
            _deviceId = DeviceInfo.getInstance().getDeviceId();
            GetGoogleID();
        });
        es.shutdown();
    }

    /**
     * Public so the game can ask again. Until the background read has filled both ids, and
     * whenever either is empty, the call sends nothing.
     */
    public static void GetGoogleID(){
        if(!TextUtils.isEmpty(_googleId) && !TextUtils.isEmpty(_deviceId)){
            JsonWrapper jsonWrapper = new JsonWrapper();
            try {
                jsonWrapper.setCmd(SDKResponseType.get_googleId_success);
                jsonWrapper.set("googleId", _googleId);
                jsonWrapper.set("deviceId", _deviceId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SDKResponseCallback.onCallJSFunction(jsonWrapper.getJsonStr());
        }
    }

    /**
     * Rounds by adding 0.5 before truncation: 250 dp at density 2.75 gives 687.5 + 0.5 = 688 px.
     */
    private static int dp2px(Activity activity, float dpValue) {
        float scale = activity.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The inverse of dp2px with the same rounding: 825 px at density 2.75 gives 300 + 0.5, which
     * truncates to 300 dp.
     */
    private static int px2dp(Activity activity, float pxValue) {
        float scale = activity.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static void initBiInfo(String cloudId) {
    }
}
