/* Stand-in for the channel SDK's RhLogoutListener. */
package com.rhsdk.platform;

public interface RhLogoutListener {
    void onSuccess();

    void onFailed(String errorMessage);
}
