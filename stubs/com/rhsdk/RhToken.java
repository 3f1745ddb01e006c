/* Stand-in for the channel SDK's signed-in account. */
package com.rhsdk;

/**
 * Immutable holder of the three constructor values.
 */
public class RhToken {
    private final String token;
    private final long rhSdkUid;
    private final String username;

    public RhToken(String token, long rhSdkUid, String username) {
        this.token = token;
        this.rhSdkUid = rhSdkUid;
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public long getRhSdkUid() {
        return rhSdkUid;
    }

    public String getUsername() {
        return username;
    }
}
