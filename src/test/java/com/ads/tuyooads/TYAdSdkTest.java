/*
 * Drives the ad SDK from TYAdSdk down to the network adapters, against the adbox config served by
 * the local GameServer. Every listener and recorder appends short strings to one shared events
 * list, and await runs the main looper until the list shows the expected calls. Each test first
 * initialises the SDK (initSdk) and then loads and shows rewarded, interstitial, banner and
 * native-feed units, checking which channel, slot and floor price won and which error code a
 * failure carries. Some tests call single adapters by method name through ThirdSDKManager with a
 * recording proxy as the internal listener.
 */
package com.ads.tuyooads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.ads.tuyooads.channel.banner.BannerView;
import com.ads.tuyooads.channel.config.AdConfig;
import com.ads.tuyooads.channel.config.SdkConfig;
import com.ads.tuyooads.channel.interstitial.InterstitialAd;
import com.ads.tuyooads.channel.nativeFeed.NativeFeed;
import com.ads.tuyooads.channel.TuYooChannel;
import com.ads.tuyooads.channel.reward.RewardedVideo;
import com.ads.tuyooads.listener.BannerListener;
import com.ads.tuyooads.listener.InitListener;
import com.ads.tuyooads.listener.InternalInterstitialListener;
import com.ads.tuyooads.listener.InterstitialListener;
import com.ads.tuyooads.listener.NativeFeedListener;
import com.ads.tuyooads.listener.RewardedVideosListener;
import com.ads.tuyooads.model.AdBoxAd;
import com.ads.tuyooads.model.InternalAd;
import com.ads.tuyooads.thirdSDK.ThirdSDKManager;
import com.alritra.alonesdk.Env;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.GameServer;

