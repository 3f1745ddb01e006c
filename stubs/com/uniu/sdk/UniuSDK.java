/* Working replacement for the aggregator framework's core (the real one is not served by any
 * registry): holds the params, the game's listener and the channel's activity callbacks, turns the
 * channel's result codes into listener calls and forwards the host activity's lifecycle. */
package com.uniu.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.uniu.sdk.platform.UniuInitListener;
import com.uniu.sdk.verify.LoginResult;

import java.io.StringReader;
import java.util.Properties;

public class UniuSDK {
    /** The params file in the app's assets. */
    public static final String PARAMS_FILE = "uniu_sdk.properties";
    private static final UniuSDK instance = new UniuSDK();

    private UniuSDKParams params = new UniuSDKParams(new Properties());
    private UniuInitListener listener;
    /** The channel's callback; a no-op until the channel sets its own. */
    private ActivityCallbackAdapter callback = new ActivityCallbackAdapter();

    public static UniuSDK getInstance() {
        return instance;
    }

    void loadParams(Context context) {
        Properties values = new Properties();
        try {
            values.load(new StringReader(SDKTools.getAssetConfigs(context, PARAMS_FILE)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        params = new UniuSDKParams(values);
    }

    public UniuSDKParams getSDKParams() {
        return params;
    }

    public void setListener(UniuInitListener listener) {
        this.listener = listener;
    }

    /** 1 and 2: init, 5: login failed, 10, 11 and 33: pay paid, unpaid and cancelled. */
    public void onResult(int code, String msg) {
        switch (code) {
            case 1:
            case 2:
                listener.onInitResult(code, msg);
                break;
            case 5:
                listener.onLoginResult(code, null);
                break;
            case 10:
            case 11:
            case 33:
                listener.onPayResult(code, msg);
                break;
            default:
                break;
        }
    }

    public void onLoginResult(LoginResult result) {
        listener.onLoginResult(4, result);
    }

    public void onLogout() {
        listener.onLogout();
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        this.callback = callback;
    }

    public void onStart() {
        callback.onStart();
    }

    public void onPause() {
        callback.onPause();
    }

    public void onResume() {
        callback.onResume();
    }

    public void onStop() {
        callback.onStop();
    }

    public void onRestart() {
        callback.onRestart();
    }

    public void onDestroy() {
        callback.onDestroy();
    }

    public void onNewIntent(Intent intent) {
        callback.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callback.onActivityResult(requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        callback.onConfigurationChanged(newConfig);
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        callback.onRequestPermissionResult(requestCode, permissions, grantResults);
    }
}
