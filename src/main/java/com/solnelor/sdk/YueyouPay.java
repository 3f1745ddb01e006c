package com.solnelor.sdk;

import android.app.Activity;

import com.uniu.sdk.IPay;
import com.uniu.sdk.PayParams;

/**
 * 支付实现类
 */
public class YueyouPay implements IPay {
    /**
     * The framework creates the plug-in with the host Activity; YueyouUser has already
     * initialized the platform with it.
     */
    public YueyouPay(Activity context) {
    }

    @Override
    public void pay(PayParams payParams) {
        YueyouSDK.getInstance().pay(payParams);
    }
}
