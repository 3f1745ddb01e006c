/* Stand-in for the channel SDK's RhExitListener. */
package com.rhsdk.platform;

public interface RhExitListener {
    void onSuccess();

    void onFailed(String errorMessage);
}
