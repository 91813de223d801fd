/*
 * Checks the device id and the Google advertising id. With no ANDROID_ID, getDeviceId returns a
 * non-empty id that stays the same on the next call; once ANDROID_ID is set, that value is
 * returned. getGoogleId, called off the main thread, answers an empty string when Play services
 * are absent.
 */
package com.alritra.component.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.provider.Settings;

import com.alritra.alonesdk.Env;

import org.junit.Test;

import java.util.concurrent.Executors;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void deviceIdFallsBackToAKeptIdAndGoogleIdIsEmptyWithoutPlayServices() throws Exception {
        Env.start();
        // Clearing ANDROID_ID forces the fallback id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, null);
        String id = DeviceInfo.getInstance().getDeviceId();
        assertFalse(id.isEmpty());
        // The fallback is kept, so a second call returns the same id.
        assertEquals(id, DeviceInfo.getInstance().getDeviceId());
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        // Once ANDROID_ID is set it is returned in place of the kept id.
        assertEquals("a1b2", DeviceInfo.getInstance().getDeviceId());

        // Off the main thread, as FrameworkHelper asks for it.
        assertEquals("", Executors.newSingleThreadExecutor().submit(() -> DeviceInfo.getInstance().getGoogleId()).get());
    }
}
