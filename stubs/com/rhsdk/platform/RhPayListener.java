/* Stand-in for the channel SDK's RhPayListener. */
package com.rhsdk.platform;

public interface RhPayListener {
    void onSuccess();

    void onFailed(String errorMessage);

    void onCancel();
}
