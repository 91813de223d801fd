/*
 * Checks two services of AloneSdk. The permission check returns true only when all requested
 * permissions are granted and otherwise asks the activity for just the missing ones. BI reports
 * built by ReportJsonManager reach the bi/report path of the local GameServer while BI logging is
 * on, and stop once it is switched off.
 */
package com.alritra.alonesdk;

import static com.alritra.alonesdk.Env.request;
import static com.alritra.alonesdk.Env.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.alritra.gamesdk.util.CMacAddr2;
import com.tormebex.googleplay.trivialdrive.util.ReportJsonManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AloneSdkTest {

    @Test
    public void checkPermissionsTrueWhenGrantedElseAsksForTheMissing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only INTERNET is granted; READ_PHONE_STATE stays denied for the second check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        assertTrue(AloneSdk.getAloneApi().checkPermissions(activity, new String[]{Manifest.permission.INTERNET}, "net"));
        // A check that passes must not ask the activity for any permission.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        assertFalse(AloneSdk.getAloneApi().checkPermissions(activity,
                new String[]{Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE}, "imei"));
        // The request lists only READ_PHONE_STATE; the already granted INTERNET is left out.
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void biReportsReachTheBiServerOnlyWhenEnabled() throws Exception {
        // Env.start points the BI log server at the local GameServer and turns BI logging on.
        Env.start();
        ReportJsonManager.Builder().withString("mark", "bi-on").postJsonString("900");
        waitFor(() -> request("bi/report", "eventId", "900") != null);
        // The report's fields travel as one JSON string in the data parameter, with the caller's
        // mark and the device's order track id added.
        JSONObject data = new JSONObject(request("bi/report", "eventId", "900").params.get("data"));
        assertEquals("bi-on", data.getString("mark"));
        assertEquals(CMacAddr2.get().getOrderTrackId(), data.getString("orderTrackId"));

        AloneSdk.getConfigs().setBiLogEnable(false);
        AloneSdk.getBiLogger().reportJsonString("901", "{}");
        // With BI logging off, no request with eventId 901 is recorded.
        assertNull(request("bi/report", "eventId", "901"));
    }
}
