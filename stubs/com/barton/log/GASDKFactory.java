/*
 * Stand-in for the barton GA log SDK, which can't be had here: the SDK it creates logs each tracked
 * event with its parameters, the user id and the project it was configured for, and keeps them.
 */
package com.barton.log;

import android.util.Log;

import com.barton.log.builder.GAConfiguration;
import com.barton.log.builder.ParamsBuilder;
import com.barton.log.logapi.IGASDK;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GASDKFactory {
    /** Every tracked event as "eventId params user=userId", oldest first. */
    public static final List<String> tracked = Collections.synchronizedList(new ArrayList<String>());

    public static IGASDK createGASDK(final GAConfiguration config) {
        return new IGASDK() {
            private boolean debug;
            private String userId;

            @Override
            public void setDebugMode(boolean debug) {
                this.debug = debug;
            }

            @Override
            public void setUserId(String userId) {
                this.userId = userId;
            }

            @Override
            public void track(String eventId, ParamsBuilder params) {
                String line = eventId + " " + params.build() + " user=" + userId;
                tracked.add(line);
                Log.i("GASDK", config.baseUrl + " project " + config.projectId + (debug ? " (debug) " : " ") + line);
            }
        };
    }
}
