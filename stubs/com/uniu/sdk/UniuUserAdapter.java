/* Working replacement for the aggregator framework's user plug-in base: a channel's user plug-in
 * overrides what it supports. */
package com.uniu.sdk;

public abstract class UniuUserAdapter {
    public void login() {
    }

    public void logout() {
    }

    public void exit() {
    }

    public void SetBillServer(String url) {
    }

    public int GetIDCardState() {
        return 0;
    }

    public boolean isSupportMethod(String method) {
        return false;
    }

    public void submitExtraData(RoleInfoBean roleInfoBean) {
    }
}
