/* Stand-in for the channel SDK's RhInitListener. */
package com.rhsdk.platform;

public interface RhInitListener {
    void onSuccess();

    void onFailed(String errorMessage);
}
