// Stand-in for Unity's player: the game is not rebuilt, so each message sent to it is logged (tag "Unity").
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + ": " + message);
    }
}
