/*
 * Holds what the game gives at init, built once through the Builder and read by TYAdSdk. The ad
 * id, the ids and the debug switch are read by TYAdSdk when it fetches the ad config and builds
 * each ProviderConfig. biServerUrl and gaUrl are kept alongside them.
 */
package com.ads.tuyooads.channel.config;

/**
 * What the game tells the ad SDK at init: the ad id and the adbox server to fetch its ad config
 * from, the ids sent along with that request, and the log servers.
 */
public class SdkConfig {
    public enum GAUrl {
        INTERNAL, INTERNATIONAL
    }

    private final String adId;
    /**
     * TYAdSdk appends "config?" and the query to this string as it stands, so it must end where a
     * path segment can follow.
     */
    private final String adboxServerUrl;
    private final String clientId;
    private final String gameId;
    private final String projectId;
    private final String cloudId;
    private final String biServerUrl;
    private final GAUrl gaUrl;
    /**
     * Sent in the ad config request as the deviceId parameter.
     */
    private final String trackDeviceId;
    /**
     * Copied into every provider's ProviderConfig during init.
     */
    private final boolean debug;

    /**
     * Copies the builder's values, so changing the builder after build does not alter this config.
     */
    private SdkConfig(Builder b) {
        adId = b.adId;
        adboxServerUrl = b.adboxServerUrl;
        clientId = b.clientId;
        gameId = b.gameId;
        projectId = b.projectId;
        cloudId = b.cloudId;
        biServerUrl = b.biServerUrl;
        gaUrl = b.gaUrl;
        trackDeviceId = b.trackDeviceId;
        debug = b.debug;
    }

    public String getAdId() {
        return adId;
    }

    public String getAdboxServerUrl() {
        return adboxServerUrl;
    }

    public String getClientId() {
        return clientId;
    }

    public String getGameId() {
        return gameId;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getCloudId() {
        return cloudId;
    }

    public String getTrackDeviceId() {
        return trackDeviceId;
    }

    public boolean isDebug() {
        return debug;
    }

    public static class Builder {
        private String adId;
        private String adboxServerUrl;
        private String clientId;
        private String gameId;
        private String projectId;
        private String cloudId;
        private String biServerUrl;
        /**
         * Used when withGAServerUrl is never called.
         */
        private GAUrl gaUrl = GAUrl.INTERNATIONAL;
        private String trackDeviceId;
        private boolean debug;

        public Builder withAdid(String adId) {
            this.adId = adId;
            return this;
        }

        public Builder withAdboxServerUrl(String adboxServerUrl) {
            this.adboxServerUrl = adboxServerUrl;
            return this;
        }

        public Builder withClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder withGameId(String gameId) {
            this.gameId = gameId;
            return this;
        }

        public Builder withProjectId(String projectId) {
            this.projectId = projectId;
            return this;
        }

        public Builder withCloudId(String cloudId) {
            this.cloudId = cloudId;
            return this;
        }

        public Builder withBiServerUrl(String biServerUrl) {
            this.biServerUrl = biServerUrl;
            return this;
        }

        public Builder withGAServerUrl(GAUrl gaUrl) {
            this.gaUrl = gaUrl;
            return this;
        }

        /**
         * Sets the value that the request sends as deviceId.
         */
        public Builder withrackDeviceId(String trackDeviceId) {
            this.trackDeviceId = trackDeviceId;
            return this;
        }

        public Builder withDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * Nothing is checked here; a missing id is sent as an empty query value, and a missing
         * adId or server URL shows up only when init runs.
         */
        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
