/* Stand-in for the channel SDK's pay parameters (the billing service is not rebuilt here): keeps
 * what it is given; toString() shows it. */
package com.rhsdk;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Each setter stores its value under a fixed key in an insertion-ordered map; toString() prints
 * them in first-set order, and a repeated setter overwrites in place.
 */
public class PayParams {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void setAmount(int value) {
        values.put("amount", value);
    }

    public void setPrice(int value) {
        values.put("price", value);
    }

    public void setCount(int value) {
        values.put("count", value);
    }

    public void setCoinNum(int value) {
        values.put("coinNum", value);
    }

    public void setProductId(String value) {
        values.put("productId", value);
    }

    public void setProductName(String value) {
        values.put("productName", value);
    }

    public void setProductDesc(String value) {
        values.put("productDesc", value);
    }

    public void setRoleId(String value) {
        values.put("roleId", value);
    }

    public void setRoleLevel(int value) {
        values.put("roleLevel", value);
    }

    public void setRoleName(String value) {
        values.put("roleName", value);
    }

    public void setServerId(String value) {
        values.put("serverId", value);
    }

    public void setServerName(String value) {
        values.put("serverName", value);
    }

    public void setVip(String value) {
        values.put("vip", value);
    }

    public void setCpOrderId(String value) {
        values.put("cpOrderId", value);
    }

    public void setExtension(String value) {
        values.put("extension", value);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
