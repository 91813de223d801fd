/*
 * Stand-in for the barton GA log SDK, which can't be had here: the log SDK's calls.
 */
package com.barton.log.logapi;

import com.barton.log.builder.ParamsBuilder;

public interface IGASDK {
    void setDebugMode(boolean debug);

    void setUserId(String userId);

    void track(String eventId, ParamsBuilder params);
}
