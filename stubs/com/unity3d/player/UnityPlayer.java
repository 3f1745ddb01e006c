/* Stand-in for the Unity engine's player view (the engine is not rebuilt here): a plain view, and
 * UnitySendMessage logs each message under the tag "UnitySendMessage" so that a run or a test reads what the
 * game would have received. */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;
import android.view.View;

public class UnityPlayer extends View {
    public static final String TAG = "UnitySendMessage";
    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    public void resume() {
    }

    public static void UnitySendMessage(String object, String method, String message) {
        Log.i(TAG, object + " " + method + " " + message);
    }
}
