package com.alritra.alonesdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alritra.gamesdk.util.SDKLog;

import java.util.ArrayList;
import java.util.List;

public class AloneApi {
    private static final int REQUEST_PERMISSIONS = 0x4a1;

    /**
     * True when every permission is granted. Otherwise the missing ones are asked of the activity
     * (when the context is one) and the answer is false; extra is logged with the request.
     */
    public boolean checkPermissions(Context context, String[] permissions, String extra) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        SDKLog.i("checkPermissions: asking for " + missing + ", " + extra);
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
        return false;
    }
}
