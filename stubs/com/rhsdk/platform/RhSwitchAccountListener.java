/* Stand-in for the channel SDK's RhSwitchAccountListener. */
package com.rhsdk.platform;

import com.rhsdk.RhToken;

public interface RhSwitchAccountListener {
    void onSuccess(RhToken rhToken);

    void onFailed(String errorMessage);

    void onCancel();
}
