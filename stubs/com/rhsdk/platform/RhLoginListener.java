/* Stand-in for the channel SDK's RhLoginListener. */
package com.rhsdk.platform;

import com.rhsdk.RhToken;

public interface RhLoginListener {
    void onSuccess(RhToken rhToken);

    void onFailed(String errorMessage);

    void onCancel();
}
