/* Stand-in for the Facebook SDK's AppEventsLogger: logs each event with its parameters and keeps it. */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppEventsLogger {
    /** Every event logged, as "name" or "name {key=value, ...}", oldest first. */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        logEvent(eventName, null);
    }

    public void logEvent(String eventName, Bundle parameters) {
        StringBuilder line = new StringBuilder(eventName);
        if (parameters != null) {
            List<String> pairs = new ArrayList<>();
            for (String key : parameters.keySet()) {
                pairs.add(key + "=" + parameters.get(key));
            }
            line.append(" {").append(String.join(", ", pairs)).append('}');
        }
        Log.i("AppEventsLogger", line.toString());
        events.add(line.toString());
    }
}
