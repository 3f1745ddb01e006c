/* Working replacement for the aggregator framework's array helper. */
package com.uniu.sdk.utils;

public class Arrays {
    /** Whether values holds an element equal to value. */
    public static boolean contain(String[] values, String value) {
        for (String v : values) {
            if (v.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
