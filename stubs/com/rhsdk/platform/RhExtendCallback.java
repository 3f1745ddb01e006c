/* Stand-in for the channel SDK's RhExtendCallback. */
package com.rhsdk.platform;

import java.util.Map;

public interface RhExtendCallback {
    void onSuccess(Map<String, Object> data);

    void onFailed(String errorMessage);

    void onCancel();
}
