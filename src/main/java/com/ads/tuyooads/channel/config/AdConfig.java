package com.ads.tuyooads.channel.config;

/**
 * One ad request: the unit id from the ad config and, for banners and native feeds, the wanted
 * size. The banner interval comes from the unit's entry in the ad config when the load starts.
 */
public class AdConfig {
    private final String unitId;
    private final float width;
    private final float hight;
    private int bannerIntervalTime;

    private AdConfig(Builder b) {
        unitId = b.unitId;
        width = b.width;
        hight = b.hight;
    }

    public String getUnitId() {
        return unitId;
    }

    public float getWidth() {
        return width;
    }

    public float getHight() {
        return hight;
    }

    /**
     * Seconds between banner refreshes; 0 means no refresh.
     */
    public int getBannerIntervalTime() {
        return bannerIntervalTime;
    }

    public void setBannerIntervalTime(int bannerIntervalTime) {
        this.bannerIntervalTime = bannerIntervalTime;
    }

    public static class Builder {
        private String unitId;
        private float width;
        private float hight;

        public Builder withUnitId(String unitId) {
            this.unitId = unitId;
            return this;
        }

        public Builder withWidth(float width) {
            this.width = width;
            return this;
        }

        public Builder withHight(float hight) {
            this.hight = hight;
            return this;
        }

        public AdConfig build() {
            return new AdConfig(this);
        }
    }
}
