package com.alritra.alonesdk.internal.config;

import android.content.Context;
import android.content.pm.PackageManager;

import com.alritra.alonesdk.AloneSdk;

/**
 * The SDK's settings: pkg() from what the game set in AloneConfig (and its app id), string() from
 * the app's string resources looked up by name, device() from the PackageManager. The
 * application comes from AloneSdk's app injector through init.
 */
public class Configs {
    private static volatile Context context;
    private static final PkgConfigs PKG = new PkgConfigs();
    private static final StringConfigs STRING = new StringConfigs();
    private static final DeviceConfigs DEVICE = new DeviceConfigs();

    public static void init(Context context) {
        Configs.context = context;
    }

    public static PkgConfigs pkg() {
        return PKG;
    }

    public static StringConfigs string() {
        return STRING;
    }

    public static DeviceConfigs device() {
        return DEVICE;
    }

    // A string resource the app does not hold reads as "".
    private static String resource(String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    public static class PkgConfigs {
        public String getServer() {
            return AloneSdk.getConfigs().getServer();
        }

        public String getClientId() {
            return AloneSdk.getConfigs().getClientId();
        }

        public String getAppId() {
            return resource("ty_appId");
        }
    }

    public static class StringConfigs {
        public String getGameId() {
            return resource("ty_gameId");
        }

        public String getCloudId() {
            return resource("ty_cloudId");
        }

        public String getBuildNumber() {
            return resource("ty_buildNumber");
        }

        public String getSubGameName() {
            return resource("ty_subGameName");
        }

        public String getSubChannel() {
            return resource("ty_subChannel");
        }

        public String getMainChannel() {
            return resource("ty_mainChannel");
        }
    }

    public static class DeviceConfigs {
        public String getPackageName() {
            return context.getPackageName();
        }

        public String getVersionName() {
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                return "";
            }
        }
    }
}
