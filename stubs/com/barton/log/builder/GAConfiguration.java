/*
 * Stand-in for the barton GA log SDK, which can't be had here: the SDK's settings.
 */
package com.barton.log.builder;

import android.content.Context;

import com.barton.log.ebarton.BaseUrl;

public class GAConfiguration {
    public Context context;
    public BaseUrl baseUrl;
    public String projectId;
    public String clientId;
    public String gameId;

    public static class Builder {
        private final GAConfiguration config = new GAConfiguration();

        public Builder withContext(Context context) {
            config.context = context;
            return this;
        }

        public Builder withBaseUrl(BaseUrl baseUrl) {
            config.baseUrl = baseUrl;
            return this;
        }

        public Builder withProjectId(String projectId) {
            config.projectId = projectId;
            return this;
        }

        public Builder withClientId(String clientId) {
            config.clientId = clientId;
            return this;
        }

        public Builder withGameId(String gameId) {
            config.gameId = gameId;
            return this;
        }

        public GAConfiguration build() {
            return config;
        }
    }
}