/**
 * The ad SDK through TYAdSdk and the real adapters, against the adbox config the server stand-in
 * serves (stubs/standin/data/adbox_config.json) and the ad-network stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class TYAdSdkTest {
    /**
     * Each name upper-cased gives the provider name in the "TYAdSdk provider X initialized" log
     * line, and each must have a unit named like reward_adcolony in the served config.
     */
    private static final String[] CHANNELS = {"adcolony", "applovin", "fyber", "ironsource", "mopub", "unity", "vungle"};

    /**
     * Shared by every listener built below and by recorder; init and awaitEvents clear it, so each
     * check sees only the events that came after the last one.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    /**
     * The server has to be running before init, which fetches the adbox config from it.
     */
    @Before
    public void setUp() throws Exception {
        GameServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Looks up a string resource by its name, e.g. "adbox_adId", so the tests use the same ids the
     * app ships with.
     */
    private String str(String name) {
        return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
    }

    /**
     * Polls every 10 ms for up to 10 s; each round idles the main looper first, so callbacks the
     * SDK posted to the main thread run before the condition is checked.
     */
    private void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        // One last check after the deadline, so a timeout fails with the events seen so far.
        assertTrue("timed out, events: " + events, condition.getAsBoolean());
    }

    /** Waits until the events end with these. */
    private void awaitEvents(String... tail) throws InterruptedException {
        List<String> want = Arrays.asList(tail);
        // Matches the tail of the list: with events [init, started, closed] a call with
        // ("started", "closed") passes, while ("closed", "started") keeps waiting.
        await(() -> events.size() >= want.size() && events.subList(events.size() - want.size(), events.size()).equals(want));
        // Clearing after the match means the next awaitEvents cannot be satisfied by events from
        // an earlier step.
        events.clear();
    }

    /**
     * Builds the SDK config from the app's string resources plus the given adbox server URL and a
     * fixed device id, then waits for either init outcome.
     */
    private void init(String adboxUrl) throws InterruptedException {
        events.clear();
        SdkConfig config = new SdkConfig.Builder().withAdid(str("adbox_adId")).withAdboxServerUrl(adboxUrl)
                .withClientId(str("ty_clientId")).withGameId(str("ty_gameId")).withProjectId(str("ty_appId"))
                .withCloudId(str("ty_cloudId")).withBiServerUrl(str("bi_server_url"))
                .withGAServerUrl(SdkConfig.GAUrl.INTERNATIONAL).withrackDeviceId("device-1").withDebug(false).build();
        TYAdSdk.getInstance().init(activity, config, new InitListener() {
            public void onInitializationSuccess() { events.add("init"); }
            public void onInitializationFailed() { events.add("initFailed"); }
            public void onSplashChannelInitializationSuccess() { events.add("splash"); }
            public void onSplashChannelInitializationFailed() { events.add("splashFailed"); }
        });
        // Returns as soon as either outcome is recorded; callers check the whole list themselves.
        await(() -> events.contains("init") || events.contains("initFailed"));
    }

    private void initSdk() throws InterruptedException {
        init(str("adbox_release_url"));
        // A successful init must report the splash channel first and then the SDK itself, and
        // nothing else.
        assertEquals(Arrays.asList("splash", "init"), events);
        events.clear();
    }

    /**
     * Formats the winning ad as "loaded <channel> <slot> <floor price>", e.g. "loaded ironsource
     * is_reward_main 12.50".
     */
    private static String won(AdBoxAd ad) {
        return "loaded " + ad.getChannel().getChannel() + " " + ad.getSlotId() + " " + ad.getFloorPrice();
    }

    private RewardedVideo rewarded() {
        RewardedVideo ad = new RewardedVideo(activity);
        ad.setADListener(new RewardedVideosListener() {
            public void onRewardedVideoLoadSuccess() { }
            // The overload that carries the AdBoxAd records which channel and slot won; the super
            // call keeps the listener's base behaviour.
            public void onRewardedVideoLoadSuccess(AdBoxAd a) { super.onRewardedVideoLoadSuccess(a); events.add(won(a)); }
            public void onRewardedVideoLoadFailure(String msg, int code) { events.add("failed " + code); }
            public void onRewardedVideoStarted() { events.add("started"); }
            public void onRewardedVideoPlaybackError(String msg, int code) { events.add("error " + code); }
            public void onRewardedVideoCompleted(String slotId) { events.add("completed " + slotId); }
            public void onRewardedVideoClosed() { events.add("closed"); }
        });
        return ad;
    }

    private InterstitialAd interstitial() {
        InterstitialAd ad = new InterstitialAd(activity);
        ad.setADListener(new InterstitialListener() {
            public void onInterstitialLoaded() { }
            public void onInterstitialLoaded(AdBoxAd a) { events.add(won(a)); }
            public void onInterstitialFailed(String msg, int code) { events.add("failed " + code); }
            public void onInterstitialShown() { events.add("shown"); }
            public void onInterstitialPlaybackError(String msg, int code) { events.add("error " + code); }
            public void onInterstitialClicked() { events.add("clicked"); }
            public void onInterstitialClosed() { events.add("closed"); }
        });
        return ad;
    }

    /**
     * Views handed to the load callbacks go into the caller's list, so a test can count them and
     * attach them to layouts.
     */
    private BannerView banner(List<View> views) {
        BannerView ad = new BannerView(activity);
        ad.setADListener(new BannerListener() {
            public void onBannerLoaded(View view) { views.add(view); }
            public void onBannerLoaded(View view, AdBoxAd a) { super.onBannerLoaded(view, a); events.add(won(a)); }
            public void onBannerFailed(String msg, int code) { events.add("failed " + code); }
            public void onBannerClicked() { events.add("clicked"); }
        });
        return ad;
    }

    private NativeFeed nativeFeed(List<View> views) {
        NativeFeed ad = new NativeFeed(activity);
        ad.setADListener(new NativeFeedListener() {
            public void onNativeFeedLoadSuccess(View view) { views.add(view); }
            public void onNativeFeedLoadSuccess(View view, AdBoxAd a) { super.onNativeFeedLoadSuccess(view, a); events.add(won(a)); }
            public void onNativeFeedLoadFailed(String msg, int code) { events.add("failed " + code); }
            public void onNativeFeedClicked() { events.add("clicked"); }
            public void onNativeFeedClosed() { events.add("closed"); }
        });
        return ad;
    }

    /** An adapter's internal listener that notes each call as "method slotId [code]". */
    private <T> T recorder(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // A call with no arguments, such as toString, gets the method name back, because the
            // adapters put the listener into their log lines.
            if (args == null) {
                return method.getName();   // toString, which the adapters log
            }
            events.add(method.getName() + " " + ((InternalAd) args[0]).getSlotId() + (args.length == 3 ? " " + args[2] : ""));
            return null;
        }));
    }

    /**
     * Calls the named method on the channel's adapter through ThirdSDKManager and fails the test
     * if the call was not made.
     */
    private void adapter(TuYooChannel channel, String method, Object... args) {
        assertTrue(method, ThirdSDKManager.getInstance().call(channel, method, args));
    }

    /**
     * A 320 x 50 unit with only its id set, used for every ad type.
     */
    private static AdConfig unit(String unitId) {
        return new AdConfig.Builder().withUnitId(unitId).withWidth(320).withHight(50).build();
    }

    @Test
    public void initFetchesTheAdConfigAndInitialisesEveryProvider() throws Exception {
        initSdk();
        // The last request to adbox/config is the one this test's init made.
        GameServer.Request request = GameServer.requestsTo("adbox/config").get(GameServer.requestsTo("adbox/config").size() - 1);
        assertEquals("lwpuzzle_android", request.params.get("adId"));
        assertEquals("device-1", request.params.get("deviceId"));
        for (String channel : CHANNELS) {
            assertTrue(channel, ShadowLog.getLogsForTag("TYAdSdk").stream().anyMatch(l -> l.msg.equals("TYAdSdk provider " + channel.toUpperCase() + " initialized")));
        }
    }

    @Test
    public void initFailsWithoutServerOrProviderAndLoadsThenFailAsNotInitialised() throws Exception {
        // Port 1 on localhost refuses the connection, so the config fetch fails and init reports
        // initFailed.
        init("http://127.0.0.1:1/adbox/");
        assertEquals(Arrays.asList("initFailed"), events);
        // A load after a failed init fails at once with 100001, as the test's name has it, before
        // anything else is awaited.
        rewarded().loadAd(unit("reward_main"));
        assertEquals(Arrays.asList("initFailed", "failed 100001"), events);

        // random test at error rate 1: every adapter init fails
        init(Env.SERVER + "adbox_errortest/");
        assertEquals(Arrays.asList("initFailed"), events);
    }

    @Test
    public void rewardedVideoLoadsTheFirstSlotAndShows() throws Exception {
        initSdk();
        RewardedVideo ad = rewarded();
        ad.loadAd(unit(str("adbox_rewardId")));
        // The ironsource slot wins the main reward unit at a floor price of 12.50.
        awaitEvents("loaded ironsource is_reward_main 12.50");
        ad.showAd();
        awaitEvents("started", "completed is_reward_main", "closed");

        ad.loadAd(unit("reward_fallback"));   // first slot has an empty id and fails
        awaitEvents("loaded vungle vg_reward_fallback 9.00");
        // A unit the config does not list fails with 100002.
        ad.loadAd(unit("no_such_unit"));
        awaitEvents("failed 100002");
    }

    @Test
    public void interstitialLoadsAndShows() throws Exception {
        initSdk();
        InterstitialAd ad = interstitial();
        ad.loadAd(unit(str("adbox_interstitialId")));
        awaitEvents("loaded mopub mp_interstitial_main 6.00");
        ad.showAd();
        awaitEvents("shown", "closed");
    }

    @Test
    public void bannerAndNativeFeedLoadAView() throws Exception {
        initSdk();
        List<View> views = new ArrayList<>();
        AdConfig config = new AdConfig.Builder().withUnitId(str("adbox_bannerId")).withWidth(320).withHight(50).build();
        banner(views).loadAd(config);
        awaitEvents("loaded applovin al_banner_main 1.20");
        // Loading a banner writes the refresh interval from the served config back into the
        // AdConfig.
        assertEquals(30, config.getBannerIntervalTime());

        // adcolony, the first slot, has no native feed (100037): mopub's slot wins
        nativeFeed(views).loadAd(new AdConfig.Builder().withUnitId(str("adbox_nativeFeedId")).withWidth(900).withHight(750).build());
        awaitEvents("loaded mopub mp_native_main 2.50");
        // One view from the banner and one from the native feed.
        assertEquals(2, views.size());
        assertNotNull(views.get(0));
        assertNotNull(views.get(1));
    }

    @Test
    public void everyAdapterLoadsAndShowsItsUnits() throws Exception {
        initSdk();
        List<View> views = new ArrayList<>();
        for (String c : CHANNELS) {
            RewardedVideo reward = rewarded();
            reward.loadAd(unit("reward_" + c));
            awaitEvents("loaded " + c + " " + c + "_reward 1.00");
            reward.showAd();
            awaitEvents("started", "completed " + c + "_reward", "closed");

            InterstitialAd inter = interstitial();
            inter.loadAd(unit("interstitial_" + c));
            awaitEvents("loaded " + c + " " + c + "_interstitial 1.00");
            inter.showAd();
            awaitEvents("shown", "closed");

            banner(views).loadAd(unit("banner_" + c));
            // ironsource has no banner and fails with 100037, the same code as a channel without a
            // native feed; every other channel loads its own banner unit.
            awaitEvents(c.equals("ironsource") ? "failed 100037" : "loaded " + c + " " + c + "_banner 1.00");
        }
        // Only these three channels serve native feeds.
        for (String c : new String[]{"fyber", "mopub", "vungle"}) {
            nativeFeed(views).loadAd(unit("nativeFeed_" + c));
            awaitEvents("loaded " + c + " " + c + "_nativeFeed 1.00");
        }
        // Six banners (seven channels less ironsource) plus three native feeds give nine views.
        assertEquals(9, views.size());
    }

    @Test
    public void aSecondLoadWhileOneRunsFailsWith100004() throws Exception {
        initSdk();
        RewardedVideo ad = rewarded();
        ad.loadAd(unit("reward_main"));
        // The second load fails at once, before the looper runs, so the failure is already in the
        // list; the first load then still completes.
        ad.loadAd(unit("reward_main"));
        assertEquals(Arrays.asList("failed 100004"), events);
        awaitEvents("loaded ironsource is_reward_main 12.50");
    }

    @Test
    public void theLastSlotsFailureEndsTheLoadAndEachShowNeedsALoad() throws Exception {
        initSdk();
        RewardedVideo reward = rewarded();
        // Showing before any load fails with 100003.
        reward.showAd();
        reward.loadAd(unit("reward_nofill"));   // mopub and ironsource slots with empty ids
        // Both slots of this unit fail; the failure of the last one ends the load with 509.
        awaitEvents("error 100003", "failed 509");

        InterstitialAd inter = interstitial();
        inter.loadAd(unit("interstitial_main"));
        awaitEvents("loaded mopub mp_interstitial_main 6.00");
        inter.showAd();
        // A load serves one show only; the expected order puts the second call's error before the
        // first show's shown and closed events.
        inter.showAd();
        awaitEvents("error 100003", "shown", "closed");
    }

    @Test
    public void lifecycleCallbacksReachTheAdapters() {
        // Application-level hooks first, then a full activity lifecycle whose callbacks are
        // checked in the adapters' log lines.
        TYAdSdk.getInstance().onAttachBaseContext(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication());
        TYAdSdk.getInstance().onApplicationCreate(RuntimeEnvironment.getApplication());
        ShadowLog.clear();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // Covers create, pause, resume, restart, stop and destroy, so each hook listed below is
        // hit at least once.
        controller.pause().resume().pause().stop().restart().resume().pause().stop().destroy();
        // The expected lines use the adapters' own spelling, e.g. "onActivityDestory", and are
        // matched as prefixes.
        for (String line : new String[]{"Third SDK MoPubAds onActivityCreate", "Third SDK IronSource onActivityPause",
                "Third SDK IronSource onActivityResume", "Third SDK MoPubAds onActivityRestart",
                "Third SDK Adcolony onActivityDestory", "Third SDK fyber onActivityDestory"}) {
            assertTrue(line, ShadowLog.getLogsForTag("TYAdSdk").stream().anyMatch(l -> l.msg.startsWith(line)));
        }
    }

    @Test
    public void fyberRemovesItsFrameFromAnyLayoutTheHostPutItIn() throws Exception {
        initSdk();
        List<View> views = new ArrayList<>();
        for (String c : new String[]{"banner", "nativeFeed"}) {
            for (int load = 0; load < 2; load++) {
                (c.equals("banner") ? banner(views) : nativeFeed(views)).loadAd(unit(c + "_fyber"));
                awaitEvents("loaded fyber fyber_" + c + " 1.00");
                // Adding a view that still has a parent throws IllegalStateException, so the
                // second load of each type passes only if fyber detached its frame from the layout
                // the first load's view was put in.
                new LinearLayout(activity).addView(views.get(views.size() - 1));
            }
        }
    }

    @Test
    public void ironSourceEventsForAnEarlierSlotCarryThatSlot() throws Exception {
        initSdk();
        // Two interstitial loads on different ironsource slots; each recorder must see its own
        // slot id in the load success.
        adapter(TuYooChannel.IRONSOURCE, "interstitialLoad", activity, unit("x"), "is_a", recorder(InternalInterstitialListener.class));
        adapter(TuYooChannel.IRONSOURCE, "interstitialLoad", activity, unit("x"), "is_b", recorder(InternalInterstitialListener.class));
        awaitEvents("onInternalInterstitialLoadSuccess is_a", "onInternalInterstitialLoadSuccess is_b");

        RewardedVideo first = rewarded();
        first.loadAd(unit("reward_ironsource"));
        awaitEvents("loaded ironsource ironsource_reward 1.00");
        first.showAd();
        // Loaded while the first ad is still showing, so its show events and this load's result
        // arrive together, each carrying the right slot.
        rewarded().loadAd(unit("reward_main"));   // its slot's listener now gets every event
        awaitEvents("started", "completed ironsource_reward", "closed", "loaded ironsource is_reward_main 12.50");
    }

    @Test
    public void aUnityShowIsReportedOnceAfterLoadsOfTwoSlots() throws Exception {
        initSdk();
        InternalInterstitialListener inter = recorder(InternalInterstitialListener.class);
        // The same recorder gets both loads, so the show's events show which slot it is reported
        // for.
        adapter(TuYooChannel.UNITY, "interstitialLoad", activity, unit("x"), "un_a", inter);
        adapter(TuYooChannel.UNITY, "interstitialLoad", activity, unit("x"), "un_b", inter);
        // A single show after loads of un_a and un_b is reported once, for un_b, the slot loaded
        // last.
        adapter(TuYooChannel.UNITY, "interstitialShow");
        awaitEvents("onInternalInterstitialLoadSuccess un_a", "onInternalInterstitialLoadSuccess un_b",
                "onInternalInterstitialDisplayStarted un_b", "onInternalInterstitialDisplayCompleted un_b",
                "onInternalInterstitialClosed un_b");
    }
}
