/*
 * Loads the modules during attachBaseContext and then fans each application call out to all of
 * them in load order, so attachBaseContext must run before onCreate or the loops have nothing to
 * call.
 */
package com.alritra.alonesdk;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import com.alritra.alonesdk.internal.config.Configs;
import com.alritra.component.device.DeviceInfo;
import com.alritra.gamecenter.android.thirdSDK.SDKLife;
import com.alritra.gamesdk.util.SDKLog;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Takes the application's lifecycle calls. The pay and extension modules are the application
 * meta-data entries whose value is "thirdSDK", named by class; each is created once and
 * registers itself in the managers from onApplicationCreate.
 */
public class AppInjector {
    private static final String MODULE = "thirdSDK";
    /**
     * Insertion order keeps the modules in meta-data order, and the class-name key lets a repeated
     * attach skip names already created.
     */
    private final Map<String, SDKLife> modules = new LinkedHashMap<>();

    public void attachBaseContext(Context base, Application application) {
        // Configs and DeviceInfo are set up before any module is created or attached.
        Configs.init(application);
        DeviceInfo.getInstance().init(application);
        try {
            Bundle metaData = base.getPackageManager().getApplicationInfo(base.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                for (String name : metaData.keySet()) {
                    if (MODULE.equals(metaData.getString(name)) && !modules.containsKey(name)) {
                        // The named class needs an accessible no-argument constructor and must be
                        // an SDKLife; otherwise the exception ends the scan, is logged below, and
                        // later entries are not loaded, while those already created are still
                        // attached.
                        modules.put(name, (SDKLife) Class.forName(name).newInstance());
                    }
                }
            }
        } catch (Exception e) {
            SDKLog.e("loading modules failed: " + e.getMessage(), e);
        }
        for (SDKLife module : modules.values()) {
            module.onAttachBaseContext(base, application);
        }
    }

    public void onCreate(Application application) {
        for (SDKLife module : modules.values()) {
            module.onApplicationCreate(application);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (SDKLife module : modules.values()) {
            module.onConfigurationChanged(newConfig);
        }
    }
}
