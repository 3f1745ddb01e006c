/* Stand-in for the channel SDK's account holder (the sign-in service is not rebuilt here): signs
 * in local accounts, each with a token, a uid and a user name of its own. */
package com.rhsdk;

import java.util.UUID;

public class RhSDK {
    private static final RhSDK instance = new RhSDK();
    private long lastUid = 10000;
    private RhToken token;

    public static RhSDK getInstance() {
        return instance;
    }

    /** The account signed in, or null. */
    public RhToken getToken() {
        return token;
    }

    public RhToken signIn() {
        lastUid++;
        token = new RhToken(UUID.randomUUID().toString(), lastUid, "player" + lastUid);
        return token;
    }

    public void signOut() {
        token = null;
    }
}
