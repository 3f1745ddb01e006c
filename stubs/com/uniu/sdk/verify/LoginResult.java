/* Working replacement for the aggregator framework's login result; toString() is the JSON that
 * the game receives. */
package com.uniu.sdk.verify;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResult {
    private final String userId;
    private final String userName;
    private final String channelId;
    private final String token;
    private final String idCardState;
    private final String idCard;

    public LoginResult(String userId, String userName, String channelId, String token, String idCardState, String idCard) {
        this.userId = userId;
        this.userName = userName;
        this.channelId = channelId;
        this.token = token;
        this.idCardState = idCardState;
        this.idCard = idCard;
    }

    @Override
    public String toString() {
        try {
            return new JSONObject()
                    .put("userId", userId)
                    .put("userName", userName)
                    .put("channelId", channelId)
                    .put("token", token)
                    .put("idCardState", idCardState)
                    .put("idCard", idCard)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
