/* Working replacement for the aggregator framework's listener of the game's side. */
package com.uniu.sdk.platform;

import com.uniu.sdk.verify.LoginResult;

public interface UniuInitListener {
    void onInitResult(int resultCode, String msg);

    void onLoginResult(int resultCode, LoginResult loginResult);

    void onLogout();

    void onPayResult(int resultCode, String msg);

    void onShareResult(int resultCode, String msg);

    void onSwitchAccount(LoginResult loginResult);
}
