package com.ads.tuyooads.channel;

/**
 * The ad networks, each with its name in the ad config (what the game receives as provider) and its
 * adapter class. The adapters record their SDK and adapter versions here once initialised.
 */
public enum TuYooChannel {
    ADCOLONY("adcolony", "com.ads.tuyooads.third.Adcolony"),
    APPLOVIN("applovin", "com.ads.tuyooads.third.Applovin"),
    FYBER("fyber", "com.ads.tuyooads.third.Fyber"),
    IRONSOURCE("ironsource", "com.ads.tuyooads.third.ISource"),
    MOPUB("mopub", "com.ads.tuyooads.third.MoPubAds"),
    UNITY("unity", "com.ads.tuyooads.third.Unity"),
    VUNGLE("vungle", "com.ads.tuyooads.third.VungleAds");

    private final String channel;
    private final String adapterClass;
    private String sdkVersion = "";
    private String adapterVersion = "";

    TuYooChannel(String channel, String adapterClass) {
        this.channel = channel;
        this.adapterClass = adapterClass;
    }

    public String getChannel() {
        return channel;
    }

    public String getAdapterClass() {
        return adapterClass;
    }

    public String getSDKVersion() {
        return sdkVersion;
    }

    public void setSDKVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getAdapterVersion() {
        return adapterVersion;
    }

    public void setAdapterVersion(String adapterVersion) {
        this.adapterVersion = adapterVersion;
    }

    /**
     * The channel with this config name, or null.
     */
    public static TuYooChannel of(String channel) {
        for (TuYooChannel c : values()) {
            if (c.channel.equals(channel)) {
                return c;
            }
        }
        return null;
    }
}
