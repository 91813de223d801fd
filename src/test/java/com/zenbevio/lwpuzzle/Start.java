package com.zenbevio.lwpuzzle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;
import com.zenbevio.lwpuzzle.sdk.FrameworkHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import standin.GameServer;

/**
 * The start: the server stand-in, then MainApplication and MainActivity under Robolectric (the
 * Android host), then the Unity game's part. Each line of the calls file (-Dcalls=FILE, by default
 * start/example-calls.txt) is "Method arg..." and calls FrameworkHelper's static method of that
 * name, as Unity's AndroidJavaClass does; the last argument takes the rest of the line, and a
 * Context parameter takes the activity and no word. A line
 * "Result OK|CANCELED [key=value...]" returns that result to the last activity started for result,
 * as the device does after a login screen. After each line the background and main-thread work is
 * let finish, and every message the game received is printed. As a device does at install, the
 * manifest's normal permissions are granted; dangerous ones are asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        GameServer.start();
        grantNormalPermissions();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("calls", "start/example-calls.txt")));
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] words = line.split("\\s+", 2);
            String rest = words.length > 1 ? words[1] : "";
            if (words[0].equals("Result")) {
                returnResult(activity, rest);
            } else {
                Object value = call(activity, words[0], rest);
                if (value != null) {
                    System.out.println("= " + value);
                }
            }
            settle();
        }
    }

    /** Lets the main looper and the background threads run until the game hears nothing new. */
    static void settle() throws InterruptedException {
        int heard = -1;
        for (int quiet = 0, i = 0; quiet < 5 && i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            quiet = UnityPlayer.messages.size() == heard ? quiet + 1 : 0;
            heard = UnityPlayer.messages.size();
        }
    }

    /** Grants the permissions the manifest asks for that the framework's manifest declares normal. */
    private static void grantNormalPermissions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> requested = Arrays.asList(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        String android = "http://schemas.android.com/apk/res/android";
        XmlResourceParser framework = Resources.getSystem().getAssets().openXmlResourceParser("AndroidManifest.xml");
        while (framework.next() != XmlPullParser.END_DOCUMENT) {
            if (framework.getEventType() != XmlPullParser.START_TAG || !framework.getName().equals("permission")) {
                continue;
            }
            String permission = framework.getAttributeValue(android, "name");
            int level = framework.getAttributeIntValue(android, "protectionLevel", PermissionInfo.PROTECTION_NORMAL);
            if (requested.contains(permission) && (level & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_NORMAL) {
                shadowOf(app).grantPermissions(permission);
            }
        }
    }

    private static void returnResult(Activity activity, String rest) {
        String[] words = rest.split("\\s+");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Intent data = new Intent();
        for (int i = 1; i < words.length; i++) {
            String[] pair = words[i].split("=", 2);
            data.putExtra(pair[0], pair.length > 1 ? pair[1] : "");
        }
        shadowOf(activity).receiveResult(started.intent,
                words[0].equals("OK") ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
    }

    /**
     * Calls the static method whose parameters all take the arguments, preferring the one with the
     * most parameters (so that each takes one word where one can), then typed ones.
     */
    private static Object call(Activity activity, String name, String rest) throws Exception {
        Method best = null;
        Object[] bestArgs = null;
        int bestWordParams = -1;
        int bestStrings = Integer.MAX_VALUE;
        for (Method method : FrameworkHelper.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (!method.getName().equals(name)) {
                continue;
            }
            int wordParams = (int) Arrays.stream(types).filter(type -> type != Context.class).count();
            String[] words = rest.isEmpty() ? new String[0] : rest.split("\\s+", Math.max(wordParams, 1));
            if (words.length != wordParams) {
                continue;
            }
            Object[] args = new Object[types.length];
            int strings = 0;
            boolean fits = true;
            for (int i = 0, w = 0; i < types.length && fits; i++) {
                String word = types[i] == Context.class ? null : words[w++];
                if (types[i] == int.class) {
                    fits = word.matches("-?\\d+");
                    args[i] = fits ? Integer.parseInt(word) : null;
                } else if (types[i] == float.class) {
                    fits = word.matches("-?\\d*\\.\\d+");
                    args[i] = fits ? Float.parseFloat(word) : null;
                } else if (types[i] == boolean.class) {
                    fits = word.equals("true") || word.equals("false");
                    args[i] = Boolean.parseBoolean(word);
                } else if (types[i] == String.class) {
                    args[i] = word;
                    strings++;
                } else if (types[i] == String[].class) {
                    args[i] = word.split(",");
                } else if (types[i] == Context.class) {
                    args[i] = activity;
                } else {
                    fits = false;
                }
            }
            if (fits && (wordParams > bestWordParams || wordParams == bestWordParams && strings < bestStrings)) {
                best = method;
                bestArgs = args;
                bestWordParams = wordParams;
                bestStrings = strings;
            }
        }
        if (best == null) {
            throw new IllegalArgumentException("FrameworkHelper has no " + name + " taking: " + rest);
        }
        return best.invoke(null, bestArgs);
    }
}
