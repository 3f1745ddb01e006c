/* Working replacement for the aggregator framework's SDK params: the key=value lines of the
 * params file in the app's assets. */
package com.uniu.sdk;

import java.util.Properties;

public class UniuSDKParams {
    private final Properties values;

    public UniuSDKParams(Properties values) {
        this.values = values;
    }

    /** The value under key, or null when the params file does not name it. */
    public String getString(String key) {
        return values.getProperty(key);
    }
}
