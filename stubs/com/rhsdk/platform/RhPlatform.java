/* Stand-in for the channel SDK's platform (sign-in and billing are not rebuilt here): init
 * succeeds, login signs in a local account, logout signs it out, pay answers unpaid; a failed
 * login and a paid answer come only from a test's own call; real-name data, an exit dialog and an
 * account switch from a test's own call or the start's realname, exitdialog and switch. Results
 * reach the listeners on the main thread; everything else is logged. */
package com.rhsdk.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.rhsdk.PayParams;
import com.rhsdk.RhSDK;
import com.rhsdk.RhToken;
import com.rhsdk.data.RoleInfo;

import java.util.Arrays;
import java.util.Map;

public class RhPlatform {
    public static final String TAG = "RhPlatform";
    private static final RhPlatform instance = new RhPlatform();
    private final Handler main = new Handler(Looper.getMainLooper());

    private RhInitListener initListener;
    private RhLoginListener loginListener;
    private RhLogoutListener logoutListener;
    private RhSwitchAccountListener switchAccountListener;
    private RhPayListener payListener;
    private RhExitListener exitListener;

    private boolean paid;
    private String loginError;
    private boolean supportRealName;
    private Map<String, Object> realNameInfo;
    private boolean exitGameDialog;

    public static RhPlatform getInstance() {
        return instance;
    }

    /** For a test's own call: whether pay answers paid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /** For a test's own call: login fails with this message; null lets it sign in. */
    public void setLoginError(String loginError) {
        this.loginError = loginError;
    }

    /** For a test's own call, and the start's: whether the platform offers real-name data. */
    public void setSupportRealName(boolean supportRealName) {
        this.supportRealName = supportRealName;
    }

    /** For a test's own call, and the start's: the real-name data; null makes the lookup fail. */
    public void setRealNameInfo(Map<String, Object> realNameInfo) {
        this.realNameInfo = realNameInfo;
    }

    /** For a test's own call, and the start's: whether the platform has an exit dialog of its own. */
    public void setExitGameDialog(boolean exitGameDialog) {
        this.exitGameDialog = exitGameDialog;
    }

    /** For a test's own call, and the start's: the player switches to another local account. */
    public void switchAccount() {
        RhToken token = RhSDK.getInstance().signIn();
        main.post(() -> switchAccountListener.onSuccess(token));
    }

    public void setInitListener(RhInitListener listener) {
        initListener = listener;
    }

    public void setLoginListener(RhLoginListener listener) {
        loginListener = listener;
    }

    public void setLogoutListener(RhLogoutListener listener) {
        logoutListener = listener;
    }

    public void setSwitchAccountListener(RhSwitchAccountListener listener) {
        switchAccountListener = listener;
    }

    public void setPayListener(RhPayListener listener) {
        payListener = listener;
    }

    public void setExitListener(RhExitListener listener) {
        exitListener = listener;
    }

    public void init(Activity activity) {
        main.post(() -> initListener.onSuccess());
    }

    public void login(Activity activity) {
        if (loginError != null) {
            main.post(() -> loginListener.onFailed(loginError));
            return;
        }
        RhToken token = RhSDK.getInstance().signIn();
        main.post(() -> loginListener.onSuccess(token));
    }

    public void logout(Activity activity) {
        RhSDK.getInstance().signOut();
        main.post(() -> logoutListener.onSuccess());
    }

    public void pay(Activity activity, PayParams params) {
        Log.i(TAG, "pay " + params);
        main.post(() -> {
            if (paid) {
                payListener.onSuccess();
            } else {
                payListener.onFailed("unpaid");
            }
        });
    }

    public boolean isSupportRealName() {
        return supportRealName;
    }

    public void getRealNameInfo(Activity activity, RhExtendCallback callback) {
        main.post(() -> {
            if (realNameInfo != null) {
                callback.onSuccess(realNameInfo);
            } else {
                callback.onFailed("no real-name data");
            }
        });
    }

    public boolean hasExitGameDialog() {
        return exitGameDialog;
    }

    /** The platform's own exit dialog: 退出 ends the game through the exit listener. */
    public void exit(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> exitListener.onSuccess())
                .setNegativeButton("取消", null)
                .show();
    }

    public void enterGame(Activity activity, RoleInfo roleInfo) {
        Log.i(TAG, "enterGame " + roleInfo);
    }

    public void createNewRole(Activity activity, RoleInfo roleInfo) {
        Log.i(TAG, "createNewRole " + roleInfo);
    }

    public void roleLevelUp(Activity activity, RoleInfo roleInfo) {
        Log.i(TAG, "roleLevelUp " + roleInfo);
    }

    public void onCreate(Activity activity) {
        Log.i(TAG, "onCreate");
    }

    public void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public void onNewIntent(Activity activity, Intent intent) {
        Log.i(TAG, "onNewIntent " + intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        Log.i(TAG, "onConfigurationChanged " + newConfig);
    }

    public void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionResult " + requestCode + " " + Arrays.toString(permissions));
    }
}
