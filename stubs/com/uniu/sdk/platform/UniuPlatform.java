/* Working replacement for the aggregator framework's entry point (the real one is not served by
 * any registry): creates the channel plug-ins named in the SDK params and hands the game's calls
 * on to them. */
package com.uniu.sdk.platform;

import android.app.Activity;

import com.uniu.sdk.IPay;
import com.uniu.sdk.PayParams;
import com.uniu.sdk.RoleInfoBean;
import com.uniu.sdk.UniuSDK;
import com.uniu.sdk.UniuUserAdapter;
import com.uniu.util.utils.UniuSDkLoger;

public class UniuPlatform {
    /** Params keys of the channel's plug-in classes, each made with its (Activity) constructor. */
    public static final String USER_PLUGIN = "UserPlugin";
    public static final String PAY_PLUGIN = "PayPlugin";
    private static final String TAG = "UniuPlatform";
    private static final UniuPlatform instance = new UniuPlatform();

    private UniuUserAdapter user;
    private IPay pay;

    public static UniuPlatform getInstance() {
        return instance;
    }

    /** The listener is stored before the plug-ins are made, so their first results reach it. */
    public void init(Activity activity, UniuInitListener listener) {
        UniuSDK.getInstance().setListener(listener);
        user = (UniuUserAdapter) createPlugin(USER_PLUGIN, activity);
        pay = (IPay) createPlugin(PAY_PLUGIN, activity);
    }

    private Object createPlugin(String key, Activity activity) {
        String className = UniuSDK.getInstance().getSDKParams().getString(key);
        try {
            return Class.forName(className).getConstructor(Activity.class).newInstance(activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create plug-in " + key + "=" + className, e);
        }
    }

    public void login(Activity activity) {
        user.login();
    }

    public void logout() {
        user.logout();
    }

    public void submitExtraData(RoleInfoBean roleInfoBean) {
        user.submitExtraData(roleInfoBean);
    }

    public void SetBillServer(String url) {
        UniuSDkLoger.d(TAG, "SetBillServer " + url);
        user.SetBillServer(url);
    }

    public int GetIDCardState() {
        return user.GetIDCardState();
    }

    public void pay(Activity activity, PayParams payParams) {
        pay.pay(payParams);
    }

    /** The channel's own exit where it supports "exit", else the game's exit prompt. */
    public void exitSDK(UniuExitListener listener) {
        if (user.isSupportMethod("exit")) {
            user.exit();
        } else {
            listener.onGameExit();
        }
    }
}
