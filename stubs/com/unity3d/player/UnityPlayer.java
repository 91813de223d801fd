/*
 * Stand-in for the Unity engine's UnityPlayer, which can't be had here: UnitySendMessage prints each
 * message the game would receive and keeps it in order.
 */
package com.unity3d.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {
    /** Every message sent to the game, as "object.method: message", oldest first. */
    public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

    public static void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + "." + method + ": " + message;
        messages.add(line);
        System.out.println("[game] " + line);
    }
}
