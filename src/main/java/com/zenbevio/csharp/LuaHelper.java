package com.zenbevio.csharp;

import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;

import java.util.Arrays;

/**
 * Sends SDK results to the game's script side: the engine delivers the message to the "LuaHelper"
 * game object's method, with the arguments as a JSON array of strings.
 */
public class LuaHelper {
    public static void callSDKMethod(String method, String... args) {
        UnityPlayer.UnitySendMessage("LuaHelper", method, new JSONArray(Arrays.asList(args)).toString());
    }
}
