/*
 * Adapts the Uniu user interface onto YueyouSDK. Constructing it initializes the platform with the
 * given activity and UniuSDK's params, and each user call is forwarded to the shared YueyouSDK
 * instance. Whether exit is supported is decided at query time, from whether RhPlatform shows its
 * own exit dialog.
 */
package com.solnelor.sdk;

import android.app.Activity;
import android.util.Log;

import com.rhsdk.platform.RhPlatform;
import com.uniu.sdk.RoleInfoBean;
import com.uniu.sdk.UniuSDK;
import com.uniu.sdk.UniuUserAdapter;
import com.uniu.sdk.utils.Arrays;

public class YueyouUser extends UniuUserAdapter {
    private String appID = null;
    private String appKey = null;
    /**
     * Initial list only; isSupportMethod replaces it on every call.
     */
    private String[] supportedMethods = {
            "login",
            "submitExtraData",
            "logout",
            "SetBillServer",
            "GetIDCardState",
    };

    public YueyouUser(Activity context) {
        super();
        // Construction is what runs initSDK, so this object must exist before any YueyouSDK call;
        // a null activity throws here.
        YueyouSDK.getInstance().initSDK(context, UniuSDK.getInstance().getSDKParams());
    }

    @Override
    public void login() {
        YueyouSDK.getInstance().login();
    }

    @Override
    public void logout() {
        YueyouSDK.getInstance().logout();
    }

    @Override
    public void exit() {
        YueyouSDK.getInstance().exit();
    }

    @Override
    public void SetBillServer(String url) {
        YueyouSDK.getInstance().SetBillServer(url);
    }

    @Override
    public int GetIDCardState() {
        // Returns the ordinal of the state set by the last real-name lookup, the same number sent
        // in LoginResult.
        return YueyouSDK.getInstance().userIdCardState.ordinal();
    }

    @Override
    public boolean isSupportMethod(String method) {
        Log.e("rhisSupportMethod", RhPlatform.getInstance().hasExitGameDialog() + "--");
        // exit is listed only when RhPlatform has its own exit dialog, the same condition under
        // which YueyouSDK.exit does anything.
        if (RhPlatform.getInstance().hasExitGameDialog()) {
            supportedMethods = new String[]{
                    "login",
                    "submitExtraData",
                    "logout",
                    "SetBillServer",
                    "GetIDCardState",
                    "exit"
            };
        } else {
            supportedMethods = new String[]{
                    "login",
                    "submitExtraData",
                    "logout",
                    "SetBillServer",
                    "GetIDCardState",
            };
        }
        return Arrays.contain(supportedMethods, method);
    }

    @Override
    public void submitExtraData(RoleInfoBean roleInfoBean) {
        // The adapter's own handling runs before the role event is passed to YueyouSDK.
        super.submitExtraData(roleInfoBean);
        YueyouSDK.getInstance().submitGameData(roleInfoBean);
    }
}
