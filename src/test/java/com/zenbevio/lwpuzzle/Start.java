package com.zenbevio.lwpuzzle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;
import com.zenbevio.lwpuzzle.sdk.FrameworkHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import standin.GameServer;

/**
 * The start: the server stand-in, then MainApplication and MainActivity under Robolectric (the
 * Android host), then the Unity game's part. Each line of the calls file (-Dcalls=FILE, by default
 * start/example-calls.txt) is "Method arg..." and calls FrameworkHelper's static method of that
 * name, as Unity's AndroidJavaClass does; the last argument takes the rest of the line. A line
 * "Result OK|CANCELED [key=value...]" returns that result to the last activity started for result,
 * as the device does after a login screen. After each line the background and main-thread work is
 * let finish, and every message the game received is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        GameServer.start();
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

    /** Calls the static method whose parameters all take the arguments, preferring typed ones. */
    private static Object call(Activity activity, String name, String rest) throws Exception {
        Method best = null;
        Object[] bestArgs = null;
        int bestStrings = Integer.MAX_VALUE;
        for (Method method : FrameworkHelper.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (!method.getName().equals(name)) {
                continue;
            }
            String[] words = rest.isEmpty() ? new String[0] : rest.split("\\s+", Math.max(types.length, 1));
            if (words.length != types.length) {
                continue;
            }
            Object[] args = new Object[types.length];
            int strings = 0;
            boolean fits = true;
            for (int i = 0; i < types.length && fits; i++) {
                String word = words[i];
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
            if (fits && strings < bestStrings) {
                best = method;
                bestArgs = args;
                bestStrings = strings;
            }
        }
        if (best == null) {
            throw new IllegalArgumentException("FrameworkHelper has no " + name + " taking: " + rest);
        }
        return best.invoke(null, bestArgs);
    }
}
