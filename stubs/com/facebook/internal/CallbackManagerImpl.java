/* Stand-in for the Facebook SDK's CallbackManagerImpl: one result handler per request code. */
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The request code here is a fixed base plus the ordinal; the SDK adds its configurable callback
 * request code offset instead.
 */
public class CallbackManagerImpl implements CallbackManager {
    private final Map<Integer, Callback> callbacks = new HashMap<>();

    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    public void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        return callback != null && callback.onActivityResult(resultCode, data);
    }

    /** The request codes of the SDK's activities. */
    public enum RequestCodeOffset {
        Login, Share, Message;

        public int toRequestCode() {
            return 0xfb00 + ordinal();
        }
    }
}
